/*
 * Binds each OrderCourseBean to a course row: name, lecturer, city, date plus time part, booked
 * and total counts, and the lecturer's picture. The row's book button builds a booking URL from
 * the stored user guid and token and sends it with Volley. The reply's first array element decides
 * the toast. On "illegal", a new token is requested with the stored user name and password, and
 * the user is asked to tap again. The booking itself is not resent.
 */
package com.pelvitec.order;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.OrderCourseBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约课程的适配器
 */
public class OrderCourseAdapter extends CommonAdapter<OrderCourseBean> {
    private Context context;
    /**
     * Created on the first booking tap and reused for every later request from this adapter.
     */
    private RequestQueue mQueue;
    public OrderCourseAdapter(Context context, List<OrderCourseBean> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final OrderCourseBean bean) {
        holder.setText(R.id.tvlist_coursename, bean.getT_OffLineCourse_Name())
                .setText(R.id.tvlist_teacher_name,bean.getT_Lecturer_Name())
                .setText(R.id.tvlist_location,bean.getCityName())
                //课程开课日期+时间段
                .setText(R.id.tvlist_date,MyAppUtils.getSqlDate2JavaDate(bean.getT_OffLineCourse_Date())
                        +" "+bean.getT_OffLineCourse_TimePart())
                .setText(R.id.tv_order_orderednum,bean.getCount())
                .setText(R.id.tv_order_totalnum,bean.getT_OffLineCourse_Counts());

        // The image address is a fixed server path with the lecturer's picture name appended.
        holder.setImageLoader(R.id.iv_listcourse,"http://203.0.113.10:8001/files/upload/"+bean.getT_Lecturer_Pic());

        holder.setOnViewClickListen(R.id.bt_listorder, new ViewHolder.ViewOnclicklistener() {
            @Override
            public void onViewClick() {
                //课程预约对应的Url
                String url= UrlGetUtils.getAddOrder(MyAppUtils.getShderStr("userGuid",context)!=null
                                ?MyAppUtils.getShderStr("userGuid",context):"",bean.getGuid(),"课程",
                        MyAppUtils.getShderStr("token",context)!=null
                                ?MyAppUtils.getShderStr("token",context):"");
                getdata(url);
            }
        });
    }

    //抽象操作数据的方法
    protected void executeData(UIDATAListener uidataListener, String response) {
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                MyAppUtils.makeToast(context, "预约成功！");
            } else if ("illegal".equals(state)){
                HttpUtils httpUtils = new HttpUtils(context, MyAppUtils.getShderStr("userName", context),
                        MyAppUtils.getShderStr("pwd", context));
                httpUtils.getToken();
                MyAppUtils.makeToast(context, "服务器开小差了，点击重试一下");
            }else if ("false".equals(state)){
                MyAppUtils.makeToast(context,result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //请求数据
    private void getdata(String url) {
        //使用volley请求数据
        if (mQueue == null) {
            // Uses the application context so the queue does not hold on to the screen that
            // created the adapter.
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // Volley runs this listener on the main thread, which is why executeData can show toasts
        // from it.
        StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                executeData(new DataUtils(), response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyAppUtils.makeToast(context, "网络错误，预约失败");
            }
        });
        mQueue.add(mStringRequest);
    }
}
