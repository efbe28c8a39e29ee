/*
 * List adapter that shows each String in its list as the text of a row's tv_consults_style view,
 * using the base adapter's view holder.
 */
package com.pelvitec.found.consults;

import android.content.Context;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.common.MyBaseAdapter;

import java.util.List;

/**
 * 咨询创建下.
 */
public class PopupWindowAdapter extends MyBaseAdapter<String> {
    private Context context;

    public PopupWindowAdapter(Context context, int layoutResuorceId, List<String> datas) {
        super(context, layoutResuorceId, datas);
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder viewHolder, String entity) {
        // The cast requires the row layout's tv_consults_style to be a TextView; any other view
        // type throws ClassCastException here.
        TextView view = (TextView) viewHolder.getView(R.id.tv_consults_style);
        view.setText(entity);
    }

}
