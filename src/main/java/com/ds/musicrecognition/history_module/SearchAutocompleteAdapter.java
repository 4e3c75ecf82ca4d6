/*
 * Offers autocomplete suggestions of MusicPojo entries and opens a video list for a tapped
 * suggestion. The filter matches the typed text, ignoring case, as a substring of title, artist,
 * album or genres, searching a copy of the starting list. publishResults then replaces the
 * adapter's shown items with the matches. getView shows each item's title. Tapping the title
 * builds a multi-line share text and starts VideoListActivity with a search term made of title
 * plus artist.
 */
package com.ds.musicrecognition.history_module;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.home_module.MusicPojo;
import com.ds.musicrecognition.utils.ProjectUtilities;
import com.ds.musicrecognition.video_play_module.VideoListActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAutocompleteAdapter extends ArrayAdapter<MusicPojo> {

    Context context;
    int resource, textViewResourceId;
    /**
     * items is the list handed to ArrayAdapter, which clear and add modify. tempItems is the
     * unchanging source that filtering searches. suggestions holds the latest matches.
     */
    List<MusicPojo> items, tempItems, suggestions;

    public SearchAutocompleteAdapter(Context context, int resource, int textViewResourceId, List<MusicPojo> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // separate copy so filtering is unaffected when the adapter's list is cleared
        tempItems = new ArrayList<MusicPojo>(items);
        suggestions = new ArrayList<MusicPojo>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_search, parent, false);
        }
        // Reading from items, the list ArrayAdapter displays, keeps positions in step with the
        // filtered contents after publishResults.
        final MusicPojo music = items.get(position);
        if (music != null) {
            TextView lblName = convertView.findViewById(R.id.tvTitle);
            if (lblName != null)
                lblName.setText(music.getTitle());
            lblName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lines are built in a fixed order: title, album if non-empty, artist, genres
                    // if non-empty, then the release date converted by ProjectUtilities if it is
                    // non-blank. Each line ends with a newline. For example, title "Song", artist
                    // "Band", with empty album, genres and date, gives the title label plus "
                    // Song\n", then the artist label plus " Band\n".
                    String share = context.getString(R.string.title) + " " + music.getTitle() + "\n";

                    if (!music.getAlbum_name().equals(""))
                        share = share + context.getString(R.string.album) + " " + music.getAlbum_name() + "\n";

                    share = share + context.getString(R.string.artist) + " " + music.getArtist_name() + "\n";

                    if (!music.getGenres().equals(""))
                        share = share + context.getString(R.string.genres) + " " + music.getGenres() + "\n";

                    if (!music.getRelease_date().trim().equals(""))
                        share = share + context.getString(R.string.release_date) + " " + ProjectUtilities.getConvertedDate(music.getRelease_date()) + "\n";


                    Intent intent = new Intent(context, VideoListActivity.class);
                    // The search term joins title and artist with one space, e.g. "Song Band".
                    intent.putExtra("search_term", music.getTitle() + " " + music.getArtist_name());
                    intent.putExtra("share", share);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((MusicPojo) resultValue).getTitle();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each call fills a new list, so results already handed to publishResults never
                // change while they are shown.
                suggestions = new ArrayList<MusicPojo>();
                for (MusicPojo music : tempItems) {
                    // Lower-casing both sides makes matching ignore case, e.g. "beat" matches the
                    // title "Beat It". A hit in any one of the four fields is enough, and each
                    // item is added at most once because the checks are joined with or.
                    if (music.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            music.getArtist_name().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            music.getAlbum_name().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            music.getGenres().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(music);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields results with count 0, which publishResults treats as
                // leaving the shown list unchanged.
                return new Filter.FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<MusicPojo> filterList = (ArrayList<MusicPojo>) results.values;
            // Only a non-empty result clears and refills the list; when nothing matches, the
            // previously shown items stay.
            if (results != null && results.count > 0) {
                // clear and add change the adapter's items; tempItems is untouched, so later
                // filtering still searches every starting entry.
                clear();
                for (MusicPojo music : filterList) {
                    add(music);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
