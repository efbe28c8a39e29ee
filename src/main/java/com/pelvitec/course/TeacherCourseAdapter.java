/*
 * Fills grid cells for a teacher's courses, one TeacherBean.TeacherCourse per cell; CommonAdapter
 * creates the views and calls convert for each item.
 */
package com.pelvitec.course;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.TeacherBean;

import java.util.List;

/**
 * 老师对应的课程
 */
public class TeacherCourseAdapter extends CommonAdapter<TeacherBean.TeacherCourse> {


    public TeacherCourseAdapter(Context context, List<TeacherBean.TeacherCourse> mdatas, int layoutId, int configType) {

        super(context, mdatas, layoutId, configType);
    }

    @Override
    public void convert(ViewHolder holder, TeacherBean.TeacherCourse bean) {
        // setText returns the holder, which lets the title and subtitle calls chain.
        holder.setText(R.id.tv_grid_video, bean.getT_Course_Name()).setText(R.id.tv_grid_videodesc, bean.getT_Course_SubTitle());
        // The cover URL is the course picture name appended to the same fixed upload base URL the
        // teacher adapter uses.
        holder.setImageLoader(R.id.iv_grad_video, "http://203.0.113.10:8001/files/upload/" + bean.getT_Course_Pic());

    }
}
