package com.drateno.plugin.dmp.drateno.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.drateno.plugin.dmp.drateno.constants.AnalyticsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the buffered analytics records in the Yodo1DBUtil table, one AnalyticsInfo per
 * row.
 */
public class Yodo1UtilDao {
    /**
     * The same name is given to Yodo1DBUtil, so the helper and every query here use one table.
     */
    private static final String TABLE_NAME = "drateno_analytics";

    private Yodo1DBUtil dbUtil;

    public Yodo1UtilDao(Context context) {
        dbUtil = new Yodo1DBUtil(context, TABLE_NAME);
    }

    /**
     * Number of stored records.
     */
    public int getLines() {
        // The long count is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(dbUtil.getReadableDatabase(), TABLE_NAME);
    }

    public void deleteALL() {
        // A null where-clause removes every row.
        dbUtil.getWritableDatabase().delete(TABLE_NAME, null, null);
    }

    /**
     * Deletes the oldest records, in insertion order.
     */
    public void deleteFirst(int count) {
        // The count is bound as the LIMIT. 0 deletes nothing, a count above the row count deletes
        // all rows, and a negative count deletes every row, as SQLite reads a negative LIMIT as no
        // limit.
        dbUtil.getWritableDatabase().delete(TABLE_NAME, "rowid IN (SELECT rowid FROM " + TABLE_NAME
                + " ORDER BY rowid LIMIT ?)", new String[]{String.valueOf(count)});
    }

    /**
     * Closes the database; the next call opens it again.
     */
    public void getClose() {
        dbUtil.close();
    }

    public void add(AnalyticsInfo info) {
        ContentValues values = new ContentValues();
        // The column names must match those read in queryAllAnalyticsInfo. A null field is stored
        // as NULL.
        values.put("sessionid", info.getSessionId());
        values.put("timestamp", info.getTimestamp());
        values.put("eventid", info.getEventId());
        values.put("event_data", info.getEventData());
        values.put("channel", info.getChannel());
        values.put("client_version", info.getClientVersion());
        values.put("event_type", info.getEventType());
        values.put("network", info.getNetwork());
        values.put("device_id", info.getDeviceId());
        values.put("terminal", info.getTerminal());
        values.put("bundle_id", info.getBundleId());
        values.put("device_name", info.getDeviceName());
        values.put("phone_version", info.getPhoneVersion());
        values.put("os_version", info.getOsVersion());
        values.put("os", info.getOs());
        values.put("android_gaid", info.getGaid());
        values.put("android_imei", info.getImei());
        values.put("android_id", info.getAndroidId());
        dbUtil.getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * Every stored record, in insertion order.
     */
    public List<AnalyticsInfo> queryAllAnalyticsInfo() {
        List<AnalyticsInfo> list = new ArrayList<>();
        SQLiteDatabase db = dbUtil.getReadableDatabase();
        // Null columns select every column. Ordering by rowid gives the same order deleteFirst
        // deletes in.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                AnalyticsInfo info = new AnalyticsInfo();
                // getColumnIndex gives -1 for a column the table lacks, and getString then throws.
                info.setSessionId(cursor.getString(cursor.getColumnIndex("sessionid")));
                info.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                info.setEventId(cursor.getString(cursor.getColumnIndex("eventid")));
                info.setEventData(cursor.getString(cursor.getColumnIndex("event_data")));
                info.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
                info.setClientVersion(cursor.getString(cursor.getColumnIndex("client_version")));
                info.setEventType(cursor.getString(cursor.getColumnIndex("event_type")));
                info.setNetwork(cursor.getString(cursor.getColumnIndex("network")));
                info.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
                info.setTerminal(cursor.getString(cursor.getColumnIndex("terminal")));
                info.setBundleId(cursor.getString(cursor.getColumnIndex("bundle_id")));
                info.setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
                info.setPhoneVersion(cursor.getString(cursor.getColumnIndex("phone_version")));
                info.setOsVersion(cursor.getString(cursor.getColumnIndex("os_version")));
                info.setOs(cursor.getString(cursor.getColumnIndex("os")));
                info.setGaid(cursor.getString(cursor.getColumnIndex("android_gaid")));
                info.setImei(cursor.getString(cursor.getColumnIndex("android_imei")));
                info.setAndroidId(cursor.getString(cursor.getColumnIndex("android_id")));
                list.add(info);
            }
        } finally {
            // Closed in finally, so a failed read still releases the cursor.
            cursor.close();
        }
        return list;
    }
}
