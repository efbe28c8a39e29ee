/*
 * Course cell adapter: convert fills each reused cell with the course name and subtitle and loads
 * its picture from the upload folder by the item's pic name, using the image options that
 * configType picks.
 */
package com.pelvitec.course;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.CourseListBean;

import java.util.List;

/** Course grid cell: name, subtitle and picture. */
public class CourseAdapter extends CommonAdapter<CourseListBean> {

	public CourseAdapter(Context context, List<CourseListBean> mdatas, int layoutId, int configType) {
		super(context, mdatas, layoutId, configType);
	}

	@Override
	public void convert(ViewHolder holder, CourseListBean item) {
		holder.setText(R.id.tv_grid_video, item.getT_Course_Name()).setText(R.id.tv_grid_videodesc, item.getT_Course_SubTitle());
		holder.setImageLoader(R.id.iv_grad_video, "http://203.0.113.10:8001/files/upload/" + item.getPic());
	}
}
