/*
 * Shows each app entry as a row with its icon and title and reports row taps to a registered
 * listener. The list passed to the constructor is kept by reference, so the owner changes rows by
 * editing that list and notifying the adapter. Each holder handles its own row clicks and forwards
 * the position to the listener.
 */
package com.ds.musicrecognition.apps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.utils.imageloader.ImageLoader;

import java.util.ArrayList;

public class AppsListAdapter extends RecyclerView.Adapter<AppsListAdapter.MyViewHolder> {

    private ArrayList<AppsResponse.DataItem> appsArrayList;
    private Context mContext;
    private ImageLoader mImageLoader;
    OnItemClickListener mItemClickListener;

    public AppsListAdapter(Context context, ArrayList<AppsResponse.DataItem> appsArrayList) {
        mContext = context;
        this.appsArrayList = appsArrayList;
        // One image loader serves every row for the adapter's whole life.
        mImageLoader = new ImageLoader(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_apps, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The row's views are rewritten on every bind, because a recycled holder still shows the
        // previous row's icon and title until then.
        mImageLoader.DisplayImage(appsArrayList.get(position).getIconUrl(), holder.ivAppIcon);
        holder.tvAppName.setText(appsArrayList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return appsArrayList.size();
    }

    //registers the listener notified when a row is clicked
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    //the viewholder class
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;

        @BindView(R.id.tvAppName)
        TextView tvAppName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(MyViewHolder.this, view);

            // The holder itself listens for clicks on the whole row view.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is registered are ignored.
            if (mItemClickListener != null) {
                // getPosition gives the row's position at tap time, which the host uses as an
                // index into the shared list.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    //callback for row clicks, implemented by the screen that hosts this adapter
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
