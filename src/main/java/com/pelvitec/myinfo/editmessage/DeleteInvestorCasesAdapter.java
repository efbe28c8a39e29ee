/*
 * Binds each investment case to a list row that can be deleted. The constructor stores a
 * DeleteDatasListener, convert fills the row's picture, project name, first phase name and short
 * date, and a tap on the delete area passes the row position back through that listener, leaving
 * removal of the data to the caller.
 */
package com.pelvitec.myinfo.editmessage;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.found.investor.InvestorDetailsEntity;

import java.util.List;

/**
 * 删除投资案例
 */
public class DeleteInvestorCasesAdapter extends CommonAdapter<InvestorDetailsEntity.InvestCaseEntity> {
    /**
     * Receives delete taps from every row; must be non-null before any row is clicked.
     */
    private DeleteDatasListener listener;
    public DeleteInvestorCasesAdapter(Context context, List<InvestorDetailsEntity.InvestCaseEntity> mdatas, int layoutId,int configType,DeleteDatasListener listener) {
        super(context, mdatas, layoutId,configType);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, InvestorDetailsEntity.InvestCaseEntity bean) {
        String pic = bean.getT_Invest_Pic();
        // Comparing with "" first means a null picture never throws, and the image is only loaded
        // when a name exists.
        if (!"".equals(pic) && pic != null) {
            String imgUrl = "http://203.0.113.10:8002/Attach/Images/" + pic;
            holder.setImageLoader(R.id.user_circle_img, imgUrl);
        }
        // Keeps the first six characters and turns slashes into dots, so the stored date must be
        // at least six characters long.
        String time = bean.getT_Invest_Date().substring(0, 6).replace("/", ".");
        // Only the first investment phase is shown, so the phase list must hold at least one
        // entry.
        holder.setText(R.id.tv_name, bean.getT_Invest_Project())
                .setText(R.id.tv_phase, bean.getInvestPhase().get(0).getInvestPhaseName())
                .setText(R.id.tv_date, time);
        holder.setOnViewClickListen(R.id.ll_delete, new ViewHolder.OnViewclicklistener() {
            @Override
            public void onViewClick(int pos) {
                // Forwards the position the ViewHolder reports for this row.
                listener.onDeleteDatasListener(pos);

            }
        });
    }

    public interface DeleteDatasListener{
        void onDeleteDatasListener(int position);
    }
}
