/*
 * Binds work-experience entries to list rows and reports delete taps to the listener given at
 * construction. Each row shows the start and end dates as year and month, plus the company and
 * position, and tapping the row's delete view passes that row's position to the listener.
 */
package com.pelvitec.enterprise.partner;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class DeleteWorkExpAdapter extends CommonAdapter<WorkExpEntity> {
    /**
     * The listener is kept for the row click handlers that convert installs.
     */
    public DeleteWorkExpAdapter(Context context, List<WorkExpEntity> mdatas,int layoutId, int configType,DeleteDatasListener listener) {
        super(context, mdatas, layoutId,configType);
        this.context=context;
        this.listener=listener;
    }
    private DeleteDatasListener listener;

    @Override
    public void convert(ViewHolder holder, WorkExpEntity bean) {

        String tempStartTime=bean.getT_sDate();
        // The first seven characters of a yyyy-MM-dd value become yyyy.MM, so the day part is
        // dropped; a date shorter than seven characters throws StringIndexOutOfBoundsException.
        String stime=tempStartTime.substring(0, 7).replace("-", ".");
        String tempEndTime=bean.getT_eDate();
        String etime=tempEndTime.substring(0, 7).replace("-", ".");
        holder.setText(R.id.tv_year,stime)
                .setText(R.id.tv_end_year,etime)
                .setText(R.id.tv_company, bean.getT_Commpany())
                .setText(R.id.tv_job, bean.getT_Position());

        holder.setOnViewClickListen(R.id.ll_delete, new ViewHolder.OnViewclicklistener() {
            @Override
            public void onViewClick(int position) {
                // The position comes from ViewHolder, not from the bean, so the listener removes
                // by index.
                listener.onDeleteDatasListener(position);
            }
        });
    }


    public interface DeleteDatasListener {
        public void onDeleteDatasListener(int i);
    }
}
