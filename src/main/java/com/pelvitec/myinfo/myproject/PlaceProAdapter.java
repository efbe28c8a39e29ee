/*
 * Binds one PlaceSendBean per row for the placement and roadshow tabs: project and space names,
 * the space intro and services, a date, two images and a state icon.
 */
package com.pelvitec.myinfo.myproject;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.myinfo.PlaceSendBean;

import java.util.List;

public class PlaceProAdapter extends CommonAdapter<PlaceSendBean> {

	private OnCareClick onCareClick;

	public PlaceProAdapter(Context context, List<PlaceSendBean> mdatas,
							 int layoutId, int configType, OnCareClick onCareClick) {
		super(context, mdatas, layoutId,configType);
		this.context = context;
		this.onCareClick = onCareClick;
	}

	@Override
	public void convert(ViewHolder holder, PlaceSendBean bean) {
		// Each slash in the date becomes a dot, so "a/b/c" shows as "a.b.c"; replaceAll takes a
		// regex, but a slash has no special meaning in one.
		holder.setText(R.id.tv_title,bean.getT_Project_Name())
				.setText(R.id.tv_space_name,bean.getT_Place_Name())
				.setText(R.id.tv_space_intro,bean.getT_Place_OneWord())
				.setText(R.id.tv_space_server,bean.getT_Place_ProvideService())
				.setText(R.id.tv_date,bean.getT_AddDate().replaceAll("/","."));
		// The small image shows the project cover and the big image the space picture, both from
		// the same image directory.
		holder.setImageLoader(R.id.iv_small,"http://203.0.113.10:8002/Attach/Images/"+bean.getT_Project_ConverPic())
				.setImageLoader(R.id.iv_big,"http://203.0.113.10:8002/Attach/Images/"+bean.getT_Place_Pic());
		// State "0" shows the not-passed icon and "1" the passed icon; other values set no image.
		switch (bean.getT_State()){
			case "0":
				holder.setImageResouce(R.id.iv_state,R.mipmap.notpass);
				break;
			case "1":
				holder.setImageResouce(R.id.iv_state,R.mipmap.passed);
				break;
		}
	}

	public interface OnCareClick {
		public void onClick(int position);
	}

}
