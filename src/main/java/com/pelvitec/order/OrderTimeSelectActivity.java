/*
 * Lets the user pick one time slot from a list passed in by the caller and returns it. initdatas
 * reads the "times" extra, and getTimes turns each bean into a "start~end" label. A tap sends the
 * label back with result code 1, closes the screen, and stores the label and the slot guid as
 * "timePart" and "timePartGuid".
 */
package com.pelvitec.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.bavariama.base.utils.AppUtils;
import com.alrono.app.R;
import com.pelvitec.entity.OrderMeettingTimeBean;
import com.pelvitec.utils.MyAppUtils;

import java.util.List;

/**
 * 预约编辑界面时间段或场地开放时间段选择
 */
public class OrderTimeSelectActivity extends Activity {

  private ListView                lv_itemselect;
  private String[]                mSDatas;
  private RequestQueue            mQueue;
  private String                  tag; // 请求tag
  private ArrayAdapter<String>    adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_orderitemselect);
    AppUtils.BackTitle(this, "选择时间段");
    initview();
    initdatas();
  }

  private void initview() {
    lv_itemselect = (ListView) findViewById(R.id.lv_orderselect); // LIST

  }

  @SuppressWarnings("unchecked")
  private void initdatas() {
    Intent intent = getIntent();
    if (intent != null) {
      // The cast is unchecked, so the caller must put a list of TimeBean under "times".
      List<OrderMeettingTimeBean.TimeBean> list = (List<OrderMeettingTimeBean.TimeBean>) intent.getExtras().get("times");
      getTimes(list);
    }
  }

  private void getTimes(final List<OrderMeettingTimeBean.TimeBean> mdatas) {
    // An empty list leaves the view without an adapter, so nothing can be picked.
    if (mdatas.size() > 0) {
      mSDatas = new String[mdatas.size()];
      for (int i = 0; i < mdatas.size(); i++) {
        String start = mdatas.get(i).getT_sTimePart();
        String end = mdatas.get(i).getT_eTimePart();
        System.out.println(start + "~" + end);
        // A start of "09:00" and an end of "10:00" give the label "09:00~10:00".
        mSDatas[i] = start + "~" + end;
      }

      adapter = new ArrayAdapter<String>(this, R.layout.publish_select_item, mSDatas);
      lv_itemselect.setAdapter(adapter);
      lv_itemselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          Intent data = new Intent();
          data.putExtra("time", mSDatas[position]);
          // The "timeGuid" extra carries the start time string, while the bean's guid is only
          // saved below.
          data.putExtra("timeGuid", mdatas.get(position).getT_sTimePart());
          setResult(1, data);
          finish();
          // These saves still run because finish only schedules the close;
          // OrderSpaceDetailActivity's book button reads timePartGuid from here.
          MyAppUtils.saveUserInfo(mSDatas[position], "timePart", OrderTimeSelectActivity.this);
          MyAppUtils.saveUserInfo(mdatas.get(position).getGuid(), "timePartGuid",
              OrderTimeSelectActivity.this);
        }
      });
    }

  }

}
