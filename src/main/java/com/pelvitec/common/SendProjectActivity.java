/*
 * Shows a list of one user's projects, fetched with a single POST, and either hands a chosen
 * project's guid back to the caller or opens its details. onCreate runs initData before initView
 * because initView builds the request parameters from the userGuid that initData fills in. The
 * response goes through getData to executeData, which parses it with a DataUtils instance and
 * fills projectDatas, the list shared with the adapter and the click handler.
 */
package com.pelvitec.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.entity.enterprice.project.ProjectListModel;
import com.pelvitec.found.project.ProjectDetailActivity;
import com.pelvitec.found.project.ProjectListAdapter;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendProjectActivity extends BaseActivity {
    private LinearLayout ll_top_back;
    private ListView lv_send_project;
    private List<ProjectListModel> projectDatas;
    private String userGuid = "";
    /**
     * Value of the int "type" extra that switches the screen to another user's projects, whose
     * guid comes from the "guid" extra.
     */
    public static final int OTHRE = 1;
    private int pageIndex = 1;
    private ProjectListAdapter adapter;
    private TextView pro_title;
    private View footView;
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_project);
        initData();
        initView();
    }

    private void initData() {
        Intent data = getIntent();
        pro_title = (TextView)findViewById(R.id.pro_title);

        // With no intent, userGuid keeps its empty default and no title is set.
        if (data != null) {
            if (data.getIntExtra("type", 0) == OTHRE) {
                userGuid = data.getStringExtra("guid");
                pro_title.setText("他的项目");
            } else {
                pro_title.setText("选择项目");
                // Falls back to an empty guid when the stored user info has no "Guid" entry.
                userGuid = SharePreUtils.getuserInfo("Guid", SendProjectActivity.this) == null ? "" : SharePreUtils.getuserInfo("Guid", SendProjectActivity.this);
            }
        }
    }

    private void initView() {
        lv_send_project = (ListView) findViewById(R.id.lv_send_project);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);

        ll_top_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list must exist before the request, since executeData appends to it when the
        // response arrives.
        projectDatas = new ArrayList<>();
        getData("http://203.0.113.10:8002/webservice/Project_WebService.asmx/GetMyProject", 0, getParams_2());
        // Read as a String extra here, separate from the int read of the same key in initData; an
        // absent value falls through to the details branch.
        final String type = getIntent().getStringExtra("type");
        lv_send_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions map directly to projectDatas because the adapter is built on that same
                // list.
                intent.putExtra("projectGuid", projectDatas.get(position).getGuid());

                // Types "0", "1" and "2" return the guid to the caller with result codes 101, 102
                // and 103 and close; any other value opens the project details and keeps this
                // screen open.
                if ("0".equals(type)){
                    setResult(101, intent);
                    finish();
                }else if ("1".equals(type)){
                    setResult(102, intent);
                    finish();
                }else if ("2".equals(type)){
                    setResult(103, intent);
                    finish();
                } else {
                    Intent intent2 = new Intent(SendProjectActivity.this, ProjectDetailActivity.class);
                    intent2.putExtra("guid", projectDatas.get(position).getGuid());
                    startActivity(intent2);
                }
            }
        });
    }

    /**
     * Only type 0 has a handler; a response for any other type is logged and dropped.
     */
    private void getData(String url, final int type, Map<String, String> sendParams) {
        RequestManager.Post(url, SendProjectActivity.this
                , new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        switch (type) {
                            case 0:
                                executeData(new DataUtils(), response);
                                break;
                            default:
                                break;
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.getMessage() == null){
                        }
                        // Every failure shows the same toast and leaves the list unchanged.
                        Toast.makeText(SendProjectActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                }, sendParams);
    }

    /**
     * Expects a JSON array whose first object holds "state" and "result"; if either key is
     * missing, getString throws and the catch below leaves the list as it was.
     */
    private void executeData(UIDATAListener uidataListener, String response) {
        JSONObject mObject;
        try {
            JSONArray array = new JSONArray(response);
            mObject = array.getJSONObject(0);
            String state = mObject.getString("state");
            mObject.getString("result");
            System.out.println(state);
            // Any state other than "true" or "false" changes nothing.
            if ("true".equals(state)) {
                TypeToken<List<ProjectListModel>> typeToken = new TypeToken<List<ProjectListModel>>() {

                };
                List<ProjectListModel> mDatas = uidataListener.handlerData(response, typeToken);
                // Later responses reuse the adapter: a refresh first empties the list, then the
                // new page is appended, so without a refresh pages accumulate.
                if (adapter != null) {
                    if (isRefresh) {
                        projectDatas.clear();
                        isRefresh = false;
                    }
                    if (footView != null) {
                        if (footView.getVisibility() == View.VISIBLE) {
                            footView.setVisibility(View.GONE);
                        }
                    }
                    projectDatas.addAll(mDatas);
                    adapter.notifyDataSetChanged();
                } else {
                    // The first response creates the adapter over projectDatas itself, so later
                    // changes to that list only need notifyDataSetChanged.
                    projectDatas.addAll(mDatas);
                    adapter = new ProjectListAdapter(SendProjectActivity.this, projectDatas, R.layout.project_list_item, 5, new ProjectListAdapter.OnCareClick() {
                        @Override
                        public void onClick(int position) {
                            // 点击关注的按钮响应事件
                        }
                    });
                    lv_send_project.setAdapter(adapter);
                }

            } else if ("false".equals(state)) {
                // A "false" state empties the list, so the screen shows no projects.
                projectDatas.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (isRefresh) {
                    isRefresh = false;
                }
                if (footView != null) {
                    if (footView.getVisibility() == View.VISIBLE) {
                        footView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page pageIndex (1 on first load) with 10 items per page and ifAudit set to -1, for
     * the guid chosen in initData.
     */
    private HashMap<String, String> getParams_2() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userGuid", userGuid);
        params.put("ifAudit", "-1");
        params.put("page", pageIndex + "");
        params.put("pagesize", "10");
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        Log.e("params", params.toString());
        return params;
    }
}
