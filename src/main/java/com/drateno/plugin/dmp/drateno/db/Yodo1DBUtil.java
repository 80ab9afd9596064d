/*
 * Opens the SQLite file Yodo1DB1.db at schema version 1 and creates one all-text table, named by
 * the caller, for buffered analytics rows. Reads go through an overridden getReadableDatabase.
 * Once per process, it creates a directory named main in the app's database directory and points
 * SQLite's temp_store_directory at it before returning the helper's database.
 */
package com.drateno.plugin.dmp.drateno.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class Yodo1DBUtil extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Yodo1DB1.db";
    private static final int DATABASE_VERSION = 1;
    private String tableName;
    private Context context;
    private static boolean mainTmpDirSet = false;


    /**
     * Leaves tableName and context null; onCreate and getReadableDatabase read both, so those
     * paths need the two-argument constructor.
     */
    public Yodo1DBUtil(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public Yodo1DBUtil(Context context, String tableName) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.tableName = tableName;
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when Yodo1DB1.db does not yet exist, so a helper
        // with a different tableName that opens an existing file gets no new table.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 创建表
     */
    private void createTable(SQLiteDatabase db) {
        String sql = "create table " + tableName +
                "(sessionid text,timestamp text,eventid text,event_data text,channel text,client_version text,event_type text," +
                "network text,device_id text,terminal text,bundle_id text,device_name text,phone_version text,os_version text," +
                "os text,android_gaid text,android_imei text,android_id text)";
        db.execSQL(sql);
    }

    public SQLiteDatabase getReadableDatabase() {
        if (!mainTmpDirSet) {
            String mainStr = context.getDatabasePath("main").getPath();

            // mkdirs returns false when the directory already exists; the result is only logged.
            boolean rs = new File(mainStr).mkdirs();
            Log.d("Yodo1DBUtil", "" + rs);

            String tmpDir = "PRAGMA temp_store_directory = '" + mainStr + "'";
            super.getReadableDatabase().execSQL(tmpDir);
            mainTmpDirSet = true;

            return super.getReadableDatabase();
        }
        return super.getReadableDatabase();
    }
}
