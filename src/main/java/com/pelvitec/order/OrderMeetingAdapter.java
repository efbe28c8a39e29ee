/*
 * Binds meeting-room booking rows and sends a booking request when a row's order button is tapped.
 * convert fills the room name, the date text and the picture. It also sets a click listener that
 * builds the add-order URL from the stored user guid, time-part guid and token. getdata sends that
 * URL over a lazily created queue, and executeData turns the reply into a toast.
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
import com.pelvitec.entity.OrderMeetingBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.HttpUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMeetingAdapter extends CommonAdapter<OrderMeetingBean>{

	private RequestQueue mQueue;
	private Context context;
	
	public OrderMeetingAdapter(Context context, List<OrderMeetingBean> mdatas,
			int layoutId,int ConfigType) {
		super(context, mdatas, layoutId,ConfigType);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder holder, OrderMeetingBean bean) {
		// The second line appends the stored "timePart" value, or nothing if it is absent, to the
		// formatted order date.
		holder.setText(R.id.tvlist_meetingroom,bean.getT_Style_Name())
		      .setText(R.id.tvlist_date, MyAppUtils.getSqlDate2JavaDate(bean.getT_OrderSet_Date())+" "+(MyAppUtils.getuserInfo("timePart", context)!=null?MyAppUtils.getuserInfo("timePart", context):""))
		      .setText(R.id.tvlist_time,MyAppUtils.getSqlDate2JavaDate(bean.getT_OrderSet_Date()));
		// The picture URL is the bean's picture name appended to a fixed upload base path.
		holder.setImageLoader(R.id.iv_listmeeting, "http://203.0.113.10:8001/files/upload/"+bean.getT_OrderSet_Pic());
		holder.setOnViewClickListen(R.id.bt_listorder,new ViewHolder.ViewOnclicklistener() {
			
			@Override
			public void onViewClick() {
				// Stored values that are missing are passed as empty strings when the order URL is
				// built.
				getdata(UrlGetUtils.getAddOrder
						(MyAppUtils.getShderStr("userGuid", context)!=null?MyAppUtils.getShderStr("userGuid", context):"",
								MyAppUtils.getuserInfo("timePartGuid", context)!=null?MyAppUtils.getuserInfo("timePartGuid", context):"", "场地",
										MyAppUtils.getShderStr("token", context)!=null?MyAppUtils.getShderStr("token", context):""));
			}
		});
	}
	
	protected void executeData(UIDATAListener uidataListener, String response) {
		try {
			JSONObject object = new JSONArray(response).getJSONObject(0);
			String state = object.getString("state");
			String result = object.getString("result");
			System.out.println(state);
			// "true" confirms the booking. "illegal" asks for a new token but does not resend, so
			// the user is told to tap again. "false" shows the server's own result text.
			if("true".equals(state))
				MyAppUtils.makeToast(context, "预约成功！");
			else if("illegal".equals(state)){
				HttpUtils util = new HttpUtils(context, MyAppUtils.getShderStr("userName", context), MyAppUtils.getShderStr("pwd", context));
				util.getToken();
				MyAppUtils.makeToast(context, "服务器开小差了，点击重试一下");
				
			}else if("false".equals(state))
				MyAppUtils.makeToast(context, result);
		} catch (JSONException e) {
			e.printStackTrace();
			MyAppUtils.makeToast(context, "服务器开小差了，点击重试一下");
		}  
	}
	 private void getdata(String url) {
			// One queue per adapter, created on the first tap and reused for later bookings.
			if (mQueue == null)
				mQueue = Volley.newRequestQueue(context);

		      StringRequest mStringRequest = new StringRequest(url,
		              new Response.Listener<String>() {
		                  @Override
		                  public void onResponse(String response) {
		                	  
		     					executeData( new DataUtils(), response);
		                  }
		              }, new Response.ErrorListener() {
		                  @Override
		                  public void onErrorResponse(VolleyError arg0) {
		                	  MyAppUtils.makeToast(context, "服务器开小差了，点击重试一下");
		                  }
		              });

		      mQueue.add(mStringRequest);

		}
	 

}
