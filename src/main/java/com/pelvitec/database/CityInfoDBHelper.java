/*
 * Opens cityinfo.db at schema version 2, holding one cityinfo table of auto-numbered rows with a
 * city name and a short sort key.
 */
package com.pelvitec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityInfoDBHelper extends SQLiteOpenHelper {
    public CityInfoDBHelper(Context context) {
        super(context, "cityinfo.db", null, 2);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table cityinfo (_id integer primary key autoincrement,cityname varchar(30),sortkey varchar(4))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version increase the table is dropped and then recreated empty, so stored cities
        // are lost.
        if(newVersion>oldVersion)
            db.execSQL("drop table if exists cityinfo");
        onCreate(db);
    }
}
