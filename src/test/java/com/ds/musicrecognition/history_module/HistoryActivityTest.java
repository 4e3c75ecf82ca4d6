/*
 * Tests the history screen over rows inserted straight into DatabaseHandler. The list shows
 * matches newest first with empty fields hidden. Search suggestions come from
 * SearchAutocompleteAdapter's filter, and taps on rows or suggestions open VideoListActivity with
 * a search term and share text. Menu items delete selected rows or everything after an alert is
 * confirmed. openHistory goes through home's menu and builds the started screen, so songs must be
 * added before it is called. answerYes clicks the latest dialog's positive button and idles so its
 * handler runs.
 */
package com.ds.musicrecognition.history_module;

import static com.ds.musicrecognition.TestSupport.app;
import static com.ds.musicrecognition.TestSupport.click;
import static com.ds.musicrecognition.TestSupport.home;
import static com.ds.musicrecognition.TestSupport.idleUntil;
import static com.ds.musicrecognition.TestSupport.open;
import static com.ds.musicrecognition.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.ds.musicrecognition.R;
import com.ds.musicrecognition.TestSupport;
import com.ds.musicrecognition.database_module.DatabaseHandler;
import com.ds.musicrecognition.home_module.MainActivityNew;
import com.ds.musicrecognition.home_module.MusicPojo;
import com.ds.musicrecognition.video_play_module.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Share text for the older song: labelled lines only for fields with values (its album is
     * empty), with 2019-03-15 written as 15 Mar 2019.
     */
    private static final String SHARE_OLD = "Title: Slow Tide Waltz\nArtist: The Hollow Pines\nGenres: Folk Rock\nRelease Date: 15 Mar 2019\n";

    /**
     * A new handler per test over the app context; the test and the screen read the same database.
     */
    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        db = new DatabaseHandler(app());
    }

    private void addTwoSongs() {
        // Album empty, genre and date set, so its row hides the album only.
        db.addMusic(new MusicPojo("Slow Tide Waltz", "The Hollow Pines", "", "Folk Rock", "2019-03-15", "", "", "", "t1"));
        // Genre empty and date a single space, and both are hidden in the row, so a blank date
        // counts as empty.
        db.addMusic(new MusicPojo("Copper Moon", "Ellis Vane", "Sessions", "", " ", "", "", "", "t2"));
    }

    private static HistoryActivity openHistory() {
        MainActivityNew home = home();
        shadowOf(home).clickMenuItem(R.id.history_menu);
        return open(home, HistoryActivity.class);
    }

    /**
     * Returns null for a view that is not visible, so assertions can tell hidden fields from shown
     * ones.
     */
    private static String text(View row, int id) {
        TextView textView = row.findViewById(id);
        return textView.getVisibility() == View.VISIBLE ? textView.getText().toString() : null;
    }

    private static void answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheMatchesNewestFirst() {
        addTwoSongs();
        HistoryActivity history = openHistory();
        ListView list = history.findViewById(R.id.lvMusicHistory);
        assertEquals(View.VISIBLE, history.findViewById(R.id.rlSearchLayout).getVisibility());

        // getView with no recycled view builds the row from the adapter directly, without laying
        // out the list.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Title: Copper Moon", text(newest, R.id.tvTitle));
        assertEquals("Artist: Ellis Vane", text(newest, R.id.tvArtist));
        assertEquals("Album: Sessions", text(newest, R.id.tvAlbum));
        assertEquals(null, text(newest, R.id.tvGenres));
        assertEquals(null, text(newest, R.id.tvReleaseDate));
        View older = list.getAdapter().getView(1, null, list);
        assertEquals(null, text(older, R.id.tvAlbum));
        assertEquals("Genres: Folk Rock", text(older, R.id.tvGenres));
        assertEquals("Release Date: 2019-03-15", text(older, R.id.tvReleaseDate));
    }

    @Test
    public void emptyHistoryHidesSearchAndItsDialogLeaves() {
        HistoryActivity history = openHistory();
        assertEquals(View.GONE, history.findViewById(R.id.rlSearchLayout).getVisibility());
        // With no rows the screen shows this dialog and hides the search bar.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.msg_empty_history), shadowOf(dialog).getMessage().toString());
        answerYes();
        assertTrue(history.isFinishing());
    }

    @Test
    public void tappingARowOpensItsVideos() {
        addTwoSongs();
        HistoryActivity history = openHistory();
        // Position 1 is the older song, Slow Tide Waltz.
        shadowOf((ListView) history.findViewById(R.id.lvMusicHistory)).performItemClick(1);
        Intent intent = started(history, VideoListActivity.class);
        // Search term is the title and the artist joined by one space.
        assertEquals("Slow Tide Waltz The Hollow Pines", intent.getStringExtra("search_term"));
        assertEquals(SHARE_OLD, intent.getStringExtra("share"));
    }

    @Test
    public void searchSuggestsMatchingEntriesAndATapOpensTheirVideos() throws Exception {
        addTwoSongs();
        HistoryActivity history = openHistory();
        AutoCompleteTextView search = history.findViewById(R.id.mAutoCompleteTextView);
        SearchAutocompleteAdapter adapter = (SearchAutocompleteAdapter) search.getAdapter();
        // Only the genre Folk Rock contains rock, so a match for upper-case ROCK shows that
        // filtering ignores case and covers genre.
        adapter.getFilter().filter("ROCK");
        // Filtering publishes its results asynchronously; this waits for the single match.
        idleUntil(() -> adapter.getCount() == 1);

        View suggestion = adapter.getView(0, null, (ListView) history.findViewById(R.id.lvMusicHistory));
        assertEquals("Slow Tide Waltz", ((TextView) suggestion.findViewById(R.id.tvTitle)).getText().toString());
        // Tapping the suggestion's title opens the videos, just as tapping a row does.
        suggestion.findViewById(R.id.tvTitle).performClick();
        Intent intent = started(history, VideoListActivity.class);
        assertEquals("Slow Tide Waltz The Hollow Pines", intent.getStringExtra("search_term"));
        assertEquals(SHARE_OLD, intent.getStringExtra("share"));
    }

    @Test
    public void selectedRowsAreDeletedAfterConfirmationAndLeaveTheSuggestions() throws Exception {
        addTwoSongs();
        HistoryActivity history = openHistory();
        ListView list = history.findViewById(R.id.lvMusicHistory);
        // Selection mode shows the delete button and a checkbox on each row.
        shadowOf(history).clickMenuItem(R.id.clear_selected_menu);
        assertEquals(View.VISIBLE, history.findViewById(R.id.btnDelete).getVisibility());

        View newest = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.chkDelete).getVisibility());
        // Checks the newest row, Copper Moon.
        newest.findViewById(R.id.chkDelete).performClick();
        // click idles after the tap so the confirmation dialog is showing before answerYes.
        click(history, R.id.btnDelete);
        answerYes();

        assertEquals(1, db.getAllMusicHistory().size());
        assertEquals("Slow Tide Waltz", db.getAllMusicHistory().get(0).getTitle());
        assertEquals(1, list.getAdapter().getCount());
        SearchAutocompleteAdapter suggestions = (SearchAutocompleteAdapter)
                ((AutoCompleteTextView) history.findViewById(R.id.mAutoCompleteTextView)).getAdapter();
        boolean[] filtered = {false};
        // The listener sets the flag when the filter pass completes, so the count reflects the
        // data after deletion. Both songs contain e, so a stale set would still hold 2 entries.
        suggestions.getFilter().filter("e", count -> filtered[0] = true);
        idleUntil(() -> filtered[0]);
        assertEquals(1, suggestions.getCount());
        assertEquals("Slow Tide Waltz", suggestions.getItem(0).getTitle());
        // Cancel leaves selection mode and hides the delete button again.
        shadowOf(history).clickMenuItem(R.id.cancel_menu);
        assertEquals(View.GONE, history.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void clearHistoryEmptiesTableAndList() {
        addTwoSongs();
        HistoryActivity history = openHistory();
        // Clearing asks first; after yes the table and the list are empty and the search bar is
        // hidden.
        shadowOf(history).clickMenuItem(R.id.clear_history_menu);
        answerYes();
        assertTrue(db.getAllMusicHistory().isEmpty());
        assertEquals(0, ((ListView) history.findViewById(R.id.lvMusicHistory)).getAdapter().getCount());
        assertEquals(View.GONE, history.findViewById(R.id.rlSearchLayout).getVisibility());
    }
}
