/*
 * Keeps favourite titles in one SQLite table whose primary key is the movie's page address, so a
 * title is a favourite exactly when a row with its address exists. addMovie writes seven fields
 * and replaces any row with the same address, getMovie looks a title up by address and rebuilds a
 * Movie from the stored row, and deleteMovie removes it. Each call gets its database from the
 * helper, so no connection has to be opened first.
 */
package com.zaldedex.nontonfilmgo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites, kept in SQLite and keyed by the page address of the title.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TABLE_FAVORITE = "favorite";

    public DatabaseHandler(Context context) {
        // Schema version 1; raising it makes the helper run onUpgrade, which discards every stored
        // favourite.
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With url as PRIMARY KEY a second insert for the same address conflicts, which addMovie
        // resolves by replacement.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (url TEXT PRIMARY KEY, judul TEXT, gambar TEXT,"
                + " tahun TEXT, kualitas TEXT, rating TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is carried over: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    public void addMovie(Movie movie) {
        ContentValues values = new ContentValues();
        values.put("url", movie.getUrlMovie());
        values.put("judul", movie.getJudulMovie());
        values.put("gambar", movie.getGambarMovie());
        values.put("tahun", movie.getTahunMovie());
        values.put("kualitas", movie.getKualitasMovie());
        values.put("rating", movie.getRatingMovie());
        values.put("type", movie.getType());
        // CONFLICT_REPLACE overwrites the old row instead of failing, so adding the same title
        // twice still leaves one row holding the latest fields.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Returns the stored favourite with the movie's page address, or null. */
    public Movie getMovie(Movie movie) {
        // Only the argument's page address is used; every other field of the result comes from the
        // stored row.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, null, "url = ?",
                new String[]{movie.getUrlMovie()}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Arguments go title, poster, page address, the same order DetailTest.film uses.
            Movie stored = new Movie(cursor.getString(cursor.getColumnIndexOrThrow("judul")),
                    cursor.getString(cursor.getColumnIndexOrThrow("gambar")),
                    cursor.getString(cursor.getColumnIndexOrThrow("url")));
            stored.setTahunMovie(cursor.getString(cursor.getColumnIndexOrThrow("tahun")));
            stored.setKualitasMovie(cursor.getString(cursor.getColumnIndexOrThrow("kualitas")));
            stored.setRatingMovie(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
            stored.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            return stored;
        } finally {
            // Runs on both returns, so the cursor is closed whether or not a row was found.
            cursor.close();
        }
    }

    public void deleteMovie(Movie movie) {
        // Deleting an address that is not stored removes nothing and raises no error.
        getWritableDatabase().delete(TABLE_FAVORITE, "url = ?", new String[]{movie.getUrlMovie()});
    }
}
