/*
 * Binds one investment institution per row: title, member and case counts, and invested money go
 * straight into text views. Phase names and area names are each joined with "/" between them, and
 * the cover image is loaded from a remote image path.
 */
package com.pelvitec.found.institutional;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class InstitutionalAdapter extends CommonAdapter<InstitutionalEntity> {

    public InstitutionalAdapter(Context context, List<InstitutionalEntity> datas, int layoutId, int configType) {
        super(context, datas, layoutId, configType);

    }

    @Override
    public void convert(final ViewHolder holder, final InstitutionalEntity data) {
        //数据绑定
        holder.setText(R.id.tv_investor_name, data.getT_InvestPlace_Title())
                ;
           //阶段
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty phase list leaves the builder empty, so the phase view ends up blank.
        if(data.getInvestPhase() != null) {
            if(data.getInvestPhase().size()>0) {
                List<InstitutionalEntity.InvestPhaseEntity> investPhase = data.getInvestPhase();
                for (int i=0; i<investPhase.size(); i++) {
                    // Each name is followed by "/", so phases "A" and "B" build "A/B/"; a null
                    // name appends "null/".
                    stringBuilder.append (investPhase.get(i).getInvestPhaseName()+"/");
                }
            }
        }
        //将后面的1个/去除
        if(stringBuilder.toString().length()>1) {
            // Dropping the last character removes the trailing slash, so "A/B/" shows as "A/B". A
            // one-character result such as "/" goes to the blank branch instead.
            holder.setText(R.id.tv_proPharse, stringBuilder.toString().substring(0,stringBuilder.toString().length()-1));
        } else {
            holder.setText(R.id.tv_proPharse, "");
        }

        holder.setText(R.id.tv_memeber_nums, data.getMemberCount())
              .setText(R.id.tv_cases, data.getCaseCount())
              .setText(R.id.tv_investor_money, data.getT_InvestPlace_Money());

        //投资领域
        StringBuilder invest = new StringBuilder();
        // Areas follow the same rule as phases: a null or empty list gives a blank field.
        if(data.getInvestArea() != null) {
            if(data.getInvestArea().size()>0) {
                List<InstitutionalEntity.InvestAreaEntity> areas = data.getInvestArea();
                for (int j=0; j<areas.size(); j++) {
                    invest.append (areas.get(j).getInvestAreaName()+"/");
                }
            }
        }
        //将后面的1个/去除
        if(invest.toString().length()>1) {
            // The trailing "/" is removed here too, so areas "X" and "Y" display as "X/Y".
            holder.setText(R.id.tv_field, invest.toString().substring(0,invest.toString().length()-1));
        } else {
            holder.setText(R.id.tv_field,"");
        }


        // The cover picture name is appended to a fixed image path and loaded into
        // iv_investplace_head with no empty check.
        String imgUrl = "http://203.0.113.10:8002/Attach/Images/" + data.getT_InvestPlace_ConverPic();
        holder.setImageLoader(R.id.iv_investplace_head, imgUrl);
    }
}
