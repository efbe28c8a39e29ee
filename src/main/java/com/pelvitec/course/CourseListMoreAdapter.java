/*
 * Fills a course grid item with the course name, subtitle and lecturer name, and loads its picture
 * from a fixed upload path with the item's pic file name added to the end.
 */
package com.pelvitec.course;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.CourseListBean;

import java.util.List;

public class CourseListMoreAdapter extends CommonAdapter<CourseListBean> {


	public CourseListMoreAdapter(Context context, List<CourseListBean> mdatas,
			int layoutId, int configType) {
		super(context, mdatas, layoutId,configType);
	}

	@Override
	public void convert(ViewHolder holder, CourseListBean item) {
		holder
		.setText(R.id.tv_listcoursename, item.getT_Course_Name())
		.setText(R.id.tv_coursesubname,item.getT_Course_SubTitle())
		.setText(R.id.tv_listteachername, item.getT_Lecturer_Name());
		holder.setImageLoader(R.id.iv_courseimg, "http://203.0.113.10:8001/files/upload/"+item.getPic());
	}
}
