/*
 * Shows the stored recognition history in a list with a search box, and lets the user delete
 * chosen songs, clear everything, or open a video search for a tapped song. History is loaded from
 * DatabaseHandler into two lists: one backs the list view adapter, the other the autocomplete
 * suggestions. Delete mode lives in deleteFlag and is handed to each new HistoryAdapter, so
 * switching mode means building a fresh adapter. While the screen is resumed, it listens for the
 * local notification broadcast and shows the pushed content in a dialog.
 */
package com.ds.musicrecognition.history_module;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.database_module.DatabaseHandler;
import com.ds.musicrecognition.home_module.MusicPojo;
import com.ds.musicrecognition.utils.ProjectUtilities;
import com.ds.musicrecognition.video_play_module.VideoListActivity;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolBarTitle)
    TextView tvToolBarTitle;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.mAutoCompleteTextView)
    AutoCompleteTextView mAutoCompleteTextView;
    @BindView(R.id.lvMusicHistory)
    ListView lvMusicHistory;
    @BindView(R.id.rlSearchLayout)
    RelativeLayout rlSearchLayout;

    /**
     * A new receiver is created in each onResume and unregistered in onPause, so the instance
     * removed is always the one registered during the same resumed period.
     */
    private BroadcastReceiver mMessageReceiver;

    private DatabaseHandler mDatabaseHandler;
    private HistoryAdapter mHistoryAdapter;
    private SearchAutocompleteAdapter mSearchAutocompleteAdapter;
    private ArrayList<MusicPojo> musicHistoryArrayList = new ArrayList<>();
    private ArrayList<MusicPojo> searchMusicHistoryArrayList = new ArrayList<>();

    /**
     * True while the list is in selection mode for deleting chosen songs; the delete button is
     * shown only then.
     */
    boolean deleteFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Binding must come first because initView uses the bound toolbar. initObjects must also
        // run before setData, which hands the loaded lists to the adapters.
        ButterKnife.bind(this);
        initView();
        initObjects();
        setData();
    }

    private void initView() {
        toolbar.setTitle("");
        tvToolBarTitle.setText("History");
        setSupportActionBar(toolbar);

        // Add back button to the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar was called
        // just before.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @OnClick(R.id.btnDelete)
    void onDeleteButtonClick() {
        musicDeleteConfirmationDialog("selected");
    }

    @Override
    protected void onResume() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Bundle bundle = intent.getExtras();
                String title = bundle.getString("title");
                String message = bundle.getString("message");
                String url = bundle.getString("url");
                String notificationId = bundle.getString("notificationId");

                //show notification dialog
                ProjectUtilities.notificationDialog(HistoryActivity.this, title, message, url);

                // cancel previous notification from notification panel.
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The id arrives as the decimal string built by the messaging service. Parsing it
                // back removes the matching system notification once its content is shown in the
                // dialog.
                notificationManager.cancel(Integer.parseInt(notificationId));

            }
        };
        // The filter action must equal the action the messaging service broadcasts, or no pushes
        // reach this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("notification"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void initObjects() {
        mDatabaseHandler = new DatabaseHandler(this);

        musicHistoryArrayList = mDatabaseHandler.getAllMusicHistory();
        // Two separate reads give the list view and the autocomplete their own list objects, so
        // reassigning or clearing one does not change the other.
        searchMusicHistoryArrayList = mDatabaseHandler.getAllMusicHistory();
    }

    private void setData() {
        mHistoryAdapter = new HistoryAdapter(HistoryActivity.this,
                musicHistoryArrayList, deleteFlag);
        lvMusicHistory.setAdapter(mHistoryAdapter);

        // set data to autocomplete
        mSearchAutocompleteAdapter = new SearchAutocompleteAdapter(HistoryActivity.this,
                R.layout.row_search, R.id.tvTitle, searchMusicHistoryArrayList);
        mAutoCompleteTextView.setAdapter(mSearchAutocompleteAdapter);

        // An empty history hides the search box and shows a dialog whose OK button leaves the
        // screen.
        if (musicHistoryArrayList.isEmpty()) {
            rlSearchLayout.setVisibility(View.GONE);
            showAlertDialogWithBack(getString(R.string.msg_empty_history));
        } else {
            rlSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.clear_selected_menu:

                // Choosing selection mode while already in it does nothing, whereas cancel always
                // rebuilds the adapter with deleteFlag false.
                if (!deleteFlag) {
                    btnDelete.setVisibility(View.VISIBLE);
                    deleteFlag = true;
                    mHistoryAdapter = new HistoryAdapter(HistoryActivity.this,
                            musicHistoryArrayList, deleteFlag);
                    lvMusicHistory.setAdapter(mHistoryAdapter);
                }
                break;
            case R.id.cancel_menu:
                btnDelete.setVisibility(View.GONE);
                deleteFlag = false;
                mHistoryAdapter = new HistoryAdapter(HistoryActivity.this,
                        musicHistoryArrayList, deleteFlag);
                lvMusicHistory.setAdapter(mHistoryAdapter);
                break;
            case R.id.clear_history_menu:
                musicDeleteConfirmationDialog("delete_all");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnItemClick(R.id.lvMusicHistory)
    protected void listViewOnItemClick(int position) {
        // Builds the share text line by line. Album and genres are added only when not empty, and
        // the release date only when not blank after trimming. For a song with album "", genres ""
        // and release date " ", only the title and artist lines appear.
        String share = getString(R.string.title) + " " + musicHistoryArrayList.get(position).getTitle() + "\n";
        if (!musicHistoryArrayList.get(position).getAlbum_name().equals("")) {
            share = share + getString(R.string.album) + " " + musicHistoryArrayList.get(position).getAlbum_name() + "\n";
        }
        share = share + getString(R.string.artist) + " " + musicHistoryArrayList.get(position).getArtist_name() + "\n";

        if (!musicHistoryArrayList.get(position).getGenres().equals("")) {
            share = share + getString(R.string.genres) + " " + musicHistoryArrayList.get(position).getGenres() + "\n";
        }

        if (!musicHistoryArrayList.get(position).getRelease_date().trim().equals("")) {
            share = share + getString(R.string.release_date) + " "
                    + ProjectUtilities.getConvertedDate(musicHistoryArrayList.get(position).getRelease_date()) + "\n";
        }

        Intent playIntent = new Intent(HistoryActivity.this, VideoListActivity.class);
        // The video search uses the title, a space, then the artist name.
        playIntent.putExtra("search_term", musicHistoryArrayList.get(position).getTitle() + " " + musicHistoryArrayList.get(position).getArtist_name());
        playIntent.putExtra("share", share);
        startActivity(playIntent);
    }

    public void musicDeleteConfirmationDialog(final String type) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.msg_history_delete_confirmation));
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Only songs marked with is_delete are removed, by id. The list is then reread
                // from the database rather than edited in place, so it matches exactly what
                // remains stored.
                if (type.equals("selected")) {
                    for (int j = 0; j < musicHistoryArrayList.size(); j++) {

                        if (musicHistoryArrayList.get(j).is_delete()) {
                            mDatabaseHandler.deleteMusic(musicHistoryArrayList.get(j).getId());
                        }
                    }

                    musicHistoryArrayList.clear();
                    musicHistoryArrayList = mDatabaseHandler.getAllMusicHistory();
                    mHistoryAdapter = new HistoryAdapter(HistoryActivity.this, musicHistoryArrayList, deleteFlag);
                    lvMusicHistory.setAdapter(mHistoryAdapter);
                    // The search suggestions are rebuilt too, so deleted songs are no longer offered.
                    searchMusicHistoryArrayList = mDatabaseHandler.getAllMusicHistory();
                    mSearchAutocompleteAdapter = new SearchAutocompleteAdapter(HistoryActivity.this,
                            R.layout.row_search, R.id.tvTitle, searchMusicHistoryArrayList);
                    mAutoCompleteTextView.setAdapter(mSearchAutocompleteAdapter);
                    Toast.makeText(HistoryActivity.this, getString(R.string.msg_selected_history_clear), Toast.LENGTH_SHORT).show();
                } else {
                    mDatabaseHandler.deleteAllMusic();
                    // Here the list is cleared in place and the existing adapter is told to
                    // refresh, instead of a new adapter being built.
                    musicHistoryArrayList.clear();
                    mHistoryAdapter.notifyDataSetChanged();
                    //hide delete button
                    if (deleteFlag) {
                        btnDelete.setVisibility(View.GONE);
                        deleteFlag = false;
                    }

                    Toast.makeText(HistoryActivity.this, getString(R.string.msg_history_clear), Toast.LENGTH_SHORT).show();
                }

                // Both paths hide the search box once no history is left.
                if (musicHistoryArrayList.isEmpty()) {
                    rlSearchLayout.setVisibility(View.GONE);
                }

                dialogInterface.cancel();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        alertDialogBuilder.show();
    }

    public void showAlertDialogWithBack(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaving the screen is the only way out of the empty-history dialog.
                onBackPressed();
                dialog.cancel();
            }
        });

        alertDialogBuilder.show();
    }
}
