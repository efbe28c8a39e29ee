/*
 * Opens the CityDb database at the version held in DB_VERSION and keeps one cityDb table of
 * auto-numbered city rows.
 */
package com.pelvitec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CitySQLiteHelper extends SQLiteOpenHelper {
    /**
     * This is public and not final; the value read when the constructor runs decides whether
     * onUpgrade fires.
     */
    public static int DB_VERSION = 20;
    public CitySQLiteHelper(Context context) {
        super(context, "CityDb", null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
    	db.execSQL("create table if not exists cityDb(_id integer primary key autoincrement,cityname text,sortkey,text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(newVersion>oldVersion)
            db.execSQL("drop table if exists cityDb");
        onCreate(db);
    }
}
