/*
 * Fills work-history rows for a partner with start date, end date, company and job title, turning
 * each stored date into a short dotted form inside convert.
 */
package com.pelvitec.myinfo.editmessage;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.enterprise.partner.PartnerDetailsEntity;

import java.util.List;

/**
 * 删除合伙人工作经历
 */
public class DeletePartnerWorkExpAdapter extends  CommonAdapter<PartnerDetailsEntity.HistoryWorkEntity> {

    public DeletePartnerWorkExpAdapter(Context context, List<PartnerDetailsEntity.HistoryWorkEntity> mdatas, int layoutId,int configType) {
        super(context, mdatas, layoutId,configType);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, PartnerDetailsEntity.HistoryWorkEntity histroy) {
        String tempStartTime = histroy.getT_sDate();
        // Keeps the first seven characters and swaps dashes for dots, so a "yyyy-MM…" value
        // becomes "yyyy.MM"; shorter strings throw.
        String stime = tempStartTime.substring(0, 7).replace("-", ".");
        String tempEndTime = histroy.getT_eDate();
        // The end date is cut the same way, so it must also be at least seven characters long.
        String etime = tempEndTime.substring(0, 7).replace("-", ".");
        holder.setText(R.id.tv_year, stime)
                .setText(R.id.tv_end_year, etime)
                .setText(R.id.tv_company, histroy.getT_Commpany())
                .setText(R.id.tv_job, histroy.getT_Position());

    }
}
