/*
 * Fills each project list row from an ExcellentProjectItem through CommonAdapter's convert hook.
 * It sets the date, leader, name, phase, city and key text, then loads the project picture from
 * the upload base URL.
 */
package com.pelvitec.project;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.ExcellentProjectItem;

import java.util.List;

public class ExcellentProListAdapter extends CommonAdapter<ExcellentProjectItem> {


    public ExcellentProListAdapter(Context context, List<ExcellentProjectItem> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
    }

    @Override
    public void convert(ViewHolder helper, ExcellentProjectItem itemBean) {
       helper.setText(R.id.tv_pro_date,itemBean.getT_Project_OriginDate())
               .setText(R.id.tv_pro_leader,itemBean.getT_User_RealName())
       .setText(R.id.tv_pro_name, itemBean.getT_Project_Name())
                .setText(R.id.tv_pro_state,itemBean.getPhaseName())
               .setText(R.id.tv_pro_location,itemBean.getCityName())
               .setText(R.id.project_detail, itemBean.getT_Project_Key().replaceAll("===",""))  ;
        // The picture URL is the upload base plus T_Project_Pic.
        helper.setImageLoader(R.id.img_project,"http://203.0.113.10:8001/files/upload/"+itemBean.getT_Project_Pic());
    }


}
