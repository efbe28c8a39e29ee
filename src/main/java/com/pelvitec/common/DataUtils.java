/*
 * Turns a server reply into a typed collection. It reads the "result" string from the first object
 * of a JSON array and hands it to MyAppUtils.collectionFromJson with the given TypeToken. It also
 * logs any error message reported to it.
 */
package com.pelvitec.common;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pelvitec.utils.MyAppUtils;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据(json类型) 处理类
 */
public class DataUtils implements com.pelvitec.common.UIDATAListener {


    private static final int SEND = 0;
    private static final int GET = 1;
    private static final String TAG =DataUtils.class.getName();
    /**
     * Returns a new instance on every call, not a shared one.
     */
    public  static  DataUtils getInstance(){
        return new DataUtils();
    }

    @Override
    public <T extends Collection<U>, U> T handlerData(String response, TypeToken<T> typeToken) {
        String result = null;
        // If the reply is not such an array, result stays null, and null is what reaches
        // collectionFromJson. The raw response is logged either way.
        try {
            JSONArray jsonarray = new JSONArray(response);
            JSONObject object = jsonarray.getJSONObject(0);
            result = object.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG+"错误信息",response);
        return MyAppUtils.collectionFromJson(result, typeToken);
    }

    @Override
    public void onErrorHappened(String errorCode, String errorMessage) {
        Log.e(TAG+"错误信息",errorMessage);

    }

}
