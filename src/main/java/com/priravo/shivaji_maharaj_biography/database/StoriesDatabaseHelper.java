package com.priravo.shivaji_maharaj_biography.database;

import android.content.Context;

import c.b.a.a_2;

/**
 * Passes the stories database's fixed file name and version to a_2.
 */
public class StoriesDatabaseHelper extends a_2 {

    private static final String DATABASE_NAME = "shivaji_stories.db";

    private static final int DATABASE_VERSION = 2;

    public StoriesDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        F(2);
    }
}
