/*
 * Shows the meeting room booking list from a JSON response that the starting Intent carries under
 * the key "response". onCreate wires the list and the pull-down header first, then parses the
 * response into mdatas and sets the adapter. Tapping a row builds a date-and-time label from that
 * row's first time slot and opens OrderSpaceDetailActivity with the row's guid. Pulling down does
 * not fetch anything; the header just closes after three seconds.
 */
package com.pelvitec.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bavariama.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.R;
import com.pelvitec.entity.OrderMeetingBean;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class  OrderActivity extends Activity {
	private ListView lv_order_meeting;
	//下拉刷新控件
	private PtrFrameLayout order_meeting_lv_header;
	private OrderMeetingAdapter adapter;
	/**
	 * Stays null until executeData runs, and the click handler checks it so taps before then do
	 * nothing.
	 */
	private List<OrderMeetingBean> mdatas;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_meeting);
        AppUtils.BackTitle(this, "预约会议室");
        initview();
        // initview must run first, because executeData uses lv_order_meeting and
        // order_meeting_lv_header.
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

		lv_order_meeting = (ListView) findViewById(R.id.lv_order_meeting);
		lv_order_meeting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the first entry of getTime() is used, so each row needs at least one time
				// slot.
				if (mdatas != null) {
					//会议要预约的日期
					String date=MyAppUtils.getSqlDate2JavaDate(
							mdatas.get(position).getT_OrderSet_Date());
					//会议要预约的时间段
					String time=mdatas.get(position).getTime().get(0).getT_sTimePart()+
							"-"+mdatas.get(position).getTime().get(0).getT_eTimePart();

					// Joins date and time with five spaces; for a slot from 09:00 to 10:00 the
					// time part is "09:00-10:00".
					String sDate=date+"     "+time;

					OrderSpaceDetailActivity.launch(OrderActivity.this,
							mdatas.get(position).getGuid(),sDate);
				}
			}
		});

        //--------------------下拉刷新-------
        order_meeting_lv_header= (PtrFrameLayout) findViewById(R.id.order_meeting_lv_header);
        order_meeting_lv_header.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ends the refresh after 3000 ms without reloading mdatas.
                order_meeting_lv_header.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        order_meeting_lv_header.refreshComplete();
                    }
                }, 3000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
	}

	//抽象操作数据的方法
	private void executeData(UIDATAListener uidataListener, String response) {
		// The anonymous subclass keeps the full List<OrderMeetingBean> type at runtime so the
		// parser knows the element class.
		TypeToken<List<OrderMeetingBean>> typeToken = new TypeToken<List<OrderMeetingBean>>() {
		};
		mdatas =uidataListener.handlerData(response,typeToken);

		//初始化 Adapter
		adapter=new OrderMeetingAdapter(this,mdatas,R.layout.order_meeting_item,3);
		lv_order_meeting.setAdapter(adapter);

		// Called after the adapter is set.
		MyAppUtils.initFrameHeader(order_meeting_lv_header,this);
	}
}
