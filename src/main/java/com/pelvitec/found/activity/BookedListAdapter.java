/*
 * Shows each applicant as a row with an avatar, a name and a follow icon, and sends a follow or
 * unfollow request when that icon is tapped. The adapter keeps its own set of applicant GUIDs that
 * are in the followed state. convert reads this set to pick each row's icon. The response handler
 * changes the set and the icon only when the server reports "true". A loading dialog opens before
 * each request and closes on a "true" or "false" state or on a network error.
 */
package com.pelvitec.found.activity;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookedListAdapter extends CommonAdapter<ActiveDetailsEntity.ApplyUsersEntity> {
    /**
     * Starts empty, so every row first shows the add icon until a successful toggle adds its GUID
     * here; only getData's response handler changes it.
     */
    private Set<String> focusGuids = new HashSet<String>();

    private OnCareClick onCareClick;

    public interface OnCareClick {
        void onClick(int position);
    }

    /**
     * A new instance is stored on each tap, and the callbacks dismiss whichever dialog the field
     * holds when they run.
     */
    private DialogHelper dialogHelper;

    public BookedListAdapter(Context context,
                             List<ActiveDetailsEntity.ApplyUsersEntity> mdatas, int layoutId, int configType, OnCareClick onCareClick) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
        this.onCareClick = onCareClick;
    }

    @Override
    public void convert(final ViewHolder holder, final ActiveDetailsEntity.ApplyUsersEntity bean) {
        // The avatar address is a fixed attachment base path with the applicant's picture name
        // appended.
        holder.setImageLoader(R.id.head_img, "http://203.0.113.10:8002/Attach/User/" + bean.getApplyUserPic());
        holder.setText(R.id.tv_praise_username, bean.getApplyUserRealName());//报名人名字
        // The icon comes from the adapter's local toggle set, not from the applicant data, so a
        // row rebound after scrolling keeps its toggled icon.
        if (focusGuids.contains(bean.getApplyUserGuid())) {
            holder.setImageResouce(R.id.iv_care, R.mipmap.cancel);//已关注
        } else {
            holder.setImageResouce(R.id.iv_care, R.mipmap.add_care);//未关注
        }
        holder.setOnViewClickListen(R.id.iv_care, new ViewHolder.OnViewclicklistener() {
            @Override
            public void onViewClick(int position) {
                dialogHelper = new DialogHelper();
                dialogHelper.showLodingDialog(context, "请稍后...");
                // The holder is passed along so the asynchronous callback can swap this row's icon
                // once the server replies.
                getData("http://203.0.113.10:8002/webservice/User_WebService.asmx/AddOrCancelFoucs", getParams(bean.getApplyUserGuid()), holder);
            }
        });
    }

    //点击关注操作的网络实现
    private void getData(String actionUrl, Map<String, String> params, final ViewHolder holder) {
        // Taken from the params before the request so the callback knows which GUID to toggle; the
        // key must match the one set in getParams.
        final String focusGuid = params.get("foucsUserGuid");
        RequestManager.Post(actionUrl, this, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONArray array = null;
                try {
                    array = new JSONArray(response);
                    // Only the "state" string of the first array element is read; a body that is
                    // not an array, or a missing key, raises JSONException, which is caught and
                    // printed without touching the set or the icon.
                    JSONObject jo = array.getJSONObject(0);
                    String state = jo.getString("state");
                    Log.e("response", response);
                    if ("true".equals(state)) {
                        if (dialogHelper != null)
                            dialogHelper.dismissDialog();
                        // Toggle example: the first successful tap on applicant A adds A and shows
                        // the cancel icon; the next successful tap removes A and shows the add
                        // icon again.
                        if (focusGuids.contains(focusGuid)) {
                            focusGuids.remove(focusGuid);
                            holder.setImageResouce(R.id.iv_care, R.mipmap.add_care);//未关注
                        } else {
                            focusGuids.add(focusGuid);
                            holder.setImageResouce(R.id.iv_care, R.mipmap.cancel);//点击过后已关注
                        }
                    } else if ("false".equals(state)) {
                        if (dialogHelper != null)
                            dialogHelper.dismissDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialogHelper != null)
                    dialogHelper.dismissDialog();
            }
        }, params);
    }

    /**
     * Builds the POST form: the current user's GUID read from shared preferences under "Guid", the
     * target GUID under "foucsUserGuid", and a Token produced by MyAppUtils.aesEncode from the
     * literal "userGuid".
     */
    private Map<String, String> getParams(String userGuid) {
        Map<String, String> params = new HashMap<String, String>();
        //当前用户编号
        params.put("userGuid", SharePreUtils.getuserInfo("Guid",context));
        //关注人编号
        params.put("foucsUserGuid", userGuid);
        params.put("Token", MyAppUtils.aesEncode("userGuid"));
        return params;
    }



}
