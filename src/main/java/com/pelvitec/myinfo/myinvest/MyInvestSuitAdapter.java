/*
 * Binds MyInvestBean rows into the interested-project list item, filling the phase, name, person,
 * position, one-line pitch and finance-phase text, and loading a cover image from the server. It
 * also holds a request path. getParams builds a guid and state map, getData posts it and dismisses
 * the dialog helper when a reply arrives, and type 0 or 1 decides whether the reply is reported as
 * interested or not suitable. Replies are read as in the fragment, from the state and result of
 * the first array element.
 */
package com.pelvitec.myinfo.myinvest;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.myinfo.MyInvestBean;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInvestSuitAdapter extends CommonAdapter<MyInvestBean> {

    /**
     * Callback the creator supplies for row actions, stored at construction.
     */
    private OnCareClick onCareClick;
    /**
     * Checked for null before each dismiss in getData.
     */
    private DialogHelper dialogHelper;

    public interface OnCareClick {
        public void onClick(int position);

    }

    public MyInvestSuitAdapter(Context context, List<MyInvestBean> mdatas, int layoutId,
                               int configType, OnCareClick onCareClick) {
        super(context, mdatas, layoutId, configType);
        // Stores the context in the inherited field so the toast calls in the reply handlers have
        // a context to use.
        this.context = context;
        this.onCareClick = onCareClick;

    }


    @Override
    public void convert(ViewHolder holder, MyInvestBean ProjectsBean) {


        holder.setText(R.id.tv_proPharse, ProjectsBean.getPhaseName())
                .setText(R.id.tv_project_name, ProjectsBean.getT_Project_Name())
                .setText(R.id.tv_person_name, ProjectsBean.getT_User_RealName())
                .setText(R.id.tv_person_job, ProjectsBean.getPositionName())
                .setText(R.id.tv_project_introduce, ProjectsBean.getT_Project_OneWord())
                .setText(R.id.tv_prodes, ProjectsBean.getFinancePhaseName());
        // The cover picture value is appended to the server's image folder path to form the URL
        // the holder loads.
        holder.setImageLoader(R.id.iv_partner_head, "http://203.0.113.10:8002/Attach/Images/" + ProjectsBean.getT_Project_ConverPic());

    }

    /**
     * 项目管理
     *
     * @param url
     * @param type
     */
    private void getData(String url, final int type, final Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // type 0 reports a reply as interested and type 1 as not suitable; in both cases
                // any dialog is dismissed before the reply is parsed.
                switch (type) {
                    case 0://感兴趣
                        if (dialogHelper != null) {
                            dialogHelper.dismissDialog();
                        }
                        executeSuitData(new DataUtils(), response);
                        break;
                    case 1://不感兴趣

                        if (dialogHelper != null) {
                            dialogHelper.dismissDialog();
                        }
                        executeNotSuitData(new DataUtils(), response);
                        break;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() == null) {
                }

            }
        }, sendParams);


    }

    /**
     * 不合适
     */
    private void executeNotSuitData(UIDATAListener uidataListener, String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonobj = jsonArray.getJSONObject(0);
            String status = jsonobj.getString("state");
            String result = jsonobj.getString("result");
            System.out.println(status);
            // On "true" a fixed toast confirms the choice, and on "false" the server's result text
            // is shown instead; any other state or a JSON error shows nothing.
            if ("true".equals(status)) {

                MyAppUtils.makeToast(context, "不合适！");

            } else if ("false".equals(status)) {
                MyAppUtils.makeToast(context, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 感兴趣
     */
    private void executeSuitData(UIDATAListener uidataListener, String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonobj = jsonArray.getJSONObject(0);
            String status = jsonobj.getString("state");
            String result = jsonobj.getString("result");
            System.out.println(status);
            if ("true".equals(status)) {

                MyAppUtils.makeToast(context, "感兴趣！");

            } else if ("false".equals(status)) {
                MyAppUtils.makeToast(context, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 传入参数
     *
     * @param guid
     * @param state
     * @return
     */
    private HashMap<String, String> getParams(String guid, String state) {
        // guid identifies the project, state carries the choice, and Token is sent beside them.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("guid", guid);//项目guid
        params.put("state", state);
        params.put("Token", MyAppUtils.aesEncode("guid"));
        return params;

    }

}
