/*
 * Shows recognition history entries in a list, one row per MusicPojo, and recycles row views
 * through a ViewHolder kept in each view's tag. getView always fills title and artist, shows
 * album, genres and release date only when they are non-empty, and loads cover art through
 * ImageLoader. The delete checkbox is shown only when the adapter was built with the delete flag.
 * Toggling it writes the state back into the list item via setIs_delete, so the caller's list
 * carries the selection.
 */
package com.ds.musicrecognition.history_module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.home_module.MusicPojo;
import com.ds.musicrecognition.utils.imageloader.ImageLoader;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    /**
     * The constructor replaces this initial empty list with the caller's list reference, so items
     * the caller later changes in that list appear on the next getView.
     */
    private ArrayList<MusicPojo> musicHistoryArrayList = new ArrayList<MusicPojo>();
    private Context mContext;
    /**
     * This is fixed at construction and decides, for every row, whether the delete checkbox is
     * VISIBLE or GONE.
     */
    private boolean deleteFlag;
    private LayoutInflater mLayoutInflater;

    public HistoryAdapter(Context context, ArrayList<MusicPojo> musicHistoryArrayList, boolean deleteFlag) {

        this.mContext = context;
        this.musicHistoryArrayList = musicHistoryArrayList;
        this.deleteFlag = deleteFlag;
        this.imageLoader = new ImageLoader(context);
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return musicHistoryArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicHistoryArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, e.g. the third row has id 2 whatever item it currently holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated, and its holder stored as the tag, only when no recycled view is
        // offered. A recycled view reuses its holder, so every field below is set on each call to
        // overwrite what the row showed for its previous item.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_hostory, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (deleteFlag)
            holder.chkDelete.setVisibility(View.VISIBLE);
        else
            holder.chkDelete.setVisibility(View.GONE);

        // The listener is replaced before setChecked below. Setting the checkbox state then fires
        // a listener for this position and writes the item's own value back. It does not change
        // the item the recycled view showed before.
        holder.chkDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                musicHistoryArrayList.get(position).setIs_delete(isChecked);
            }
        });

        if (musicHistoryArrayList.get(position).is_delete())
            holder.chkDelete.setChecked(true);
        else
            holder.chkDelete.setChecked(false);


        holder.tvTitle.setText(mContext.getString(R.string.title) + " " + musicHistoryArrayList.get(position).getTitle());
        holder.tvArtist.setText(mContext.getString(R.string.artist) + " " + musicHistoryArrayList.get(position).getArtist_name());

        // GONE removes the album line from layout entirely. The check is against "" without
        // trimming, so a whitespace-only album is still shown.
        if (!musicHistoryArrayList.get(position).getAlbum_name().equals("")) {
            holder.tvAlbum.setText(mContext.getString(R.string.album) + " " + musicHistoryArrayList.get(position).getAlbum_name());
            holder.tvAlbum.setVisibility(View.VISIBLE);
        } else
            holder.tvAlbum.setVisibility(View.GONE);

        if (!musicHistoryArrayList.get(position).getGenres().equals("")) {
            holder.tvGenres.setText(mContext.getString(R.string.genres) + " " + musicHistoryArrayList.get(position).getGenres());
            holder.tvGenres.setVisibility(View.VISIBLE);
        } else
            holder.tvGenres.setVisibility(View.GONE);

        // The release date is trimmed first, so a value of only spaces hides this line, unlike
        // album and genres.
        if (!musicHistoryArrayList.get(position).getRelease_date().trim().equals("")) {
            holder.tvReleaseDate.setVisibility(View.VISIBLE);
            holder.tvReleaseDate.setText(mContext.getString(R.string.release_date) + " " + musicHistoryArrayList.get(position).getRelease_date());
        } else
            holder.tvReleaseDate.setVisibility(View.GONE);

        // An http scheme is prefixed to the stored cover-art value before ImageLoader displays it
        // in the row's image view.
        imageLoader.DisplayImage("http://" + musicHistoryArrayList.get(position).getCover_art(), holder.ivYoutubeImage);

        return convertView;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields from the row view when
     * the holder is constructed.
     */
    public class ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvArtist)
        TextView tvArtist;
        @BindView(R.id.tvAlbum)
        TextView tvAlbum;
        @BindView(R.id.tvGenres)
        TextView tvGenres;
        @BindView(R.id.tvReleaseDate)
        TextView tvReleaseDate;
        @BindView(R.id.ivYoutubeImage)
        ImageView ivYoutubeImage;
        @BindView(R.id.chkDelete)
        CheckBox chkDelete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
