/*
 * Keeps a history of recognized songs in a single SQLite table and maps its rows to and from
 * MusicPojo objects. The helper creates the table on first open. When the stored version is older,
 * it drops the table and recreates it, so every saved row is lost on upgrade. addMusic inserts a
 * song, or only refreshes its time when a row with the same title already exists.
 * getAllMusicHistory reads rows with the newest id first, and the two delete methods remove one
 * row by id or all rows. Each public method opens the database, does its work and closes it before
 * returning.
 */
package com.ds.musicrecognition.database_module;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ds.musicrecognition.home_module.MusicPojo;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 3;
    // Database Name
    private static final String DATABASE_NAME = "music_recognition";
    // History table name
    private static final String TABLE_HISTORY = "history";
    // History Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ARTIST_NAME = "artist_name";
    private static final String KEY_ALBUM_NAME = "album_name";
    private static final String KEY_GENRES = "genres";
    private static final String KEY_RELEASE_DATE = "release_date";
    private static final String KEY_YOUTUBE_ID = "youtube_id";
    private static final String KEY_SPOTIFY_TRACK_ID = "spotify_track_id";
    private static final String KEY_ITUNES_TRACK_ID = "itunes_track_id";
    private static final String KEY_IMAGE_URL = "image";
    private static final String KEY_DATE_TIME = "date_time";
    /**
     * The id column is INTEGER PRIMARY KEY, so SQLite assigns it on insert when no value is given,
     * as addMusic does. Every other column stores the text exactly as the MusicPojo getters return
     * it, including date_time.
     */
    String CREATE_HISTORY_TABLE = "CREATE TABLE " + TABLE_HISTORY + "("
            + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT,"
            + KEY_ARTIST_NAME + " TEXT," + KEY_ALBUM_NAME + " TEXT,"
            + KEY_GENRES + " TEXT," + KEY_RELEASE_DATE + " TEXT,"
            + KEY_YOUTUBE_ID + " TEXT," + KEY_SPOTIFY_TRACK_ID + " TEXT,"
            + KEY_ITUNES_TRACK_ID + " TEXT," + KEY_IMAGE_URL + " TEXT,"
            + KEY_DATE_TIME + " TEXT)";

    public DatabaseHandler(Context context) {
        // The framework compares this version, 3, with the one stored on the device, and an older
        // stored version triggers onUpgrade below.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_HISTORY_TABLE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);

        // Create tables again
        onCreate(db);
    }

    // add history
    public void addMusic(MusicPojo music) {

        // The title is quoted and escaped because it is pasted into the raw query text below. For
        // example, a title like it's becomes 'it''s'.
        String title = DatabaseUtils.sqlEscapeString(music.getTitle());
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_HISTORY + " where " + KEY_TITLE
                + "= " + title , null);
        ContentValues values = new ContentValues();
        // Matching is by title alone. A second song with the same title but a different artist
        // counts as already stored and only its time is updated, while a new title gets a full
        // row.
        if(cursor.getCount() == 0) {
            values.put(KEY_TITLE, music.getTitle());
            values.put(KEY_ARTIST_NAME, music.getArtist_name());
            values.put(KEY_ALBUM_NAME, music.getAlbum_name());
            values.put(KEY_GENRES,music.getGenres());
            values.put(KEY_RELEASE_DATE, music.getRelease_date());
            values.put(KEY_YOUTUBE_ID, music.getYoutube_id());
            values.put(KEY_SPOTIFY_TRACK_ID, music.getSpotify_track_id());
            values.put(KEY_ITUNES_TRACK_ID, music.getItunes_track_id());
            values.put(KEY_IMAGE_URL, music.getCover_art());
            values.put(KEY_DATE_TIME, music.getTime());

            // Inserting Row
            db.insert(TABLE_HISTORY, null, values);
        }else{
            // Only date_time is written on a match, so the row keeps its original id. Since
            // history is read in descending id order, a song recognized again keeps its old place
            // in the list.
            values.put(KEY_DATE_TIME, music.getTime());
            // update row
            db.update(TABLE_HISTORY, values, KEY_TITLE + "=?",
                    new String[]{String.valueOf(music.getTitle())});
        }
        cursor.close();
        db.close(); // Closing database connection
    }

    // Getting All History
    public ArrayList<MusicPojo> getAllMusicHistory() {
        ArrayList<MusicPojo> musicHistoryArrayList = new ArrayList<>();
        // Select All Query
        String selectQuery = "select * from " + TABLE_HISTORY+" ORDER BY "+KEY_ID+" DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MusicPojo musicPojo=new MusicPojo();
                // Columns are looked up by name on every row, so the mapping does not depend on
                // column order; the numeric id is read back as a string.
                musicPojo.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                musicPojo.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                musicPojo.setArtist_name(cursor.getString(cursor.getColumnIndex(KEY_ARTIST_NAME)));
                musicPojo.setAlbum_name(cursor.getString(cursor.getColumnIndex(KEY_ALBUM_NAME)));
                musicPojo.setGenres(cursor.getString(cursor.getColumnIndex(KEY_GENRES)));
                musicPojo.setRelease_date(cursor.getString(cursor.getColumnIndex(KEY_RELEASE_DATE)));
                musicPojo.setYoutube_id(cursor.getString(cursor.getColumnIndex(KEY_YOUTUBE_ID)));
                musicPojo.setSpotify_track_id(cursor.getString(cursor.getColumnIndex(KEY_SPOTIFY_TRACK_ID)));
                musicPojo.setItunes_track_id(cursor.getString(cursor.getColumnIndex(KEY_ITUNES_TRACK_ID)));
                musicPojo.setCover_art(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
                musicPojo.setTime(cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME)));

                musicHistoryArrayList.add(musicPojo);
            } while (cursor.moveToNext());
        }

        // Closing connection
        cursor.close();
        db.close();
        // return history list
        return musicHistoryArrayList;
    }


    // Deleting single music
    public int deleteMusic(String musicId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when no row has that id.
        int response=db.delete(TABLE_HISTORY, KEY_ID + " = ?",
                new String[] {String.valueOf(musicId)});
        db.close();
        return response;
    }

    //DELETE ALL MUSIC
    public void deleteAllMusic() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unlike deleteMusic, this removes every row without reporting how many were deleted.
        db.execSQL("delete from "+ TABLE_HISTORY);
        db.close();
    }
}
