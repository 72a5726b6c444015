package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The translation history database. Its columns are the ContentValues keys that the translation
 * screens and HistoryModel.saveRecentRecords put, plus an id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "translation_history.db";
    private static final int DB_VERSION = 1;
    public static String TBL_TRANSLATION = "tbl_translation";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TBL_TRANSLATION + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "input_sentense TEXT, "
                + "translation TEXT, "
                + "languageNameFrom TEXT, "
                + "languageNameTo TEXT, "
                + "fromLangLocale TEXT, "
                + "toLangLocale TEXT, "
                + "fromLangCode TEXT, "
                + "toLangCode TEXT, "
                + "fromFlagName TEXT, "
                + "toFlagName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Opens the database, creating the table on first use. insert and deleteRescentAll also open
     * it themselves, so calling this first is not required.
     */
    public DatabaseHelper open() {
        getWritableDatabase();
        return this;
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * Empties the history table.
     */
    public void deleteRescentAll() {
        getWritableDatabase().delete(TBL_TRANSLATION, null, null);
    }
}
