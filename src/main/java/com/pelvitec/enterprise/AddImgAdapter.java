/*
 * Binds an AddImgBean's bitmap into one item view. A delete icon is shown only for beans whose tag
 * is not 0, and taps on that icon are forwarded to the delete listener the caller supplies.
 */
package com.pelvitec.enterprise;

import android.content.Context;
import android.view.View;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class AddImgAdapter extends CommonAdapter<AddImgBean> {

    /**
     * This must be non-null by the time a delete icon is tapped, because the click handler calls
     * it directly.
     */
    private TopicPublishActivity.OnDeleteClicklistener onDeleteClicklistener;
    public AddImgAdapter(Context context, List<AddImgBean> mdatas, int layoutId,int configType,
                         TopicPublishActivity.OnDeleteClicklistener onDeleteClicklistener) {
        super(context, mdatas, layoutId,configType);

        this.onDeleteClicklistener = onDeleteClicklistener;

    }

    @Override
    public void convert(ViewHolder holder, AddImgBean bitmapImg) {

        holder.setImageBitmap(R.id.iv_addimg,bitmapImg.getBitmap());
        if(bitmapImg.getTag() == 0){
            holder.setVisbility(R.id.iv_deleteimg, View.GONE);
        }else{
            holder.setVisbility(R.id.iv_deleteimg,View.VISIBLE);
        }
        // The position passed on is the one ViewHolder reports for this item.
        holder.setOnViewClickListen(R.id.iv_deleteimg, new ViewHolder.OnViewclicklistener() {
            @Override
            public void onViewClick(int position) {
                    onDeleteClicklistener.onDeleteClick(position);
            }
        });
    }
}
