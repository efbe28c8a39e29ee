/*
 * Binds each CommentBean to a row: an avatar loaded from the server's user attachment path, the
 * author, the content, a formatted time, and a reply-to label when the comment targets another
 * user. Row taps and delete taps are forwarded through OnCommentClick to the owning screen with
 * the row position the ViewHolder supplies, while avatar taps open the author's profile directly.
 * The delete control shows only on comments whose author Guid equals the stored user Guid.
 */
package com.pelvitec.enterprise.trends;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;
import com.pelvitec.common.ViewHolder.OnViewclicklistener;
import com.pelvitec.entity.CommentBean;
import com.pelvitec.myinfo.MyInfoPriviewActivity;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.SharePreUtils;

import java.util.List;

/**
 * 评论适配器
 */
public class CommentAdapter extends CommonAdapter<CommentBean> {
	/**
	 * May be null, as in the empty-list adapter that CommentActivity builds.
	 */
	private OnCommentClick onCommentClick;
	public CommentAdapter(Context context, List<CommentBean> mdatas, int layoutId,
			int configType,OnCommentClick onCommentClick) {
		super(context, mdatas, layoutId, configType);
		this.context = context;
		this.onCommentClick=onCommentClick;
	}

	@Override
	public void convert(final ViewHolder holder,final CommentBean bean) {
		Log.e("bean", bean.toString());
		holder.setImageLoader(
				R.id.iv_comment_headimg,
				"http://203.0.113.10:8002/Attach/User/"
						+ bean.getT_User_Pic());
		holder.setText(R.id.tv_comment_author, bean.getT_User_RealName())
				.setText(R.id.tv_comment_content,
						bean.getT_Talk_FromContent());
		String date = bean.getT_Talk_FromDate();
		// A missing or empty date leaves the time view untouched.
		if (!TextUtils.isEmpty(date)) {
			holder.setText(R.id.tv_comment_time, DateUtils.getSqlDate2JavaDate(date));
		}
		// Calls equals on the bean's author Guid, so that value must be non-null; the delete
		// callback also passes the bean's Guid, though CommentActivity looks the comment up by
		// position.
		if (bean.getT_Talk_FromUserGuid().equals(
				SharePreUtils.getuserInfo("Guid", context))) {
			holder.setVisbility(R.id.tv_comment_delete, View.VISIBLE);
			holder.setOnViewClickListen(R.id.tv_comment_delete,new OnViewclicklistener() {
				
				@Override
				public void onViewClick(int position) {
					onCommentClick.onButtonClick(position,bean.getGuid());
				}
			});
		} else {
			holder.setVisbility(R.id.tv_comment_delete, View.GONE);
		}
		holder.setOnViewClickListen(R.id.parent,new OnViewclicklistener() {
			
			@Override
			public void onViewClick(int position) {
				onCommentClick.onClick(position);
			}
		});
		
		holder.setOnViewClickListen(R.id.iv_comment_headimg,new OnViewclicklistener() {
			
			@Override
			public void onViewClick(int position) {
				Intent it_peoInfo = new Intent(context,
						MyInfoPriviewActivity.class);
				it_peoInfo.putExtra("guid", bean.getT_Talk_FromUserGuid());
				it_peoInfo.putExtra("type", 0);
				// NEW_TASK lets startActivity work even when context is not an Activity.
				it_peoInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it_peoInfo);
			}
		});
		// The reply label shows only when the comment targets a user, naming that user.
		if (!TextUtils.isEmpty(bean.getT_Talk_ToUserGuid())) {
			holder.setVisbility(R.id.tv_fromUser, View.VISIBLE);
			holder.setText(R.id.tv_fromUser, "回复"+bean.getToUserRealName()+"：");
		}else{
			holder.setVisbility(R.id.tv_fromUser, View.GONE);
		}
	}
	/**
	 * Implemented by the screen: onClick for a row tap (reply), and onButtonClick for delete with
	 * the row position and the comment Guid.
	 */
	public interface OnCommentClick{
		void onClick(int position);
		void onButtonClick(int position,String guid);
	}

}
