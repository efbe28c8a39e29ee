/*
 * List adapter for users that shows each user's picture, real name and a follow-toggle icon, and
 * flips the follow state on the server when the icon is tapped. convert binds a row from a
 * LoginBean. Tapping the icon shows a loading dialog and calls getData. On success getData updates
 * both the bean's follow flag and that row's icon. Every response path dismisses the dialog held
 * in the shared dialogHelper field.
 */
package com.pelvitec.myinfo.mycareperson;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.login.LoginBean;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCareListAdapter extends CommonAdapter<LoginBean> {
	private OnCareClick onCareClick;
	/**
	 * Recomputed from the bean at the start of every convert call, so it only reflects the row
	 * currently being bound.
	 */
	private boolean isFocus; //是否已经被关注
	private DialogHelper dialogHelper;
	public interface OnCareClick {
		public void onClick(int position);
	}

	public MyCareListAdapter(Context context, List<LoginBean> mdatas,int layoutId, int configType,OnCareClick onCareClick) { 
		super(context, mdatas, layoutId, configType);
		this.context=context;
		this.onCareClick=onCareClick;
	}
	@Override
	public void convert(final ViewHolder holder, final LoginBean bean) {
		// "1" means followed; any other value, including null, counts as not followed.
		isFocus = "1".equals(bean.getIfFoucs()) ? true:false;
		holder.setImageLoader(R.id.head_img, "http://203.0.113.1:8002/Attach/User/"+bean.getT_User_Pic());
		holder.setText(R.id.tv_praise_username, bean.getT_User_RealName());
		if(isFocus){
			holder.setImageResouce(R.id.iv_care, R.mipmap.cancel);
		}else{
			holder.setImageResouce(R.id.iv_care, R.mipmap.add_care);
		}
		
		holder.setOnViewClickListen(R.id.iv_care, new ViewHolder.OnViewclicklistener() {
			@Override
			public void onViewClick(int position) {
				// A new helper replaces the field on each tap; the callbacks dismiss whichever
				// helper the field holds when the reply arrives.
				dialogHelper = new DialogHelper();
				dialogHelper.showLodingDialog(context, "请稍后...");
				getData("http://203.0.113.1:8002/webservice/User_WebService.asmx/AddOrCancelFoucs", getParams(bean.getGuid()),holder,bean);
			}  
		}); 
	  
	}
 
	private void getData(String url,Map<String, String> sendParams, final ViewHolder holder, final LoginBean bean) {
		RequestManager.Post(url, this, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
			  try {
				  JSONArray jsonArray = new JSONArray(response) ;
				  String state = jsonArray.getJSONObject(0).getString("state");
				  Log.e("response",response);
				  if("true".equals(state)){
					  if(dialogHelper!=null){
						  dialogHelper.dismissDialog();
					  }
					  // The toggle reads the bean's flag at reply time rather than isFocus, so it
					  // flips from the current state: "1" becomes "0" with the add icon, and
					  // anything else becomes "1" with the cancel icon.
					  if("1".equals(bean.getIfFoucs())){
						  bean.setIfFoucs("0");
						  holder.setImageResouce(R.id.iv_care, R.mipmap.add_care); 
					  }else{
						  bean.setIfFoucs("1");
						  holder.setImageResouce(R.id.iv_care, R.mipmap.cancel); 
					  }
				  }else if("false".equals(state)){
					  if(dialogHelper!=null){
						  dialogHelper.dismissDialog();
					  }
				  }
			  } catch (JSONException e) {
				  e.printStackTrace();
				  if(dialogHelper!=null){
					  dialogHelper.dismissDialog();
				  }
			  }
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(dialogHelper!=null){
					dialogHelper.dismissDialog();
				}
			}
		}, sendParams);
	
	}

	
	private Map<String, String> getParams(String guid) {
		Map<String, String> params = new HashMap<String, String>();
		// Unlike the activity's parameter builders, a missing stored Guid is passed through as
		// returned, without an empty-string fallback.
		params.put("userGuid", SharePreUtils.getuserInfo("Guid", context));
		params.put("foucsUserGuid", guid);
		params.put("Token", MyAppUtils.aesEncode("userGuid"));
		return params;
	}
 
}
