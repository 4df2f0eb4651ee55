/*
 * Keeps one shared instance that reads the stories database through StoriesDatabaseHelper. Callers
 * must call open before any getter, because the getters query the SQLiteDatabase that open sets.
 * Each getter runs one single-column query ordered by rowid and copies the rows into a new list.
 */
package com.priravo.shivaji_maharaj_biography.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The app's one handle on the stories database: the chapters table (title, content) and the
 * messages table (message). Titles and contents come from the same rows, so index i of both is
 * one chapter.
 */
public class ContentDatabase {
    private static ContentDatabase instance;
    private final StoriesDatabaseHelper helper;
    private SQLiteDatabase database;

    private ContentDatabase(Context context) {
        helper = new StoriesDatabaseHelper(context);
    }

    /**
     * Synchronized so that two threads cannot both see null and build two instances; once one
     * exists, later calls ignore their context argument.
     */
    public static synchronized ContentDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ContentDatabase(context);
        }
        return instance;
    }

    public void open() {
        database = helper.getReadableDatabase();
    }

    public void close() {
        helper.close();
    }

    public ArrayList<String> getTitles() {
        return column("SELECT title FROM chapters ORDER BY rowid");
    }

    public ArrayList<String> getContents() {
        return column("SELECT content FROM chapters ORDER BY rowid");
    }

    public ArrayList<String> getMessages() {
        return column("SELECT message FROM messages ORDER BY rowid");
    }

    private ArrayList<String> column(String sql) {
        ArrayList<String> values = new ArrayList<String>();
        // Before open, database is still null and this throws a NullPointerException.
        Cursor cursor = database.rawQuery(sql, null);
        // An empty table gives an empty list, and a NULL cell is added as null.
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}
