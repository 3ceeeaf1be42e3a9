/*
 * Stores saved audio entries (a name and a uri) in one SQLite table and returns them as Saved
 * objects. SQLiteOpenHelper calls onCreate to build the table the first time the database is
 * opened. insertNewAudio, getSavedAudio and deleteSound each get the database on demand through
 * getWritableDatabase or getReadableDatabase. Rows are keyed by an autoincrement id, which
 * deleteSound takes to remove one entry.
 */
package com.valvolia.voice.changer.supersuper.funny.voice.effects.Helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {
    private static int VERSION = 1;
    private static String DBName = "db_voice_changer";

    private final String table = "tbl_songs";
    private final String cId = "id";
    private final String cUri = "uri";
    private final String cName = "sound_name";

    private static final String TAG=Database.class.getSimpleName();

    public Database(Context context) {
        super(context, DBName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so a stale id can never
        // match a newer entry.
        String ct = "CREATE TABLE IF NOT EXISTS " + table + " (" + cId + " INTEGER PRIMARY KEY autoincrement," + cUri + " Text," + cName + " TEXT)";
        db.execSQL(ct);
        Log.i(TAG, "Table created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertNewAudio(String name, String uri) {
        // The placeholders are bound in the order name, uri, matching the column list rather than
        // the table's column order.
        String qry = "Insert Into " + table + "(" + cName + "," + cUri + ") Values(?,?)";
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(qry, new Object[]{name, uri});
        Log.i(TAG,"New audio Inserted");
    }

    public ArrayList<Saved> getSavedAudio() {

        ArrayList<Saved> savedAudios = new ArrayList<>();
        // The columns are selected as id, uri, name, which the cursor reads as indexes 0, 1 and 2
        // below; change both together.
        String selQry = "Select " + cId + ", " + cUri + ","+cName + " from " + table;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(selQry, null);
        // On an empty table moveToFirst returns false, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String uri = cursor.getString(1);
                String name = cursor.getString(2);
                savedAudios.add(new Saved(id,uri,name));
            }
            while (cursor.moveToNext());
        }
        cursor.close();


        return savedAudios;
    }
    public boolean deleteSound(int id) {
        SQLiteDatabase db = getWritableDatabase();
        int rowsDeleted = db.delete(table,
                cId + " = " + id,
                null);
        // delete returns the number of matched rows, so an id with no row gives 0 and false.
        return rowsDeleted>0;
    }

}
