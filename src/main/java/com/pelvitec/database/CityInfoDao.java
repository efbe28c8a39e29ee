/*
 * Wraps a cityinfo database connection for lookups, inserts and deletes by city name. The
 * constructor opens a writable or readable handle once and keeps it in db. Every method except
 * dropTable closes that handle when it finishes, so each instance serves one such call and the
 * next call needs a new CityInfoDao.
 */
package com.pelvitec.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvitec.widget.pinnedlistview.City;

import java.util.ArrayList;
import java.util.List;

public class CityInfoDao {
    private SQLiteDatabase db;
    private CityInfoDBHelper helper;
    public CityInfoDao(Context context, boolean writeale){
        helper =  new CityInfoDBHelper(context);
        if(writeale){
            db = helper.getWritableDatabase();
        }else{
            db =  helper.getReadableDatabase();
        }

    }
    public boolean find(String cityname){
        boolean result = false;
        // This only checks whether any row matches; the first row found decides the result.
        Cursor c = db.rawQuery("SELECT * FROM cityinfo WHERE cityname=?", new String[]{cityname});
        if(c.moveToNext()){
            result =true;
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * 删除表
     */
    public void dropTable(){
        String sql = "DROP TABLE IF EXISTS 'cityinfo'";
        db.execSQL(sql);
    }

    /**
     * 通过城市名查询城市信息
     * @param cityname
     * @return
     */

    public List<City> findCityInfoByname(String cityname){
        List<City> datas = new ArrayList<City>();
        Cursor c = db.rawQuery("SELECT * from cityinfo WHERE cityname=?", new String[]{cityname});
        // Duplicate names give one City per matching row, and no match gives an empty list.
        while(c.moveToNext()){
        	City info = new City();
            // The indexes follow the SELECT * column order: 0 is _id, 1 is cityname and 2 is
            // sortkey.
            info.setName(c.getString(1));
            info.setSortkey(c.getString(2));
            datas.add(info);
        }
        c.close();
        db.close();
        return datas;
    }

    /**
     * 添加城市信息
     * @param cityname
     * @param sortkey
     */
    public void add(String cityname,String sortkey){
        ContentValues values = new ContentValues();
        values.put("cityname", cityname);
        values.put("sortkey", sortkey);
        // insert returns -1 on failure, and that value is not checked here, so a failed add goes
        // unreported.
        db.insert("cityinfo", null, values);
        db.close();
    }

    /**
     *  通过城市名删除
     * @param cityname
     */

    public void delete(String cityname){
        db.delete("cityinfo", "cityname=?", new String[]{cityname});
        db.close();
    }

}
