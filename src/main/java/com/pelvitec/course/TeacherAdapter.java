/*
 * Turns a list of TeacherBean into grid cells, filling each cell's name and loading its photo; the
 * constructor hands everything to CommonAdapter unchanged.
 */
package com.pelvitec.course;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.TeacherBean;

import java.util.List;

/**
 * 老师适配
 */
public class TeacherAdapter extends CommonAdapter<TeacherBean> {
   public TeacherAdapter(Context context, List<TeacherBean> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);

    }

    @Override
    public void convert(ViewHolder holder, TeacherBean bean) {
       holder.setText(R.id.tv_teachername, bean.getT_Lecturer_Name());
        // The photo URL is the bean's picture name appended to a fixed upload base URL.
        holder.setImageLoader(R.id.tv_teacher, "http://203.0.113.10:8001/files/upload/" + bean.getT_Lecturer_Pic());



    }
}
