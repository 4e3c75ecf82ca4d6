/*
 * Checks DatabaseHandler's history table in the application context Robolectric provides. Adding a
 * title that is already stored updates only its time, getAllMusicHistory lists rows newest first,
 * and rows can be deleted one by id or all together.
 */
package com.ds.musicrecognition.database_module;

import static com.ds.musicrecognition.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ds.musicrecognition.home_module.MusicPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Fills title, artist and time; the six other fields are empty strings.
     */
    private static MusicPojo song(String title, String artist, String time) {
        return new MusicPojo(title, artist, "", "", "", "", "", "", time);
    }

    @Test
    public void sameTitleRefreshesOnlyItsTimeAndTheListIsNewestFirst() {
        DatabaseHandler db = new DatabaseHandler(app());
        db.addMusic(song("Don't Stop", "First Artist", "t1"));
        db.addMusic(song("Second", "Other", "t2"));
        db.addMusic(song("Don't Stop", "Another Artist", "t3"));

        // Worked case: t1 adds Don't Stop, t2 adds Second, and t3 matches Don't Stop by title, so
        // two rows remain. The refreshed row keeps First Artist and its older place behind Second
        // even though its time is now t3.
        List<MusicPojo> history = db.getAllMusicHistory();
        assertEquals(2, history.size());
        assertEquals("Second", history.get(0).getTitle());
        assertEquals("First Artist", history.get(1).getArtist_name());
        assertEquals("t3", history.get(1).getTime());
    }

    @Test
    public void deletesOneByIdOrAll() {
        DatabaseHandler db = new DatabaseHandler(app());
        db.addMusic(song("One", "A", "t1"));
        db.addMusic(song("Two", "B", "t2"));
        db.addMusic(song("Three", "C", "t3"));

        // Index 1 of the newest-first list is Two; deleteMusic returns 1 for the single row
        // removed, leaving Three then One.
        assertEquals(1, db.deleteMusic(db.getAllMusicHistory().get(1).getId()));
        List<MusicPojo> history = db.getAllMusicHistory();
        assertEquals(2, history.size());
        assertEquals("Three", history.get(0).getTitle());
        assertEquals("One", history.get(1).getTitle());

        db.deleteAllMusic();
        assertTrue(db.getAllMusicHistory().isEmpty());
    }
}
