/*
 * Robolectric tests of ContentDatabase against the database the app ships. One test reads every
 * chapter title, chapter content and message, and checks their count and order. The other places
 * an old version-1 file where the helper keeps its database, and expects the shipped content after
 * open.
 */
package com.priravo.shivaji_maharaj_biography.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        forgetInstance();
    }

    /** Robolectric gives each test a new app but keeps static fields: forget the last app's. */
    public static void forgetInstance() throws Exception {
        Field instance = ContentDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        instance.set(null, null);
    }

    @Test
    public void shippedChaptersAndMessagesComeBackWholeAndInOrder() {
        ContentDatabase database = ContentDatabase.getInstance(app);
        database.open();
        // The titles come back in rowid order, so this list also fixes the order of the contents
        // at matching indexes.
        assertEquals(Arrays.asList("Birth at Shivneri", "The first forts", "Pratapgad",
                "Coronation at Raigad"), database.getTitles());
        ArrayList<String> contents = database.getContents();
        assertEquals(4, contents.size());
        assertTrue(contents.get(0).startsWith("Shivaji was born in 1630"));
        assertTrue(contents.get(3).endsWith("and died at Raigad in 1680."));
        assertEquals(Arrays.asList(
                "Courage is not the absence of fear. It is standing for what is right.",
                "A fort is only as strong as the people who guard it together.",
                "Respect every woman as you respect your own mother."), database.getMessages());
        database.close();
    }

    @Test
    public void aVersionOneDatabaseOnTheDeviceIsReplacedOnOpen() {
        // The same path and file name that the helper opens, so the test's old file is the one the
        // helper finds.
        File file = new File(app.getApplicationInfo().dataDir, "databases/shivaji_stories.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE chapters (title TEXT, content TEXT)");
        old.execSQL("INSERT INTO chapters VALUES (?, ?)", new Object[] {"Old", "Old chapter"});
        // Version 1 must count as older than the helper's version, so that open replaces the file
        // instead of reading the single Old row.
        old.setVersion(1);
        old.close();

        ContentDatabase database = ContentDatabase.getInstance(app);
        database.open();
        // Four titles, not one, shows that the shipped file replaced the old one.
        assertEquals(4, database.getTitles().size());
        assertEquals("Birth at Shivneri", database.getTitles().get(0));
        database.close();
    }
}
