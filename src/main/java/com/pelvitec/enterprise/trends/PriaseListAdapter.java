/*
 * Lists the users who praised a topic. CommonAdapter calls convert once per row with that row's
 * ViewHolder and PraiseUsersEntity, and convert shows the avatar and real name and wires the care
 * icon. getData and getParams form a follow or unfollow request: getParams builds the form fields,
 * and getData posts them and, on success, flips the isFocus flag and the row's care icon.
 */
package com.pelvitec.enterprise.trends;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.enterprice.TopicDetailBean;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PriaseListAdapter extends CommonAdapter<TopicDetailBean.PraiseUsersEntity> {
    private OnCareClick onCareClick;
    /**
     * There is one flag for the whole adapter, not one per row. Each successful response in
     * getData flips it.
     */
    private boolean isFocus;
    /**
     * getData dismisses this only when it is non-null.
     */
    private DialogHelper dialogHelper;

    public PriaseListAdapter(Context mContext, List<TopicDetailBean.PraiseUsersEntity> mdatas, int layoutId, int type,
                             PriaseListAdapter.OnCareClick onCareClick) {
        super(mContext, mdatas, layoutId, type);
        // Stored in the context field that CommonAdapter provides. getParams reads the saved user
        // guid through it.
        this.context = mContext;
        this.onCareClick = onCareClick;
    }

    @Override
    public void convert(final ViewHolder holder, final TopicDetailBean.PraiseUsersEntity entity) {
        holder.setImageLoader(R.id.head_img, "http://203.0.113.10:8002/Attach/User/" + entity.getPraiseUserPic());
        holder.setText(R.id.tv_praise_username, entity.getPraiseUserRealName());
        // The tap only swaps this row's care icon to the cancel image. The position is not used
        // and onCareClick is not called here.
        holder.setOnViewClickListen(R.id.iv_care, new ViewHolder.OnViewclicklistener() {
            @Override
            public void onViewClick(int position) {
                holder.setImageResouce(R.id.iv_care, R.mipmap.cancel);
            }
        });
    }

    //    关注或取消关注
    private void getData(String url, Map<String, String> sendParams, final ViewHolder holder) {
        // The response must be a JSON array whose first object holds "state". Only "true" changes
        // anything: it closes the dialog and flips isFocus and the icon, so a success when isFocus
        // is false shows the cancel image. Other states and the error callback leave the row as it
        // was, and a parse failure is only printed.
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray j = new JSONArray(s);
                    String state = j.getJSONObject(0).getString("state");
                    Log.e("response", s);
                    if ("true".equals(state)) {
                        if (dialogHelper != null) {
                            dialogHelper.dismissDialog();
                        }
                        if (isFocus) {
                            isFocus = false;
                            holder.setImageResouce(R.id.iv_care, R.mipmap.add_care);
                        } else {
                            isFocus = true;
                            holder.setImageResouce(R.id.iv_care, R.mipmap.cancel);
                        }
                    } else if ("false".equals(state)) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, sendParams);
    }

    /**
     * Sends the stored user guid as userGuid and the target user's guid as foucsUserGuid, along
     * with a Token produced by MyAppUtils.aesEncode.
     */
    private Map<String, String> getParams(String guid) {
        Map<String, String> map_Param = new HashMap<String, String>();
        map_Param.put("userGuid", SharePreUtils.getuserInfo("Guid", context));
        map_Param.put("foucsUserGuid", guid);
        map_Param.put("Token", MyAppUtils.aesEncode("userGuid"));
        return map_Param;
    }


    public interface OnCareClick {
        public void onClick(int currentPosition);
    }
}
