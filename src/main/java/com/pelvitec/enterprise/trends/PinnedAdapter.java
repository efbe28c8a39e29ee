/*
 * Backs a PinnedSectionListView of trend posts from one shared list of TrensListBean, where an
 * entry whose getType() is 1 becomes a pinned time header and every other entry becomes a post
 * row. getView asks getItemViewType for the row kind and inflates either a header or a post
 * layout. Post rows get their child views cached once by initView and are then filled by
 * infalterDatas with text, images, a praise summary and click handlers. Icon taps are passed to an
 * OnIconClick listener, which must be set through setOnIconClickListener before any icon is
 * tapped. addDatas appends a page and clearDatas empties the list, and both make the list view
 * redraw.
 */
package com.pelvitec.enterprise.trends;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;
import com.pelvitec.entity.enterprice.TopicDetailBean;
import com.pelvitec.entity.enterprice.TrensListBean;
import com.pelvitec.found.investor.InvestorDetailsActivity;
import com.pelvitec.myinfo.MyInfoPriviewActivity;
import com.pelvitec.utils.AnimationUtils;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.NoScrollGridView;
import com.pelvitec.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class PinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	/**
	 * This is the caller's list itself, so addDatas and clearDatas change the same list the caller
	 * holds.
	 */
	private List<TrensListBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private RelativeLayout section_title;
	public static final int SECTION = 1;
	public static final int ITEM = 0;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private OnIconClick onIconClick;
	private ImageLoader gridImageLoader;
	/**
	 * Read once in the constructor. Each post's author guid is compared with it to decide whether
	 * the delete label is shown.
	 */
	private String userGuid = "";
	/**
	 * Not used for this adapter's own rows. It is handed to each row's ImageAdapter together with
	 * gridImageLoader and section_title.
	 */
	private ListView listView;

	public PinnedAdapter(List<TrensListBean> list, Context context, LayoutInflater inflater, ListView listview, ImageLoader gridimageloader, RelativeLayout section_title) {
		mList = list;
		mContext = context;
		mInflater = inflater;
		gridImageLoader = gridimageloader;
		this.section_title = section_title;
		// ImageLoader is a shared singleton. It is set up with the default configuration only when
		// nothing else has set it up yet, because displayImage needs a set-up loader.
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		options = ImageLoderUtils.getHeadRectOptions();
		userGuid = SharePreUtils.getuserInfo("Guid", context);
		this.listView = listview;

	}

	public void setOnIconClickListener(OnIconClick onIconClick) {
		this.onIconClick = onIconClick;
	}

	//上拉加载 添加数据方法
	public void addDatas(ArrayList<TrensListBean> list) {
		// New entries go after the existing ones, so rows already on screen keep their positions.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	//下拉刷新清空数据方法
	public void clearDatas() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only time headers stay pinned at the top while scrolling; post rows scroll away
		// normally.
		return viewType == SECTION;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		View view;
		// A recycled view is reused only if it is a LinearLayout; otherwise a new view is inflated
		// for this position's type. The holder comes from the tag and is only read for post rows.
		if (convertView != null && (convertView instanceof LinearLayout)) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			switch (type) {
				case ITEM:
					holder = new ViewHolder();
					view = mInflater.inflate(R.layout.item_listview_trends, parent, false);
					initView(holder, view);
					view.setTag(holder);
					break;
				case SECTION:
					view = mInflater.inflate(R.layout.section_layout_inlist, parent, false);
					// The header's time is first filled in right after it is inflated.
					String str_time_last = DateUtils.getSqlDate2JavaDate(mList.get(position).getT_Date());
					String hour = DateUtils.getHour(str_time_last);
					String min = DateUtils.getMinute(str_time_last);
					String month = DateUtils.getMonth(str_time_last);
					String day = DateUtils.getDay(str_time_last);
					AnimationUtils.initTimeMethod(hour, min, month, day, view);
					break;
				default:
					view = convertView;
					break;
			}
		}
		if (type != SECTION) {
			infalterDatas(holder, position);
		} else {
			// The header text is filled in again on every call, so a recycled header shows the
			// time of this position and not the one it was inflated for.
			String str_time_last = DateUtils.getSqlDate2JavaDate(mList.get(position).getT_Date());
			String hour = DateUtils.getHour(str_time_last);
			String min = DateUtils.getMinute(str_time_last);
			String month = DateUtils.getMonth(str_time_last);
			String day = DateUtils.getDay(str_time_last);
			AnimationUtils.initTimeMethod(hour, min, month, day, view);
		}
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// A type of 1 maps to SECTION and any other value maps to ITEM. Both results are below
		// getViewTypeCount(), as ListView requires of view types.
		return mList.get(position).getType() == 1 ? SECTION : ITEM;
	}

	/**
	 * 每个ViewHolder的类，用于缓存控件
	 */
	class ViewHolder {
		TextView tv_name, tv_job, tv_company, tv_brief, tv_location, tv_publish_time, tv_like, tv_isdelete, tv_time;
		ImageView img_share, img_collect, img_message;
		NoScrollGridView gridView;
		CircleImageView circle_img;
		LinearLayout prise_content, location_content;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay equal to the number of distinct values getItemViewType can return: ITEM and
		// SECTION.
		return 2;
	}

	/**
	 * Runs only when a post row is inflated. It stores each child view in the holder, so later
	 * rebinds of a recycled row skip findViewById.
	 */
	private void initView(ViewHolder holder, View view) {
		holder.circle_img = (CircleImageView) view.findViewById(R.id.circle_img);
		holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
		holder.tv_job = (TextView) view.findViewById(R.id.tv_job);
		holder.tv_company = (TextView) view.findViewById(R.id.tv_company);
		holder.tv_brief = (TextView) view.findViewById(R.id.tv_brief);
		holder.gridView = (NoScrollGridView) view.findViewById(R.id.gridView);
		holder.tv_location = (TextView) view.findViewById(R.id.tv_location);
		holder.img_share = (ImageView) view.findViewById(R.id.img_share);
		holder.img_collect = (ImageView) view.findViewById(R.id.img_collect);
		holder.img_message = (ImageView) view.findViewById(R.id.img_message);
		holder.tv_publish_time = (TextView) view.findViewById(R.id.tv_publish_time);
		holder.tv_like = (TextView) view.findViewById(R.id.tv_like);
		holder.prise_content = (LinearLayout) view.findViewById(R.id.prise_content);
		holder.tv_isdelete = (TextView) view.findViewById(R.id.tv_isdelete);
		holder.location_content = (LinearLayout) view.findViewById(R.id.location_content);
	}

	/**
	 * Rows are recycled, so each visibility choice here sets both the shown and the hidden case,
	 * and the click handlers are set again. That overwrites anything left from the position the
	 * view showed before.
	 */
	private void infalterDatas(final ViewHolder holder, final int position) {
		holder.tv_job.setText(mList.get(position).getPositionName());
		holder.tv_company.setText(mList.get(position).getT_User_Commpany());
		holder.tv_name.setText(mList.get(position).getT_User_RealName());
		final List<TrensListBean.PicEntity> imgs = mList.get(position).getPic();
		// The avatar URL is a fixed server prefix followed by the user's picture name, drawn with
		// the head image options.
		imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + mList.get(position).getT_User_Pic(), holder.circle_img, options);
		holder.gridView.setPressed(false);
		holder.gridView.setEnabled(false);
		holder.gridView.setClickable(false);

		// Each bind attaches a new ImageAdapter built from this post's picture list.
		holder.gridView.setAdapter(new ImageAdapter(mContext, imgs, holder.gridView, listView, gridImageLoader, section_title));
		StringBuilder strBuilder = new StringBuilder();
		List<TopicDetailBean.PraiseUsersEntity> priseUsers = mList.get(position).getPraiseUsers();
		if (TextUtils.isEmpty(mList.get(position).getT_Topic_Address())) {
			holder.location_content.setVisibility(View.GONE);
		} else {
			holder.location_content.setVisibility(View.VISIBLE);
			holder.tv_location.setText(mList.get(position).getT_Topic_Address());
		}
		if (!TextUtils.isEmpty(mList.get(position).getT_Topic_Contents())) {
			holder.tv_brief.setVisibility(View.VISIBLE);
			holder.tv_brief.setText(mList.get(position).getT_Topic_Contents());
		} else {
			holder.tv_brief.setVisibility(View.GONE);
		}

		// The delete label appears only on posts whose author guid equals the guid stored for this
		// user. Tapping it reports the position through onDeleteClick.
		if (userGuid.equals(mList.get(position).getT_User_Guid())) {
			holder.tv_isdelete.setVisibility(View.VISIBLE);
			holder.tv_isdelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onIconClick.onDeleteClick(position);
				}
			});
		} else {
			holder.tv_isdelete.setVisibility(View.GONE);
		}
		// An ifPraise value of "1" means this user already praised the post, so the filled icon is
		// shown.
		if ("1".equals(mList.get(position).getIfPraise())) {
			holder.img_collect.setImageResource(R.mipmap.dongtai_collected);
		} else {
			holder.img_collect.setImageResource(R.mipmap.dongtai_collect);
		}
		// The praiser names are joined with "、" and followed by the total count. For example,
		// names A and B with a count of 5 give "A、B等5人觉得很赞". A null or empty list hides the whole
		// praise block.
		if (priseUsers != null && priseUsers.size() > 0) {
			holder.prise_content.setVisibility(View.VISIBLE);
			for (int i = 0; i < priseUsers.size(); i++) {
				strBuilder.append(priseUsers.get(i).getPraiseUserRealName());
				if (i < priseUsers.size() - 1) {
					strBuilder.append("、");
				}
			}
			strBuilder.append("等" + mList.get(position).getPraiseCount() + "人觉得很赞");
			holder.tv_like.setText(strBuilder.toString());
		} else {
			holder.prise_content.setVisibility(View.GONE);
		}
		holder.img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onIconClick.onShareClick(position);
			}
		});
		holder.img_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The icon flips at once, based on the current ifPraise, before the listener is
				// told. The bean itself is not changed here.
				if ("1".equals(mList.get(position).getIfPraise())) {
					holder.img_collect.setImageResource(R.mipmap.dongtai_collect);
				} else {
					holder.img_collect.setImageResource(R.mipmap.dongtai_collected);
				}
				onIconClick.onCollectClick(position);
			}
		});
		holder.img_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onIconClick.onMessageClick(position);
			}
		});

		holder.circle_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A user style of "2" opens InvestorDetailsActivity with type 1. Any other style
				// opens MyInfoPriviewActivity with type 0. Both pass the author guid under "guid".
				if ("2".equals(mList.get(position).getT_User_Style())) {
					Intent intent = new Intent(mContext, InvestorDetailsActivity.class);
					intent.putExtra("guid", mList.get(position).getT_User_Guid());
					intent.putExtra("type", 1);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, MyInfoPriviewActivity.class);
					intent.putExtra("guid", mList.get(position).getT_User_Guid());
					intent.putExtra("type", 0);
					mContext.startActivity(intent);
				}
			}
		});
		// The publish time is set from getDay() only when the post has a non-empty T_Date.
		if (!TextUtils.isEmpty(mList.get(position).getT_Date())) {
			String day = mList.get(position).getDay();
			holder.tv_publish_time.setText(day);
		}
	}

	/**
	 * Each callback gets the adapter position of the row whose icon was tapped.
	 */
	public interface OnIconClick {
		void onShareClick(int currentPosition);

		void onCollectClick(int currentPosition);

		void onMessageClick(int currentPosition);

		void onDeleteClick(int currentPosition);
	}

	/**
	 * Picks the picture grid width from the picture count: 1 gives 1 column, 2 to 4 give 2, and 5
	 * to 9 give 3. So 4 pictures form a 2x2 grid. A count of 0 or above 9 leaves the column count
	 * unchanged.
	 */
	private void setGridViewColumnNums(List<TrensListBean.PicEntity> imgs, NoScrollGridView gridView) {
		switch (imgs.size()) {
			case 1:
				gridView.setNumColumns(1);
				break;
			case 2:
				gridView.setNumColumns(2);
				break;
			case 3:
				gridView.setNumColumns(2);
				break;
			case 4:
				gridView.setNumColumns(2);
				break;
			case 5:
				gridView.setNumColumns(3);
				break;
			case 6:
				gridView.setNumColumns(3);
				break;
			case 7:
				gridView.setNumColumns(3);
				break;
			case 8:
				gridView.setNumColumns(3);
				break;
			case 9:
				gridView.setNumColumns(3);
				break;
		}
	}
}
