/*
 * Binds one place-type row: its name, its remark text and a picture loaded from the upload path.
 * Remark separators are turned into line breaks.
 */
package com.pelvitec.order;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.ProjectTypeItem;

import java.util.List;

public class OrderPlaceAdapter extends CommonAdapter<ProjectTypeItem>{
	public OrderPlaceAdapter(Context context, List<ProjectTypeItem> mdatas,
			int layoutId,int ConfigType) {
		super(context, mdatas, layoutId, ConfigType);
	}
	@Override
	public void convert(ViewHolder holder, ProjectTypeItem bean) {
		//把Remark中的===换成换行
		String instruction = bean.getT_Style_Remark();
		// A null or empty remark shows a fixed placeholder. Otherwise each "===" becomes a
		// newline, so "a===b" shows as two lines.
		if(instruction!=null&&!"".equals(instruction)){
			instruction = instruction.replaceAll("===", "\n");
		}else{
			instruction = "暂无说明";
		}
		
		holder.setText(R.id.tv_listplacename, bean.getT_Style_Name())
		      .setText(R.id.tv_placeinstruction,instruction);
		holder.setImageLoader(R.id.iv_palceimg, "http://203.0.113.10:8001/files/upload/"+bean.getT_Style_Pic());
	}
}
