/*
 * Binds topic records to a PinnedSectionListView, drawing records of type 1 as pinned date headers
 * and all others as topic rows. Header views get the record's converted date split into hour,
 * minute, month and day and handed to AnimationUtils.initTimeMethod. Row views cache their
 * children in a ViewHolder, and infalterDatas fills in author, avatar, image grid, location, text,
 * praise summary and publish time. Taps on share, collect, message and delete are forwarded with
 * the row position to the OnIconClick listener. The list passed to the constructor is kept and
 * changed in place by addDatas and clearDatas.
 */
package com.pelvitec.myinfo.mytopic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;
import com.pelvitec.entity.enterprice.TopicDetailBean;
import com.pelvitec.entity.enterprice.TrensListBean;
import com.pelvitec.utils.AnimationUtils;
import com.pelvitec.utils.DateUtils;
import com.pelvitec.utils.ImageLoderUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CircleImageView;
import com.pelvitec.widget.NoScrollGridView;
import com.pelvitec.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class MyTopicAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Holds the caller's list by reference, so items added or cleared here are also seen by the
     * caller.
     */
    private List<TrensListBean> mList;
    private LayoutInflater mInflater;

    /**
     * ITEM and SECTION are the view type ids returned by getItemViewType, and they must stay below
     * getViewTypeCount, which is 2.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    /**
     * Passed in by the caller and handed to every row's MyTopicImageAdapter, while imageLoader
     * only loads avatars.
     */
    private ImageLoader gridImageLoader;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Read once in the constructor and compared with each topic's author guid to decide whether
     * the delete control shows.
     */
    private String userGuid = "";
    private OnIconClick onIconClick;
    private Context mContext;
    private ListView listView;

    public MyTopicAdapter(List<TrensListBean> mList, Context mContext, LayoutInflater minflaterv, ListView listView, ImageLoader gridimageloader) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = minflaterv;
        gridImageLoader=gridimageloader;
        // Uses the shared ImageLoader instance and sets up a default configuration only when none
        // has been set yet, leaving any existing setup alone.
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        }
        options =ImageLoderUtils.getHeadRectOptions();
        userGuid = SharePreUtils.getuserInfo("Guid", mContext);
        this.listView = listView;
    }

    /**
     * Set this before users can tap a row, because every click handler calls onIconClick directly.
     */
    public void setOnIconClickListener(OnIconClick onIconClick) {
        this.onIconClick = onIconClick;
    }

    /**
     * Appends to the stored list and refreshes the list view, so paging adds rows after the
     * existing ones.
     */
    public void addDatas(ArrayList<TrensListBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        this.mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only date headers stay pinned at the top while the list scrolls.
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
        // The id is the position, so ids shift whenever items are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        View view;
        // Reuses a recycled view and its holder; header views carry no tag, so holder is null for
        // them.
        if (convertView != null && convertView instanceof LinearLayout) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else { //no views to reuse, create new
            // A new header view gets its date right away, and the same date is set again below.
            if (type == SECTION) {  //--Section header--//
                view = mInflater.inflate(R.layout.section_layout_inlist, parent, false);
                String dateStr = DateUtils.getSqlDate2JavaDate(mList.get(position).getT_Date());
                Log.e("dateStr", dateStr + "::::dateStr");
                AnimationUtils.initTimeMethod(DateUtils.getHour(dateStr), DateUtils.getMinute(dateStr), DateUtils.getMonth(dateStr), DateUtils.getDay(dateStr), view);
            } else {  //--Regular Rows--//
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_listview_mytopic, parent, false);
                initView(holder, view);
                view.setTag(holder);
            }
        }
        // Binding happens for both new and recycled views, so a reused view never keeps data from
        // another position.
        if (type != SECTION) {  //--Regular Rows--//
            infalterDatas(holder, position);
        } else {
            // Setting the header date on every call makes a recycled header show the date of its
            // new position.
            String dateStr = DateUtils.getSqlDate2JavaDate(mList.get(position).getT_Date());
            Log.e("dateStr", dateStr + "::::dateStr");
            AnimationUtils.initTimeMethod(DateUtils.getHour(dateStr), DateUtils.getMinute(dateStr), DateUtils.getMonth(dateStr), DateUtils.getDay(dateStr), view);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // A type of exactly 1 marks a header, and any other value gives a regular topic row.
        if (mList.get(position).getType() == 1) {
            return SECTION;
        }
        return ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on each
     * bind.
     */
    class ViewHolder {

        CircleImageView circle_img;
        TextView tv_name;
        TextView tv_job;
        TextView tv_company;
        TextView tv_brief;
        TextView tv_location;
        NoScrollGridView gridView;
        ImageView img_share;
        ImageView img_collect;
        ImageView img_message;
        TextView tv_time;
        TextView tv_publish_time;
        TextView tv_like;
        LinearLayout prise_content;
        TextView tv_isdelete;
        LinearLayout location_content;

    }


    /**
     * Looks up each child of a newly inflated row layout and stores it in the holder.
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
     * Fills every part of a row from the record at position and resets visibility and listeners
     * each time, because the row may be a recycled one.
     */
    private void infalterDatas(final ViewHolder holder, final int position) {

        holder.tv_job.setText(mList.get(position).getPositionName());
        holder.tv_company.setText(mList.get(position).getT_User_Commpany());
        holder.tv_name.setText(mList.get(position).getT_User_RealName());
        final List<TrensListBean.PicEntity> imgs = mList.get(position).getPic();
        // The avatar URL is a fixed base path with the record's picture name appended.
        imageLoader.displayImage("http://203.0.113.10:8002/Attach/User/" + mList.get(position).getT_User_Pic(), holder.circle_img, options);
        // A new grid adapter is made on every bind, so the grid always shows this record's
        // pictures.
        holder.gridView.setAdapter(new MyTopicImageAdapter(mContext, imgs,holder.gridView,listView,gridImageLoader));

        StringBuilder strBuilder = new StringBuilder();
        List<TopicDetailBean.PraiseUsersEntity> priseUsers = mList.get(position).getPraiseUsers();
        // TextUtils.isEmpty treats null as empty, so a missing address hides the whole location
        // block.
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
        /**
         * 删除按钮，
         */
        if (userGuid.equals(mList.get(position).getT_User_Guid())) {
            holder.tv_isdelete.setVisibility(View.VISIBLE);
            // The listener captures this bind's position and is replaced on the next bind, so a
            // recycled row reports its current position.
            holder.tv_isdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIconClick.onDeleteClick(position);
                }
            });
        } else {
            holder.tv_isdelete.setVisibility(View.GONE);
        }
        // IfPraise is compared as the string "1", so null or any other value shows the not-praised
        // icon.
        if ("1".equals(mList.get(position).getIfPraise())) {
            holder.img_collect.setImageResource(R.mipmap.dongtai_collected);
        } else {
            holder.img_collect.setImageResource(R.mipmap.dongtai_collect);
        }
        // Joins the praising users' names with the separator and then adds the total count, e.g.
        // names A and B with a count of 5 give "A、B等5人觉得很赞".
        if (priseUsers != null && priseUsers.size() > 0) {
            holder.prise_content.setVisibility(View.VISIBLE);
            for (int i = 0; i < priseUsers.size(); i++) {
                Log.e("priseUsers", priseUsers.get(i).getPraiseUserRealName());
                strBuilder.append(priseUsers.get(i).getPraiseUserRealName());
                // Skips the separator after the last name, so there is none before the count
                // phrase.
                if (i < priseUsers.size() - 1) {
                    strBuilder.append("、");
                }
            }

            strBuilder.append("等" + mList.get(position).getPraiseCount() + "人觉得很赞");
            holder.tv_like.setText(strBuilder.toString());
        } else {
            Log.e("priseUsers", "Gone");
            holder.prise_content.setVisibility(View.GONE);
        }


        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIconClick.onShareClick(position);
            }
        });
        // Flips the icon at once from the stored flag without changing that flag, so the next bind
        // draws whatever IfPraise holds then.
        holder.img_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                onIconClick.onMessageClick(position);
            }
        });

        // A missing date sets empty text, which clears a time left over from a recycled row.
        if (!TextUtils.isEmpty(mList.get(position).getT_Date())) {
            String dateStr = DateUtils.getSqlDate2JavaDate(mList.get(position).getT_Date());
            holder.tv_publish_time.setText(dateStr);
        } else {
            holder.tv_publish_time.setText("");
        }

    }

    /**
     * Picks the grid columns from the picture count: 1 gives 1 column, 2 to 4 give 2, 5 to 9 give
     * 3, and any other count leaves the column setting as it is.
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

    /**
     * Each callback receives the adapter position of the tapped row, which indexes the adapter's
     * list.
     */
    public interface OnIconClick {
        void onShareClick(int position);

        void onCollectClick(int position);

        void onMessageClick(int position);

        void onDeleteClick(int position);
    }
}
