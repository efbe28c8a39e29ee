/*
 * Shows the course booking list from a JSON response passed in the Intent extra "response". The
 * response's first array element holds "state" and "result". When state is "true", the whole
 * response is parsed into OrderCourseBean items and shown through OrderCourseAdapter. When state
 * is "false", the result text is shown as a toast. A footer row and a scroll listener react when
 * the user stops at the bottom. Pulling down only shows a toast and closes the header after three
 * seconds.
 */
package com.pelvitec.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.OrderCourseBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity:预约课程的页面
 */
public class OrderCourseActivity extends Activity {
	private ListView lv_order_course;
	//下拉刷新控件
	private PtrFrameLayout order_course_lv_header;
	/**
	 * Stays null unless the response state is "true"; the scroll listener checks it before use.
	 */
	private OrderCourseAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_course);
		AppUtils.BackTitle(this, "预约课程");
        initview();
        initdata();
    }

	private void initdata() {
		//通过Intent 接收response，并显示结果
		Intent data = getIntent();
		if (data != null) {
			String response = data.getStringExtra("response");
			executeData(new DataUtils(), response);
		}


	}
	private void initview() {

        lv_order_course = (ListView) findViewById(R.id.lv_order_course);

		final View order_footerview=View.inflate(this,R.layout.listview_footer,null);
		final LinearLayout order_pb_footer= (LinearLayout) order_footerview.findViewById(R.id.footer_content);
		lv_order_course.addFooterView(order_footerview);
		// At this point no adapter is set, so the count is just the footer (1), and the footer
		// starts hidden.
		if (lv_order_course.getCount()<10){
			order_footerview.setVisibility(View.INVISIBLE);
		}
		lv_order_course.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Holds the index of the last visible row, updated on every scroll event and read when
			// scrolling stops.
			int lastvisibleItem=0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//是空闲  lastvisibleItem可视的Item是最后一个
				if (scrollState==SCROLL_STATE_IDLE&&adapter!=null&&lastvisibleItem==adapter.getCount()) {

					// The list count includes the footer, so 5 courses give 6 and the "end
					// reached" toast is shown.
					if (lv_order_course.getCount()<10){
						order_footerview.setVisibility(View.INVISIBLE);
						Toast.makeText(OrderCourseActivity.this,"已经到底啦！",Toast.LENGTH_LONG).show();
					}else {
						// The footer is shown and hidden again in the same pass, so only the toast
						// stays on screen.
						order_pb_footer.setVisibility(View.VISIBLE);
						Toast.makeText(OrderCourseActivity.this, "下拉请求数据成功！", Toast.LENGTH_LONG).show();
						order_pb_footer.setVisibility(View.INVISIBLE);
					}
				}
			}

			/**
			 * 滚动事件
			 * @param view
			 * @param firstVisibleItem 第一个可视见的Item
			 * @param visibleItemCount 可视见的 item个数
			 * @param totalItemCount  总的条目
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, first visible 3 with 8 rows visible gives 3+8-1 = 10.
				lastvisibleItem = firstVisibleItem+visibleItemCount-1;//最后一个可视见的Item
			}
		});

		//--------------------下拉刷新-------
		order_course_lv_header= (PtrFrameLayout) findViewById(R.id.order_course_lv_header);
		order_course_lv_header.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				order_course_lv_header.postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(OrderCourseActivity.this,"请求数据成功！",Toast.LENGTH_LONG).show();
						order_course_lv_header.refreshComplete();
					}
				}, 3000);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	//抽象操作数据的方法
	private void executeData(UIDATAListener uidataListener, String response) {
		try {
			// getString throws if "state" or "result" is missing, and the catch below then leaves
			// the list empty.
			JSONObject object = new JSONArray(response).getJSONObject(0);
			String result = object.getString("result");
			String state = object.getString("state");
			System.out.println(response);
			// States other than "true" and "false" leave the screen unchanged.
			if ("true".equals(state)){
				TypeToken<List<OrderCourseBean>> typeToken = new TypeToken<List<OrderCourseBean>>() {
				};
				List<OrderCourseBean> mdatas=uidataListener.handlerData(response, typeToken);
				//初始化 Adapter
				adapter=new OrderCourseAdapter(this,mdatas,R.layout.order_course_item,1);
				lv_order_course.setAdapter(adapter);


				MyAppUtils.initFrameHeader(order_course_lv_header,this);

			} else if ("false".equals(state)){
				MyAppUtils.makeToast(this, result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
