/*
 * Fills one teacher_list_item row per TeacherListBean with four text fields and a picture loaded
 * from a fixed upload path.
 */
package com.pelvitec.course;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.TeacherListBean;

import java.util.List;

/**
 * 老师列表
 */
public class TeacherListAdapter extends CommonAdapter<TeacherListBean> {

	public TeacherListAdapter(Context context, List<TeacherListBean> mdatas,
			int layoutId,int type) {
		super(context, mdatas, layoutId,type);
	}

	@Override
	public void convert(ViewHolder holder, TeacherListBean item) {

		holder.setText(R.id.tvlist_best, item.getBest())
				.setText(R.id.tvlist_expirence, item.getIndustry())
				.setText(R.id.tvlist_teacher_name, item.getT_Lecturer_Name())
				.setText(R.id.tvlist_teacher_state, item.getT_Style_Name());
		// The picture address is the fixed upload path followed by the bean's picture name as
		// given, with no encoding.
		holder.setImageLoader(R.id.iv_listteacher,"http://203.0.113.10:8001/files/upload/"+ item.getT_Lecturer_Pic());

	}
}
