/*
 * Binds each project record to one row of the project list, filling its text fields and loading
 * its cover image from a path built from the record's picture name.
 */
package com.pelvitec.found.project;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.enterprice.project.ProjectListModel;

import java.util.List;

/**
 * Package com.pelvitec.found.project
 * Class ProjectListAdapter
 */
public class ProjectListAdapter extends CommonAdapter<ProjectListModel> {
    /**
     * Callback stored from the constructor and not called in convert.
     */
    private OnCareClick onCareClick;

    public ProjectListAdapter(Context context, List<ProjectListModel> mdatas, int layoutId, int configType, OnCareClick onCareClick) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
        this.onCareClick = onCareClick;

    }

    @Override
    public void convert(ViewHolder holder, final ProjectListModel bean) {
        holder.setText(R.id.tv_project_name, bean.getT_Project_Name()) //项目名称
                .setText(R.id.tv_person_name, bean.getT_User_RealName())//真实姓名
                .setText(R.id.tv_person_job, bean.getPositionName())//职位
                .setText(R.id.tv_project_introduce, bean.getT_Project_OneWord())//项目一句话简介
                .setText(R.id.tv_prodes, bean.getFinancePhaseName() +"/"+bean.getFiledName())//融资阶段/领域
                .setText(R.id.tv_proPharse, bean.getPhaseName());//项目阶段
        // A null praise count is shown as an empty label rather than the text "null".
        holder.setText(R.id.tv_project_carenum, bean.getPraiseCount() == null ? "" : bean.getPraiseCount());//关注数

        // The image URL is the fixed attachment path followed by the record's cover picture name.
        holder.setImageLoader(R.id.iv_partner_head, "http://203.0.113.10:8002/Attach/Images/" +
                bean.getT_Project_ConverPic());

    }



    public interface OnCareClick {
        void onClick(int position);
    }

}
