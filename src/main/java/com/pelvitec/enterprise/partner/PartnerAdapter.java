/*
 * Fills partner list rows with the partner's name, focus area, best-at names, position, company,
 * remark and head image. Only the first focus area is shown, while every best-at name is joined
 * into one string. Missing lists leave their text views empty.
 */
package com.pelvitec.enterprise.partner;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class PartnerAdapter extends CommonAdapter<PartnerEmtity> {

	public PartnerAdapter(Context context, List<PartnerEmtity> mdatas,int layoutId, int configType) {
		super(context, mdatas, layoutId,configType);
		this.context=context;
	}

	@Override
	public void convert(ViewHolder holder, PartnerEmtity bean) {
		// Both stay empty strings when their lists have no entries, so the views are cleared
		// rather than left showing a reused row's text.
		String focus="";
		String best="";
		// getFoucsArea() is dereferenced without a null check, unlike getBest() below.
		if (bean.getFoucsArea().size()>0){
			PartnerEmtity.FoucsAreaEntity foucsAreaEntity=bean.getFoucsArea().get(0);
			focus=foucsAreaEntity.getFoucsName();
		}

		// join all best names with "/"
		List<PartnerEmtity.BestEntity> bests=bean.getBest();
		if (bests!=null&&bests.size()>0){
			for (int i=0; i<bests.size();i++){
				PartnerEmtity.BestEntity bestEntity=bean.getBest().get(i);
				// Names A, B and C give "A/B/C", and one name gives just "A", because the
				// separator is added after every name except the last.
				if (i==bests.size()-1){
					best+=bestEntity.getBestName();
				}else{
					best=best+bestEntity.getBestName()+"/";
				}
			}
		}

	holder.setText(R.id.partner_name,bean.getT_User_RealName())
		.setText(R.id.tv_domain,focus)
		.setText(R.id.tv_best,best)
		.setText(R.id.tv_job, bean.getPositionName())
		.setText(R.id.tv_company,bean.getT_User_Commpany())
		.setText(R.id.tv_introduce, bean.getT_User_Remark())
		.setImageLoader(R.id.iv_partner_head, "http://203.0.113.1:8002/Attach/User/"+bean.getT_User_Pic());
	}

}
