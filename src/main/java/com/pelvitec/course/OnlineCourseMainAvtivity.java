/*
 * Builds the online-course home screen. On creation it sends three Volley string requests:
 * recommended teachers, a course list, and banner items. Each request carries a type number that
 * routes its response to a matching parser. Each parser checks the state flag, stores the decoded
 * list in a field and posts to the shared handler. The handler counts these posts and, once three
 * have arrived, binds the banner, teacher grid and course grid from the stored lists and hides the
 * main frame. Two text links open the full teacher and course lists.
 */
package com.pelvitec.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.comment.CourseImageHolderView;
import com.pelvitec.entity.CourseListBean;
import com.pelvitec.entity.TeacherBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;
import com.pelvitec.widget.InsideGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线课程主界面
 */
public class OnlineCourseMainAvtivity extends Activity implements View.OnClickListener {
    private ConvenientBanner convenientBanner;
    private InsideGridView gd_recomteacher;//推荐老师
    private InsideGridView gvhot_lesson;//热门课程
    private TeacherAdapter adapter;
    private CourseAdapter courseAdapter;
    private RequestQueue mQueue;
    private List<TeacherBean> teacherDatas;
    private List<CourseListBean> courseDatas;
    private List<CourseListBean> advDatas;
    private List<String> advImgs;
    private TextView tv_lesson_more,recomm_techer_more;
    /**
     * Counts parsed responses since the last full refresh; the handler redraws and resets it at 3,
     * and onDestroy also zeroes it.
     */
    private int count = 0;
    private RelativeLayout onlinecourse_frame;//导航布局
    private RelativeLayout main_frame;//主布局
    private CircleProgressBar loadingProgress;//圆形加载
    // 三个请求都返回后再统一刷新界面
    private   Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The message's what value (0, 1 or 2) is ignored and only arrivals are counted, so
            // binding waits for all three parsers in any order, e.g. teachers (1), banner (0),
            // courses (2).
            count++;
            if (count==3){
                loadadv();
                loadTeacherdatas();
                loadCourse();
                // Hiding main_frame after binding uncovers the loaded content; the error listener
                // hides it as well.
                main_frame.setVisibility(View.GONE);
                count=0;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlie_course);
        AppUtils.BackTitle(OnlineCourseMainAvtivity.this, "创业导师");
        initview();
        // Type 0 is parsed by executeData (teachers), type 1 by executeCourseData, and type 2 by
        // excuteAdvDatas; the requests run concurrently and can finish in any order.
        getdata(UrlGetUtils.getRecommentTeacher("10", MyAppUtils.aesEncode("top")), 0);
        getdata(UrlGetUtils.getCourseUrl("1", "10", MyAppUtils.aesEncode("type")), 1);
        getdata(UrlGetUtils.getRecommentCourse("0", "3", MyAppUtils.aesEncode("type")), 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OnlineCourseMain"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OnlineCourseMain"); //统计页面
        MobclickAgent.onPause(this);
    }

    private void initview() {
        onlinecourse_frame=(RelativeLayout)findViewById(R.id.onlinecourse_frame);
        convenientBanner = (ConvenientBanner) findViewById(R.id.lesson_convenientBanner);
        convenientBanner.setPageIndicator(new int[]{ R.drawable.gray_oval, R.drawable.white_oval});
        gd_recomteacher = (InsideGridView) findViewById(R.id.gd_recomteacher);
        gvhot_lesson = (InsideGridView) findViewById(R.id.gvhot_lesson);
        tv_lesson_more=(TextView)findViewById(R.id.tv_lesson_more);
        recomm_techer_more=(TextView)findViewById(R.id.recomm_techer_more);
        main_frame=(RelativeLayout)findViewById(R.id.main_frame);
        loadingProgress=(CircleProgressBar)findViewById(R.id.load_progress);
        // The loading spinner cycles through the colors of the google_colors array resource.
        int[] colors = getResources().getIntArray(R.array.google_colors);
        loadingProgress.setColorSchemeColors(colors);
        recomm_techer_more.setOnClickListener(this);
        tv_lesson_more.setOnClickListener(this);
    }

    /**
     * 课程数据解析
     */
    private void executeCourseData(UIDATAListener uidataListener, String response) {
        JSONObject ja = null;
        try {
            // The response must be a JSON array whose first object carries a state string; only
            // the exact text true continues.
            JSONArray array = new JSONArray(response);
            ja = array.getJSONObject(0);
            String state = ja.getString("state");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<CourseListBean>> typeToken = new TypeToken<List<CourseListBean>>() {
                };
                // The whole response string and the type token go to the listener, which returns
                // the decoded list that loadCourse later binds.
                courseDatas = uidataListener.handlerData(response, typeToken);
                // If the state is not true or parsing throws, no message is sent, so the count
                // stays short of 3 and nothing is bound.
                handler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载课程
     */
    private void loadCourse() {

        // Binds the hot-course grid from whatever courseDatas holds when the handler fires.
        courseAdapter = new CourseAdapter(OnlineCourseMainAvtivity.this, courseDatas, R.layout.grid_lesson_item, 3);
        gvhot_lesson.setAdapter(courseAdapter);
        gvhot_lesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(OnlineCourseMainAvtivity.this,ClassPlayActivity.class);
                // The clicked position indexes courseDatas directly, so the list must match the
                // adapter's items; that course's guid is passed to ClassPlayActivity.
                intent.putExtra("guid",courseDatas.get(position).getGuid());
                startActivity(intent);
            }
        });
    }

    /**
     * 推荐老师数据解析
     */
    private void executeData(UIDATAListener uidataListener, String response) {

        JSONObject ja = null;
        try {
            JSONArray array = new JSONArray(response);
            ja = array.getJSONObject(0);
            String state = ja.getString("state");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<TeacherBean>> typeToken = new TypeToken<List<TeacherBean>>() {
                };
                // The decoded teacher list is kept for loadTeacherdatas and for looking up clicked
                // items.
                teacherDatas = uidataListener.handlerData(response, typeToken);
                handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载推荐老师
     */
    private void loadTeacherdatas() {
        gd_recomteacher = (InsideGridView) findViewById(R.id.gd_recomteacher);
        adapter = new TeacherAdapter(this, teacherDatas, R.layout.gd_recomteacher_item, 4);
        gd_recomteacher.setAdapter(adapter);
        gd_recomteacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OnlineCourseMainAvtivity.this, TeacherDetailActivity.class);
                // The clicked position picks the teacher whose guid opens TeacherDetailActivity.
                intent.putExtra("guid", teacherDatas.get(position).getGuid());
                startActivity(intent);
            }
        });
    }

    /**
     * 解析广告
     */
    private void excuteAdvDatas(UIDATAListener uidataListener, String response) {
        JSONObject ja = null;
        try {

            JSONArray array = new JSONArray(response);
            ja = array.getJSONObject(0);
            String state = ja.getString("state");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<CourseListBean>> typeToken = new TypeToken<List<CourseListBean>>() {
                };
                // Banner entries reuse CourseListBean and are bound by loadadv.
                advDatas = uidataListener.handlerData(response, typeToken);
                handler.sendEmptyMessage(0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 轮播图
     */
    private void loadadv() {
        // Each banner page is drawn by a CourseImageHolderView from the matching advDatas entry.
        convenientBanner.setPages(
                new CBViewHolderCreator<CourseImageHolderView>() {
                    @Override
                    public CourseImageHolderView createHolder() {
                        return new CourseImageHolderView();
                    }
                }, advDatas);
        // Auto-scrolling starts only after the pages have been set.
        convenientBanner.startTurning(3000);

    }

    /**
     * 网络请求
     */
    private void getdata(String url, final int type) {
        // All calls share one queue, built on the first call.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        StringRequest mStringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers responses on the main thread by default, so the parsers
                        // and the handler's counter run on one thread.
                        switch (type) {
                            case 0:
                                executeData(new DataUtils(), response);
                                break;
                            case 1:
                                executeCourseData(new DataUtils(), response);
                                break;
                            case 2:
                                excuteAdvDatas(new DataUtils(), response);
                                break;
                            default:
                                break;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure in any one request hides main_frame and shows a toast without
                // advancing the counter, so the banner and grids stay unbound.
                main_frame.setVisibility(View.GONE);
                Toast.makeText(OnlineCourseMainAvtivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(mStringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch; nulling it means a later getdata would build a
        // new queue.
        if (mQueue != null) {
            mQueue.stop();
        }
        mQueue = null;
        count=0;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The teacher link opens TeacherListMainActivity and the course link opens
        // CourseListActivity; other ids do nothing.
        switch (v.getId()) {
            case R.id.recomm_techer_more:
                Intent techerintent=new Intent(OnlineCourseMainAvtivity.this,TeacherListMainActivity.class);
                startActivity(techerintent);
                break;
            case R.id.tv_lesson_more:
                Intent intent=new Intent(OnlineCourseMainAvtivity.this,CourseListActivity.class);
                startActivity(intent);
                break;
                default:
                break;
        }

    }
}
