package com.alrerix.arabicenglishtranslator.speakandtranslate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The content database: dictionary words, phrasebook categories, conversations and favorites. It
 * is built once from the SQL script in assets; later runs keep the existing file, so favorites
 * survive. Every query opens the database again if it was closed.
 */
public class DBManager {

    private static final String DB_NAME = "dictionary.db";
    /**
     * Plain SQL text in assets: CREATE TABLE and INSERT statements, each ending with ';'.
     */
    private static final String DB_SCRIPT = "dictionary.sql";
    /**
     * Stored as the database's user_version once the script has run; 0 means not built yet.
     */
    private static final int DB_VERSION = 1;

    private static final String TBL_DICTIONARY = "tbl_dictionary";
    private static final String TBL_PHRASES = "tbl_phrases";
    private static final String TBL_CONVERSATION = "tbl_conversation";
    private static final String TBL_FAVORITE = "tbl_favorite";

    private static DBManager sInstance;
    private final Context mContext;
    private SQLiteDatabase mDatabase;

    public DBManager(Context context) {
        // The application context, so the singleton does not hold an Activity.
        this.mContext = context.getApplicationContext();
    }

    public static synchronized DBManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBManager(context);
        }
        return sInstance;
    }

    private synchronized SQLiteDatabase getDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return mDatabase;
    }

    /**
     * Runs the asset script when the database has not been built yet. The statements and the
     * version mark share one transaction, so an interrupted build is redone on the next run.
     */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getDatabase();
        if (db.getVersion() == 0) {
            String script = readScript();
            db.beginTransaction();
            try {
                for (String statement : splitStatements(script)) {
                    db.execSQL(statement);
                }
                db.setVersion(DB_VERSION);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public synchronized void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    private String readScript() throws IOException {
        InputStream stream = mContext.getAssets().open(DB_SCRIPT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        stream.close();
        return out.toString("UTF-8");
    }

    /**
     * Splits the script at each ';' outside a quoted string and drops "--" comments, since
     * execSQL runs one statement at a time.
     */
    private static ArrayList<String> splitStatements(String script) {
        ArrayList<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inQuote = false;
        int i = 0;
        while (i < script.length()) {
            char c = script.charAt(i);
            if (!inQuote && c == '-' && script.startsWith("--", i)) {
                int end = script.indexOf('\n', i);
                i = end < 0 ? script.length() : end;
                continue;
            }
            // A doubled quote inside a string toggles twice, so the string stays open.
            if (c == '\'') {
                inQuote = !inQuote;
            }
            if (c == ';' && !inQuote) {
                String statement = current.toString().trim();
                if (statement.length() > 0) {
                    statements.add(statement);
                }
                current.setLength(0);
            } else {
                current.append(c);
            }
            i++;
        }
        String last = current.toString().trim();
        if (last.length() > 0) {
            statements.add(last);
        }
        return statements;
    }

    /**
     * Words whose English side starts with the typed text (case-insensitive for ASCII).
     */
    public ArrayList<NameModel> getEnglish(String text) {
        Cursor cursor = getDatabase().query(TBL_DICTIONARY, new String[]{"id_", "words", "meaning"},
                "words LIKE ?", new String[]{text + "%"}, null, null, "words COLLATE NOCASE");
        return readWords(cursor);
    }

    /**
     * Words whose Arabic side starts with the typed text.
     */
    public ArrayList<NameModel> getArabic(String text) {
        Cursor cursor = getDatabase().query(TBL_DICTIONARY, new String[]{"id_", "words", "meaning"},
                "meaning LIKE ?", new String[]{text + "%"}, null, null, "meaning");
        return readWords(cursor);
    }

    /**
     * Reads id, English and Arabic from the first three columns of each row and closes the cursor.
     */
    private ArrayList<NameModel> readWords(Cursor cursor) {
        ArrayList<NameModel> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            NameModel nameModel = new NameModel();
            nameModel.setId_(cursor.getInt(0));
            nameModel.setWords(cursor.getString(1));
            nameModel.setMeaning(cursor.getString(2));
            arrayList.add(nameModel);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * One entry per phrasebook category, in the order the categories first appear. Only id and
     * category name are set.
     */
    public ArrayList<CategoriesModel> getAllCategories() {
        ArrayList<CategoriesModel> arrayList = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("SELECT MIN(id), category FROM " + TBL_PHRASES
                + " GROUP BY category ORDER BY MIN(id)", null);
        while (cursor.moveToNext()) {
            arrayList.add(new CategoriesModel(cursor.getString(0), cursor.getString(1),
                    null, null, null, null));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * The phrases of one category (English, Arabic, transliteration); the data has no Urdu side.
     */
    public ArrayList<CategoriesModel> getCategoryDetails(String category) {
        ArrayList<CategoriesModel> arrayList = new ArrayList<>();
        Cursor cursor = getDatabase().query(TBL_PHRASES,
                new String[]{"id", "category", "english", "arabic", "transliteration"},
                "category = ?", new String[]{category}, null, null, "id");
        while (cursor.moveToNext()) {
            arrayList.add(new CategoriesModel(cursor.getString(0), cursor.getString(1),
                    cursor.getString(2), null, cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Removes conversation lines that lack any of their fields.
     */
    public void deleteNullFields() {
        getDatabase().delete(TBL_CONVERSATION, "category IS NULL OR person IS NULL OR arabic IS NULL"
                + " OR transliteration IS NULL OR english IS NULL", null);
    }

    /**
     * One entry per conversation topic, in the order the topics first appear. Only category is set.
     */
    public ArrayList<BasicConvModel> getAllSpeakingCategories() {
        ArrayList<BasicConvModel> arrayList = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("SELECT category FROM " + TBL_CONVERSATION
                + " GROUP BY category ORDER BY MIN(id)", null);
        while (cursor.moveToNext()) {
            arrayList.add(new BasicConvModel(cursor.getString(0), null, null, null, null));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * The lines of one conversation in their spoken order.
     */
    public ArrayList<BasicConvModel> getSpeakingDetails(String category) {
        ArrayList<BasicConvModel> arrayList = new ArrayList<>();
        Cursor cursor = getDatabase().query(TBL_CONVERSATION,
                new String[]{"category", "person", "arabic", "transliteration", "english"},
                "category = ?", new String[]{category}, null, null, "id");
        while (cursor.moveToNext()) {
            arrayList.add(new BasicConvModel(cursor.getString(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Favorites are keyed by the word's id.
     */
    public boolean checkIsFavorite(int id) {
        Cursor cursor = getDatabase().query(TBL_FAVORITE, new String[]{"id"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        boolean isFavorite = cursor.getCount() > 0;
        cursor.close();
        return isFavorite;
    }

    public void deleteFavoriteRecord(int id) {
        getDatabase().delete(TBL_FAVORITE, "id = ?", new String[]{String.valueOf(id)});
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * The stored favorites as words: id is the word's id, eng the English and arabic the meaning.
     */
    public ArrayList<NameModel> getAllFavorites() {
        Cursor cursor = getDatabase().query(TBL_FAVORITE, new String[]{"id", "eng", "arabic"},
                null, null, null, null, "id");
        return readWords(cursor);
    }
}
