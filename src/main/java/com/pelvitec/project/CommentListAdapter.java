/*
 * Binds each comment to a list row, filling in the author nickname, the text, the date, a floor
 * label and the author's avatar from the server's upload path. The row's speak icon opens a
 * private chat with the comment's author, but only when the stored user profile state is not "0".
 */
package com.pelvitec.project;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.entity.CommentItemBean;
import com.pelvitec.utils.MyAppUtils;

import io.rong.imkit.RongIM;

import java.util.List;

public class CommentListAdapter extends CommonAdapter<CommentItemBean> {
	private Context context;
	public CommentListAdapter(Context context, List<CommentItemBean> mdatas,
			int layoutId,int configType) {
		super(context, mdatas, layoutId,configType);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder holder, final CommentItemBean bean) {
		if (bean != null) {
			// The floor label is the 1-based position of the first equal element in mdatas, so the
			// third comment shows "3楼".
			holder.setText(R.id.tv_comment_author, bean.getT_User_NickName())
					.setText(R.id.tv_comment_content,
							bean.getT_Talk_FromContent())
					.setText(R.id.tv_comment_time, bean.getT_Talk_FromDate())
					.setText(R.id.tv_comment_floor,
							(mdatas.indexOf(bean) + 1) + "楼");
			holder.setImageLoader(R.id.iv_comment_headimg,
					"http://203.0.113.10:8001/files/upload/" + bean.getT_User_Pic());
			//添加监听
			holder.setOnViewClickListen(R.id.iv_comment_speak,new ViewHolder.ViewOnclicklistener() {
				
				@Override
				public void onViewClick() {
					// When the stored UserCompleteState is "0", only a prompt is shown. Otherwise
					// the chat opens with the comment author's guid, and only if the IM client
					// instance exists.
					if ("0".equals(MyAppUtils.getuserInfo("UserCompleteState", context))) {
						MyAppUtils.makeToast(context, "请先完善您的信息");
					}else{
						if (RongIM.getInstance()!=null) {
							RongIM.getInstance().startPrivateChat(context,bean.getT_Talk_FromUserGuid(), "hello");
						}
					}
					
				}
			});
	}

}}
