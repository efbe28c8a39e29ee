/*
 * Binds one TalentItemBean to a list row by filling the title, location, sex, name, age (with a
 * "岁" suffix), keywords and industry text views. It then loads the user picture by appending
 * getT_User_Pic to a fixed upload base URL; the constructor only forwards to CommonAdapter.
 */
package com.pelvitec.talent;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;

import java.util.List;

public class TalentAdapter extends CommonAdapter<TalentItemBean> {
	/**
	 * 人才适配器
	 * 
	 * @param context
	 * @param mdatas
	 * @param layoutId
	 * @param configType
	 */
	public TalentAdapter(Context context, List<TalentItemBean> mdatas,
			int layoutId, int configType) {
		super(context, mdatas, layoutId, configType);

	}

	@Override
	public void convert(ViewHolder holder,TalentItemBean bean) {
		holder.setText(R.id.tv_talent_title, bean.getT_Resume_Name())
				.setText(R.id.tv_talent_loaction, bean.getCityName())
				.setText(R.id.tv_talent_sex, bean.getT_User_Sex())
				.setText(R.id.tv_talent_name, bean.getT_User_RealName())
				.setText(R.id.tv_talent_age, bean.getAge() + "岁")
				.setText(R.id.tv_talent_inst, bean.getT_Resume_Key())
				.setText(R.id.tv_best,bean.getIndustry());
		// The picture value is joined to the base URL without checks, so it must be a file name
		// under that upload folder.
		holder.setImageLoader(R.id.talent_img, "http://203.0.113.10:8001/files/upload/"
				+ bean.getT_User_Pic());
	}
}
