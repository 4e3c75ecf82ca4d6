/*
 * Fetches video search results as JSON through the shared Volley queue and turns each result item
 * into a VideoItem. The items are kept in videoArrayList, which the ListView's adapter wraps
 * directly. onCreate reads both extras, sets up the toolbar and the list, then calls getVideoList.
 * The progress dialog stays up until an answer or an error arrives. Parsing is all or nothing, and
 * an empty result shows a message in tvNoVideos.
 */
package com.ds.musicrecognition.video_play_module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ds.musicrecognition.R;
import com.ds.musicrecognition.utils.ProjectUtilities;
import com.ds.musicrecognition.utils.WebserviceUrl;
import com.ds.musicrecognition.utils.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the videos that the video search service finds for the extra search_term. A tap plays a
 * video; a row's share control sends its address followed by the extra share.
 */
public class VideoListActivity extends AppCompatActivity {

    private ListView lvVideos;
    private TextView tvNoVideos;

    /**
     * Both are replaced from the intent in onCreate; getStringExtra gives null when an extra is
     * absent.
     */
    private String searchTerm = "";
    private String share = "";
    /**
     * The adapter reads this same list rather than a copy, so added items show only after
     * notifyDataSetChanged.
     */
    private final ArrayList<VideoItem> videoArrayList = new ArrayList<>();
    private VideoListAdapter mVideoListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        searchTerm = getIntent().getStringExtra("search_term");
        share = getIntent().getStringExtra("share");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's own title is blank; the search term is shown in tvToolBarTitle.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.tvToolBarTitle)).setText(searchTerm);
        setSupportActionBar(toolbar);
        // Turns on the up arrow, which onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvNoVideos = findViewById(R.id.tvNoVideos);
        lvVideos = findViewById(R.id.lvVideos);
        mVideoListAdapter = new VideoListAdapter(this, videoArrayList);
        lvVideos.setAdapter(mVideoListAdapter);
        lvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight onto videoArrayList because the adapter is built on that
                // same list.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoArrayList.get(position).getWatchUrl())));
            }
        });

        getVideoList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void getVideoList() {
        ProjectUtilities.showProgressDialog(this);
        // The term is URL-encoded and appended after q=, so "Shape of You" is sent as
        // Shape%20of%20You.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                WebserviceUrl.VIDEO_SEARCH + Uri.encode(searchTerm),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even when the answer
                        // cannot be read.
                        ProjectUtilities.dismissProgressDialog();
                        try {
                            // Expects an items array where each item has id.videoId, snippet.title
                            // and snippet.thumbnails.default.url.
                            JSONArray items = new JSONObject(response).getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                                // Every key is read with a getter that throws, so one item missing
                                // any of them ends the loop.
                                videoArrayList.add(new VideoItem(items.getJSONObject(i).getJSONObject("id").getString("videoId"),
                                        snippet.getString("title"),
                                        snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url")));
                            }
                        } catch (JSONException e) {
                            // On a parse failure the items already added are dropped, so the list
                            // is all or nothing and the empty message shows.
                            videoArrayList.clear();
                        }
                        mVideoListAdapter.notifyDataSetChanged();
                        // The list is empty either when the answer had no items or after the catch
                        // above; both cases show the no-videos message.
                        if (videoArrayList.isEmpty()) {
                            showMessage(getString(R.string.msg_no_videos));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors show a separate message, and the list stays
                        // empty.
                        ProjectUtilities.dismissProgressDialog();
                        showMessage(getString(R.string.msg_video_error));
                    }
                });
        // Not cached, so each opening of this screen asks the search service again.
        stringRequest.setShouldCache(false);
        // Relies on the queue that the application class created in its onCreate.
        ProjectUtilities.mVolleyQueue.add(stringRequest);
    }

    /**
     * The same text view carries both the no-videos message and the error message.
     */
    private void showMessage(String message) {
        tvNoVideos.setText(message);
        tvNoVideos.setVisibility(View.VISIBLE);
    }

    private void shareVideo(VideoItem videoItem) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share extra follows the watch address directly, with no separator added between
        // them.
        intent.putExtra(Intent.EXTRA_TEXT, videoItem.getWatchUrl() + share);
        // createChooser asks the user to pick an app every time instead of using a default.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * Holds the three values read from one search item; the watch address is built from videoId
     * when asked for.
     */
    static class VideoItem {
        final String videoId;
        final String title;
        final String thumbnailUrl;

        VideoItem(String videoId, String title, String thumbnailUrl) {
            this.videoId = videoId;
            this.title = title;
            this.thumbnailUrl = thumbnailUrl;
        }

        String getWatchUrl() {
            // The same address is used both to play the video and to share it.
            return WebserviceUrl.VIDEO_WATCH + videoId;
        }
    }

    private class VideoListAdapter extends ArrayAdapter<VideoItem> {

        private final ImageLoader mImageLoader;

        VideoListAdapter(Context context, ArrayList<VideoItem> videos) {
            // row_video is passed as the default layout, but getView inflates its rows itself.
            super(context, R.layout.row_video, videos);
            // One ImageLoader per adapter, so all rows share its map of views to addresses.
            mImageLoader = new ImageLoader(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the list has no recycled row to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_video, parent, false);
            }
            final VideoItem videoItem = getItem(position);
            ((TextView) convertView.findViewById(R.id.tvVideoTitle)).setText(videoItem.title);
            // A recycled row shows the placeholder until this item's thumbnail loads, and
            // ImageLoader drops any late result for the row's earlier item.
            mImageLoader.DisplayImage(videoItem.thumbnailUrl, convertView.findViewById(R.id.ivThumbnail));
            // The listener is set again on every bind, so a reused row shares the item it shows
            // now, not the one it first showed.
            convertView.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareVideo(videoItem);
                }
            });
            return convertView;
        }
    }
}
