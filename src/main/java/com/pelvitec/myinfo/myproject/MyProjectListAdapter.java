/*
 * Binds one MyProBean per row of the all-projects list through the shared CommonAdapter and
 * ViewHolder, whose chained setters fill the texts, a status icon and a cover image.
 */
package com.pelvitec.myinfo.myproject;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.entity.myinfo.MyProBean;

import java.util.List;

public class MyProjectListAdapter extends CommonAdapter<MyProBean> {

	private OnCareClick onCareClick;

	public MyProjectListAdapter(Context context, List<MyProBean> mdatas,
								int layoutId, int configType, OnCareClick onCareClick) {
		super(context, mdatas, layoutId,configType);
		// context here is the field inherited from CommonAdapter.
		this.context = context;
		this.onCareClick = onCareClick;
	}

	@Override
	public void convert(ViewHolder holder, MyProBean bean) {

		// The description line joins financing phase and field with a slash, so "Seed" and
		// "Health" give "Seed/Health".
		holder.setText(R.id.tv_project_name,bean.getT_Project_Name())
				.setText(R.id.tv_person_name,bean.getT_User_RealName())
				.setText(R.id.tv_person_job,bean.getPositionName())
				.setText(R.id.tv_project_introduce,bean.getT_Project_OneWord())
				.setText(R.id.tv_prodes,bean.getFinancePhaseName()+"/"+bean.getFiledName())
				.setText(R.id.tv_proPharse,bean.getPhaseName());

		// Audit value "0" shows the waiting icon and "1" the passed icon; any other value sets no
		// image.
		switch (bean.getT_Project_Audit()){

			case "0":

				holder.setImageResouce(R.id.iv_state, R.mipmap.watting);

				break;
			case "1":

				holder.setImageResouce(R.id.iv_state, R.mipmap.passed);
				break;

		}
		// A null praise count is shown as empty text.
		if (bean.getPraiseCount() == null) {
			holder.setText(R.id.tv_project_carenum, "");
		}else{
			holder.setText(R.id.tv_project_carenum, bean.getPraiseCount());
		}

		// The cover image URL is a fixed image directory followed by the stored file name.
		holder.setImageLoader(R.id.iv_partner_head, "http://203.0.113.10:8002/Attach/Images/"+bean.getT_Project_ConverPic());
	}

	public interface OnCareClick {
		public void onClick(int position);
	}

}
