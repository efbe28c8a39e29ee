/*
 * Fills a grid item with a live entry's title, added date and style name, using the course item's
 * view ids, and loads its picture from a fixed upload path.
 */
package com.pelvitec.course;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.LiveBean;

import java.util.List;

public class LiveAdapter extends CommonAdapter<LiveBean> {

	public LiveAdapter(Context context, List<LiveBean> mdatas, int layoutId,
			int configType) {
		super(context, mdatas, layoutId, configType);
	}

	@Override
	public void convert(ViewHolder holder, LiveBean item) {
		holder.setText(R.id.tv_listcoursename, item.getT_Live_Title())
				.setText(R.id.tv_coursesubname, item.getT_Add_Date())
				.setText(R.id.tv_listteachername, item.getT_Style_Name());
		holder.setImageLoader(R.id.iv_courseimg,
				"http://203.0.113.10:8001/files/upload/" + item.getT_Live_Pic());

	}
}
