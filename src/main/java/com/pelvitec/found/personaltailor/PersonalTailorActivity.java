/*
 * Shows a list of customization categories built from the name and instruction arrays in
 * Constant.CONSTS, pairing each row with an icon from img through a SimpleAdapter. Tapping a row
 * opens PersonalTailorDetail with the row's title and its position as text, so row order decides
 * which form the detail screen builds. The back bar finishes the activity.
 */
package com.pelvitec.found.personaltailor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.config.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人定制
 * 
 */
public class PersonalTailorActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_back;
	private ListView lv_psersonal_tailor;
	private SimpleAdapter adapter;
	private List<Map<String, String>> datas;
	/**
	 * Icons in row order: getListDatas reads img[i] for each index of PersonTailorName, so this
	 * array needs at least as many entries, in the same order.
	 */
	private int[] img = { R.mipmap.bussiness_server,
			R.mipmap.technique, R.mipmap.business_diagnosis, R.mipmap.brand,
			R.mipmap.investment };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_tailor);
		initView();
	}
	/**
	 * 初始化view
	 */
	private void initView() {
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		lv_psersonal_tailor = (ListView) findViewById(R.id.lv_psersonal_tailor);
		datas = getListDatas();
		// Each key feeds one view id: img to img, name to tv_title, instruction to tv_instruction.
		// The img value is a resource id stored as text, which SimpleAdapter parses and sets on
		// the ImageView.
		adapter = new SimpleAdapter(PersonalTailorActivity.this, datas,
				R.layout.person_tailor_list, new String[] { "img", "name",
						"instruction" }, new int[] { R.id.img, R.id.tv_title,
						R.id.tv_instruction });
		lv_psersonal_tailor.setAdapter(adapter);
		lv_psersonal_tailor
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent(PersonalTailorActivity.this,PersonalTailorDetail.class);
						intent.putExtra("title", Constant.CONSTS.PersonTailorName[position]);
						// The position is sent as a string, so the first row sends "0". The detail
						// screen compares this against "0" to "4" to pick its form and hint.
						intent.putExtra("type", position+"");
						startActivity(intent);
					}
				});
		ll_back.setOnClickListener(this);
	}
	/**
	 * 初始化listview数据
	 * @return
	 */
	private List<Map<String, String>> getListDatas() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < Constant.CONSTS.PersonTailorName.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("img", img[i] + "");
			map.put("name", Constant.CONSTS.PersonTailorName[i]);
			map.put("instruction", Constant.CONSTS.PersonTailorInstruction[i]);
			data.add(map);
		}
		return data;
	}
	/**
	 * view的点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_back:
			finish();
			break;
		}
	}
}
