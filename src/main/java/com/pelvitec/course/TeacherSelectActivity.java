/*
 * Collects up to three teacher filters (type, best and industry), each chosen on
 * TeacherItemSelectActivity, then queries the teacher list and returns the outcome to the caller.
 * The caller's tab guid arrives in the launch intent. Picked names are shown in the rows, and
 * their ids are kept in fields until commit. On commit, getdata sends one request, and excuteData
 * sets result 1 with the list under "data", or result 2, and then finishes.
 */
package com.pelvitec.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.TeacherListBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//根据条件进行选择
public class TeacherSelectActivity extends Activity implements View.OnClickListener {

    private RelativeLayout select_classtype, teacher_select_best, teacher_select_industry;

    /**
     * The id fields stay null until a pick returns; the commit path turns a null id into an empty
     * string.
     */
    private String guid, type, typeid, industry, best, bestid, industryid;

    private TextView tv_result_teachertype, tv_result_teacherindustry, tv_result_teacherbest;

    private Button bt_project_select_commit;

    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherselect);
        AppUtils.BackTitle(this, "筛选");
        initview();
        initdatas();
    }

    /**
     * guid is the caller's tab category and stays null when the extra is absent.
     */
    private void initdatas() {
        Intent intent = this.getIntent();
        if (intent != null) {
            guid = intent.getStringExtra("guid");
        }
    }

    private void initview() {
        select_classtype = (RelativeLayout) findViewById(R.id.select_classtype);
        teacher_select_best = (RelativeLayout) findViewById(R.id.teacher_select_best);
        teacher_select_industry = (RelativeLayout) findViewById(R.id.teacher_select_industry);
        tv_result_teacherindustry = (TextView) findViewById(R.id.tv_result_teacherindustry);
        tv_result_teacherbest = (TextView) findViewById(R.id.tv_result_teacherbest);
        tv_result_teachertype = (TextView) findViewById(R.id.tv_result_teachertype);
        bt_project_select_commit = (Button) findViewById(R.id.bt_project_select_commit);
        select_classtype.setOnClickListener(this);
        teacher_select_best.setOnClickListener(this);
        teacher_select_industry.setOnClickListener(this);
        bt_project_select_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_classtype:
                // Request codes 1, 2 and 3 go with the tags "type", "best" and "industry", and
                // they select the matching branch in onActivityResult.
                Intent intent_type = new Intent(this, TeacherItemSelectActivity.class);
                intent_type.putExtra("tag", "type");
                startActivityForResult(intent_type, 1);
                break;
            case R.id.teacher_select_best:
                Intent intent_best = new Intent(this, TeacherItemSelectActivity.class);
                intent_best.putExtra("tag", "best");
                startActivityForResult(intent_best, 2);
                break;
            case R.id.teacher_select_industry:
                Intent intent_industry = new Intent(this, TeacherItemSelectActivity.class);
                intent_industry.putExtra("tag", "industry");
                startActivityForResult(intent_industry, 3);
                break;
            case R.id.bt_project_select_commit:
                // With nothing picked, all three ids become "", so the request uses the tab guid
                // and empty filters.
                if (typeid == null) {
                    typeid = "";
                }
                if (bestid == null) {
                    bestid = "";
                }
                if (industryid == null) {
                    industryid = "";
                }
                // The argument order is the picked type (else the tab guid), bestid, industryid,
                // empty keyword, empty field, then the encoded "style" value.
                getdata(UrlGetUtils.getTeacherList("".equals(typeid) ? guid : typeid, bestid, industryid, "", "", MyAppUtils.aesEncode("style")));
                break;
        }
    }

    /**
     * The screen finishes only after a response parses; a JSON error or a network error leaves it
     * open with the picks kept, so commit can be pressed again.
     */
    private void excuteData(UIDATAListener listener, String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String state = jsonObject.getString("state");
            System.out.println(state);
            if ("true".equals(state)) {
                TypeToken<List<TeacherListBean>> typeToken = new TypeToken<List<TeacherListBean>>() {
                };
                List<TeacherListBean> mdatas = listener.handlerData(response, typeToken);
                System.out.println(mdatas);
                // The caller reads only the extras; result 1 with the TeacherListBean list makes
                // the current tab show that list.
                Intent intent = new Intent(this, TeacherListActivity.class);
                intent.putExtra("data", (Serializable) mdatas);
                setResult(1, intent);
                finish();
            } else {
                // Result 2 makes the caller send -1 to the tab; the "none" extra is not read on
                // that path.
                Intent intent = new Intent(this, TeacherListActivity.class);
                intent.putExtra("data", "none");
                setResult(2, intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the queue on first use; each commit adds one GET request to it.
     */
    private void getdata(String url) {
        System.out.println(url);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        StringRequest mStringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        excuteData(new DataUtils(),response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TeacherSelectActivity.this, "网络请求错误", Toast.LENGTH_LONG).show();
            }
        });
// 将创建好的StringRequest 添加进一个请求队列
        mQueue.add(mStringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers when this screen closes.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // A branch runs when either the request code or the result code equals its number; for
            // example, request 2 returning result 1 runs the first two branches.
            if (1 == resultCode || 1 == requestCode) {
                // getExtras() must be non-null here; the name fills the row's text and the id is
                // kept for the commit request.
                type = data.getExtras().getString("type");
                typeid = data.getExtras().getString("typeid");
                tv_result_teachertype.setText(type);
            }
            if (2 == resultCode || 2 == requestCode) {
                best = data.getExtras().getString("best");
                bestid = data.getExtras().getString("bestid");
                tv_result_teacherbest.setText(best);
            }
            if (3 == resultCode || 3 == requestCode) {
                industry = data.getExtras().getString("industry");
                industryid = data.getExtras().getString("industryid");
                tv_result_teacherindustry.setText(industry);
            }
        } else {
            // data is null when the picker closes without setting a result, for example on back
            // press.
            Toast.makeText(this, "您没有选择结果", Toast.LENGTH_SHORT).show();
        }
    }
}
