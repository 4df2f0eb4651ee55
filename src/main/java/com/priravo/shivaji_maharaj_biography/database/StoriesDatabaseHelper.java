package com.priravo.shivaji_maharaj_biography.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Passes the stories database's fixed file name and version to SQLiteAssetHelper.
 */
public class StoriesDatabaseHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "shivaji_stories.db";

    private static final int DATABASE_VERSION = 2;

    public StoriesDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade(DATABASE_VERSION);
    }
}
