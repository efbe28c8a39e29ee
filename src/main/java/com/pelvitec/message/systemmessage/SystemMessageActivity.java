/*
 * Lists system messages fetched from a web service and lets the user delete one. onCreate builds
 * the views, shows a loading dialog and sends a list request (type 0), and pull-to-refresh repeats
 * that request after a delay. The adapter's delete callback stores the message guid in delGuid and
 * sends a type 1 request. getData posts through RequestManager and routes the reply by type: type
 * 0 fills the list through executeData, and type 1 shows the server's message and, on success,
 * reloads the list. getParams reads delGuid, so it must be set before getParams(1) runs.
 */
package com.pelvitec.message.systemmessage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.found.makerspace.MakerSpaceEntity;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 系统消息
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout ll_top_back;
    private ListView lv_system_message;
    private PtrFrameLayout ptr_header;
    /**
     * This list is replaced with a new one on each successful load and handed to the adapter. The
     * delete callback indexes it by row position.
     */
    private List<SystemMessageEntity> datas;
    private SystemMsgAdapter adapter;
    private DialogHelper dialogHelper;
    private boolean isRefresh;
    private int pageIndex = 1;
    /**
     * Guid of the message being deleted. It is written in the delete callback just before
     * getParams(1) reads it.
     */
    private String delGuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initView();
        // The dialog is closed by executeData, by the delete branch, or by the error listener.
        dialogHelper.showLodingDialog(this, "");
        getData("http://203.0.113.10:8002/webservice/HistoryPush_WebService.asmx/GetHistoryPush", 0, getParams(0));
    }

    private void initView() {
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        lv_system_message = (ListView) findViewById(R.id.lv_system_message);
        ptr_header = (PtrFrameLayout) findViewById(R.id.ptr_header);
        dialogHelper = new DialogHelper();

        datas = new ArrayList<>();
        // Each delete tap reports a row position. That position is mapped back to an entity
        // through the activity's datas field.
        adapter = new SystemMsgAdapter(SystemMessageActivity.this, datas, R.layout.system_msg_item, -1, new SystemMsgAdapter.DeleteMsgListener() {
            @Override
            public void onDeleteMsgListener(int position) {
                // This works because executeData assigns datas and passes that same list to
                // adapter.setDatas.
                delGuid = datas.get(position).getGuid();
                dialogHelper.showLodingDialog(SystemMessageActivity.this,"");
                getData("http://203.0.113.10:8002/webservice/HistoryPush_WebService.asmx/DelHistoryPush", 1, getParams(1));
            }
        });
        lv_system_message.setAdapter(adapter);
        lv_system_message.setOnItemClickListener(this);

        ptr_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload runs 1000 ms after the pull starts. refreshComplete in the response
                // or error handler then collapses the header.
                ptr_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageIndex = 1;
                        getData("http://203.0.113.10:8002/webservice/HistoryPush_WebService.asmx/GetHistoryPush", 0, getParams(0));
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ll_top_back.setOnClickListener(this);
    }

    /**
     * type chooses how the reply is handled: 0 is a list load and 1 is a delete. Any other value
     * matches no case, so the response is only logged.
     */
    private void getData(String url, final int type, final Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response   push==",response);
                switch (type) {
                    case 0:
                        // refreshComplete is called for both types, even when no pull is in
                        // progress.
                        ptr_header.refreshComplete();
                        executeData(new DataUtils(), response);
                        break;
                    case 1:
                        ptr_header.refreshComplete();
                        try {
                            // The reply must be a JSON array whose first object has string "state"
                            // and "result" fields; any other shape throws JSONException. For
                            // example, [{"state":"true","result":"..."}] takes the success branch.
                            JSONObject json = new JSONArray(response).getJSONObject(0);
                            String state = json.getString("state");
                            String result = json.getString("result");
                            if ("true".equals(state)) {
                                MyAppUtils.makeToast(SystemMessageActivity.this, result);
                                // After a successful delete the list is reloaded with a type 0
                                // request. The dialog is dismissed right after that request is
                                // sent, not when it returns.
                                getData("http://203.0.113.10:8002/webservice/HistoryPush_WebService.asmx/GetHistoryPush", 0, getParams(0));
                                dialogHelper.dismissDialog();
                            } else if ("false".equals(state)) {
                                MyAppUtils.makeToast(SystemMessageActivity.this, result);
                                dialogHelper.dismissDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failed request closes both the pull header and the dialog, whatever its
                // type.
                ptr_header.refreshComplete();
                dialogHelper.dismissDialog();
                if (error.getMessage() == null) {
                }
            }
        }, sendParams);

    }

    /**
     * Reads the same state/result envelope as the delete branch. On "true" the whole response is
     * converted to entities through getDatas; on "false" the adapter is cleared.
     */
    private void executeData(final UIDATAListener uidataListener, String response) {

        try {
            JSONObject json = new JSONArray(response).getJSONObject(0);
            String state = json.getString("state");
            String result = json.getString("result");
            if ("true".equals(state)) {
                TypeToken<List<MakerSpaceEntity>> typeToken = new TypeToken<List<MakerSpaceEntity>>() {
                };
                // The full response string is passed for conversion, not just the "result" field.
                datas = getDatas(new DataUtils(), response);
                adapter.setDatas(datas);
                dialogHelper.dismissDialog();
            } else if ("false".equals(state)) {
                // Only the adapter is cleared here; the datas field keeps its previous list.
                adapter.clearDatas();
                dialogHelper.dismissDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialogHelper.dismissDialog();
        }
    }

    /**
     * Builds the form body. Type 0 sends the user guid from preferences, type 1 sends delGuid, and
     * both add a Token from MyAppUtils.aesEncode of the parameter's name. Any other type returns
     * an empty map.
     */
    private Map<String, String> getParams(int type) {
        Map<String, String> params = new HashMap<>();
        switch (type) {
            case 0:
                params.put("userGuid", SharePreUtils.getuserInfo("Guid", this));
                params.put("Token", MyAppUtils.aesEncode("userGuid"));
                break;
            case 1:
                params.put("guid", delGuid);
                params.put("Token", MyAppUtils.aesEncode("guid"));
                break;
        }
        return params;
    }

    private List<SystemMessageEntity> getDatas(final UIDATAListener uidataListener, String response) {
        // The TypeToken carries the generic type List<SystemMessageEntity> to handlerData, which
        // performs the conversion.
        TypeToken<List<SystemMessageEntity>> typeToken = new TypeToken<List<SystemMessageEntity>>() {
        };
        return uidataListener.handlerData(response, typeToken);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
