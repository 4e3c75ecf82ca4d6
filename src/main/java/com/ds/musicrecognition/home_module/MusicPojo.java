/*
 * Holds one recognized song's details as strings, along with a delete flag and a cover-art string.
 * It is Serializable so it can travel as an Intent extra; MainActivityNew reads it under "object"
 * and saves it through DatabaseHandler. The two field-filling constructors differ only in whether
 * they set id. The delete flag and cover art are not set by any constructor, and the class checks
 * no values, so any string may be null.
 */
package com.ds.musicrecognition.home_module;

import java.io.Serializable;

public class MusicPojo implements Serializable {
    
    /**
     * id is not set by the nine-argument constructor and stays null unless it is passed in or set
     * later.
     */
    private String id;
    private String title;
    private String artist_name;
    private String album_name;
    private String genres;
    private String release_date;
    private String youtube_id;
    private String spotify_track_id;
    private String itunes_track_id;
    /**
     * time is stored as a plain string, and this class does not fix its format.
     */
    private String time;
    /**
     * Starts as false; no constructor changes it, only setIs_delete.
     */
    private boolean is_delete = false;

    /**
     * No constructor fills cover_art; it is set only through setCover_art.
     */
    private String cover_art;

    /**
     * Leaves every string null; MainActivityNew uses this form for its initial song field.
     */
    public MusicPojo() {
    }
    
    /**
     * Same as the ten-argument constructor except that id is left unset.
     */
    public MusicPojo(String title, String artist_name, String album_name, String genres, String release_date, String youtube_id, String spotify_track_id, String itunes_track_id, String time) {
        this.title = title;
        this.artist_name = artist_name;
        this.album_name = album_name;
        this.genres = genres;
        this.release_date = release_date;
        this.youtube_id = youtube_id;
        this.spotify_track_id = spotify_track_id;
        this.itunes_track_id = itunes_track_id;
        this.time = time;
    }
    
    /**
     * Sets every string field except cover_art, with id first.
     */
    public MusicPojo(String id, String title, String artist_name, String album_name, String genres, String release_date, String youtube_id, String spotify_track_id, String itunes_track_id, String time) {
        this.id = id;
        this.title = title;
        this.artist_name = artist_name;
        this.album_name = album_name;
        this.genres = genres;
        this.release_date = release_date;
        this.youtube_id = youtube_id;
        this.spotify_track_id = spotify_track_id;
        this.itunes_track_id = itunes_track_id;
        this.time = time;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getArtist_name() {
        return artist_name;
    }
    
    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }
    
    public String getAlbum_name() {
        return album_name;
    }
    
    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }
    
    public String getGenres() {
        return genres;
    }
    
    public void setGenres(String genres) {
        this.genres = genres;
    }
    
    public String getRelease_date() {
        return release_date;
    }
    
    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }
    
    public String getYoutube_id() {
        return youtube_id;
    }
    
    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }
    
    public String getSpotify_track_id() {
        return spotify_track_id;
    }
    
    public void setSpotify_track_id(String spotify_track_id) {
        this.spotify_track_id = spotify_track_id;
    }
    
    public String getItunes_track_id() {
        return itunes_track_id;
    }
    
    public void setItunes_track_id(String itunes_track_id) {
        this.itunes_track_id = itunes_track_id;
    }
    
    public String getTime() {
        return time;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public boolean is_delete() {
        return is_delete;
    }
    
    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public String getCover_art() {
        return cover_art;
    }

    public void setCover_art(String cover_art) {
        this.cover_art = cover_art;
    }
}
