/*
 * List adapter for investment project rows: each row shows project and contact text plus a cover
 * image, and has two buttons that mark the project as suitable or not suitable on the server. Both
 * buttons go through getEditData with an internal type code. After the reply, getEditData closes
 * the loading dialog and hands the response to executeSuitData or executeNotSuitData. A successful
 * reply removes the project from mdatas and refreshes the list, so a row disappears once it has
 * been judged. A failed reply shows the server's result text.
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

public class MyInvestAdapter extends CommonAdapter<MyInvestBean> {
	private OnCareClick onCareClick;
	private DialogHelper dialogHelper;
	/**
	 * Kept so the execute methods can remove judged projects from the list given to the
	 * constructor before calling notifyDataSetChanged.
	 */
	private List<MyInvestBean> mdatas;
	public interface OnCareClick {
		public void onClick(int position);
	}

	public MyInvestAdapter(Context context, List<MyInvestBean> mdatas,int layoutId, int configType,OnCareClick onCareClick) { 
		super(context, mdatas, layoutId, configType);
		this.context=context;
		this.onCareClick=onCareClick;
		this.mdatas=mdatas;
	}
	@Override
	public void convert(final ViewHolder holder, final MyInvestBean bean) {
		holder
		.setText(R.id.tv_proPharse, bean.getPhaseName()) 
		.setText(R.id.tv_project_name, bean.getT_Project_Name()) 
		.setText(R.id.tv_person_name, bean.getT_User_RealName()) 
		.setText(R.id.tv_person_job, bean.getPositionName()) 
		.setText(R.id.tv_project_introduce, bean.getT_Project_OneWord())
		.setText(R.id.tv_prodes, bean.getFinancePhaseName());
		holder.setImageLoader(R.id.iv_partner_head, "http://203.0.113.1:8002/Attach/Images/"+bean.getT_Project_ConverPic());
		holder.setOnViewClickListen(R.id.tv_notsuit, new ViewHolder.OnViewclicklistener() {
			@Override
			public void onViewClick(int position) {
				// Created on the first tap and reused afterwards, so one helper serves every row
				// of this adapter.
				if(dialogHelper==null){
					dialogHelper = new DialogHelper();
				}
				dialogHelper.showLodingDialog(context,"请稍后...");
				// "Not suitable" pairs type 1, which routes the reply to executeNotSuitData, with
				// server state "2".
				getEditData("http://203.0.113.1:8002/webservice/SendProject_WebService.asmx/EditState", 1,getParams(bean.getGuid(),"2"),bean);
			}  
		});
	  
		holder.setOnViewClickListen(R.id.tv_suit, new ViewHolder.OnViewclicklistener() {
			@Override
			public void onViewClick(int position) {
				if(dialogHelper==null){
					dialogHelper = new DialogHelper();
				}				
				dialogHelper.showLodingDialog(context,"请稍后...");
				// "Suitable" pairs type 0, which routes the reply to executeSuitData, with server
				// state "1".
				getEditData("http://203.0.113.1:8002/webservice/SendProject_WebService.asmx/EditState", 0,getParams(bean.getGuid(),"1"),bean);
			}
		}); 
	}
	private void getEditData(String url, final int type, Map<String, String> sendParams, final MyInvestBean bean) {
		RequestManager.Post(url, this, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Both cases close the dialog before parsing, so it closes even when the reply
				// turns out to be malformed.
				switch (type) {
				case 0:
					if(dialogHelper!=null){
						dialogHelper.dismissDialog();
					}
					executeSuitData(new DataUtils(),response,bean); 
					break;
				case 1:
					if(dialogHelper!=null){
						dialogHelper.dismissDialog();
					}
					executeNotSuitData(new DataUtils(),response,bean); 
					break;
				default:
					break;
				} 

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or HTTP failures leave the row in place and only show the retry toast.
				if(dialogHelper!=null){
					dialogHelper.dismissDialog();
				}
				MyAppUtils.makeToast(context, "网络请求失败，请稍后重试");
				if(error.getMessage()==null){
				}
			}
		}, sendParams);
	}
  

	private void executeNotSuitData(UIDATAListener uidataListener,String response, MyInvestBean bean) {
		try {
			JSONArray jsonArray = new JSONArray(response) ;
			JSONObject object = jsonArray.getJSONObject(0);
			String state = object.getString("state");
			// Read before the state check, so a reply without "result" throws JSONException even
			// when state is "true", and then neither the removal nor a toast happens.
			String result = object.getString("result");
			System.out.println(state);
			if("true".equals(state)){
				// List.remove(Object) drops the first element equal to bean; notifyDataSetChanged
				// then redraws the list without it.
				mdatas.remove(bean);
				notifyDataSetChanged();
				MyAppUtils.makeToast(context, "不合适！");
			}else if("false".equals(state)){
				MyAppUtils.makeToast(context, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void executeSuitData(UIDATAListener dataUtils, String response, MyInvestBean bean) {
		try {
			JSONArray jsonArray = new JSONArray(response) ;
			JSONObject object = jsonArray.getJSONObject(0);
			String state = object.getString("state");
			String result = object.getString("result");
			System.out.println(state);
			if("true".equals(state)){
				mdatas.remove(bean);
				notifyDataSetChanged();
				MyAppUtils.makeToast(context, "感兴趣！");
			}else if("false".equals(state)){
				MyAppUtils.makeToast(context, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private HashMap<String, String> getParams(String guid,String state) {
		HashMap<String, String> params = new HashMap<String, String>(); 
		params.put("guid",guid);
		params.put("state", state);
		// The request carries the project guid and the chosen state: "1" for suitable or "2" for
		// not suitable.
		params.put("Token", MyAppUtils.aesEncode("guid"));
		return params;
	}

}
