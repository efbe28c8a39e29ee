/*
 * Fetches a URL with Volley and parses the server's JSON into entity lists chosen by a type code.
 * Creating an instance starts the request at once from the constructor. The response listener
 * unwraps the result field of the first array element and hands it to parsejson for type 0 or
 * parseRaisejson for type 1. All instances share one request queue through a static field.
 */
package com.pelvitec.https;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvitec.entity.ProjectTypeItem;
import com.pelvitec.entity.RaiseProjectItem;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataGetAndParse {
    private Context context;
    private String url;
    private int type;
    /**
     * Created lazily on the first request and then reused by every instance; it is built from the
     * application context so the static field keeps no activity alive.
     */
    private static RequestQueue mQueue;

    public DataGetAndParse(Context context, String url, int type) {
        this.context = context;
        this.url = url;
        this.type = type;
        // The fields must be assigned before this call, because getdata reads url, context and
        // type.
        getdata();
    }

    public void getdata() {
        System.out.println(url);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest mStringRequest = new StringRequest(url,
                new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                try {
                    System.out.println(s);
                    // Expects a top-level array and reads only element 0; a missing element or
                    // result key throws JSONException, which is printed and otherwise ignored.
                    JSONArray jsonArray = new JSONArray(s);
                    JSONObject object = jsonArray.getJSONObject(0);
                    // getString also returns a nested array or object as its JSON text, and that
                    // text is what Gson parses below.
                    String jsonString = object.getString("result");
                    // Type codes other than 0 and 1 skip parsing.
                    switch (type) {
                        case 0:
                            parsejson(jsonString);
                            break;
                        case 1:
                            parseRaisejson(jsonString);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        mQueue.add(mStringRequest);
    }

    /**
     * Add projecttype to list 返回一个项目类型的集合
     */
    private List<ProjectTypeItem> parsejson(String jsonString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List element type that erasure would drop, so
        // Gson builds ProjectTypeItem objects rather than maps.
        Type type = new TypeToken<List<ProjectTypeItem>>() {
        }.getType();
        List<ProjectTypeItem> list = gson.fromJson(jsonString, type);
        for (int i = 0; i < list.size(); i++) {
            Log.e("循环打印", list.get(i).getGuid());
        }
        return list;
    }


    private List<RaiseProjectItem> parseRaisejson(String jsonString) {

        Gson gson = new Gson();
        Type type = new TypeToken<List<RaiseProjectItem>>() {
        }.getType();
        List<RaiseProjectItem> list = gson.fromJson(jsonString, type);
        System.out.println(list);
        for (int i = 0; i < list.size(); i++) {
            Log.e("循环打印", list.get(i).getIndustryName());
            Log.e("循环打印", list.get(i).getCityName());
            Log.e("循环打印", list.get(i).getT_Project_Name());
        }
        return list;
    }
}
