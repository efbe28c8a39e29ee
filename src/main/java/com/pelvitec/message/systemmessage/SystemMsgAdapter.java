/*
 * Binds each SystemMessageEntity to a row, showing its title and date. Taps on the row's delete
 * view are forwarded with the row position to the DeleteMsgListener given at construction. The
 * adapter removes nothing itself; the listener decides what a delete does.
 */
package com.pelvitec.message.systemmessage;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

/**
 * 类说明: 系统消息的Adapter
 */
public class SystemMsgAdapter extends CommonAdapter<SystemMessageEntity> {

    private Context context;
    /**
     * Called with no null check on every delete tap, so it must not be null.
     */
    private DeleteMsgListener listener;

    public SystemMsgAdapter(Context context, List<SystemMessageEntity> mdatas, int layoutId, int configType, DeleteMsgListener listener) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, SystemMessageEntity bean) {

        holder
                .setText(R.id.tv_title, bean.getT_Title())
                .setText(R.id.tv_date, bean.getT_Date());

        // convert runs on every bind, so the delete handler is set again each time a row is
        // reused. The position comes from ViewHolder's callback.
        holder.setOnViewClickListen(R.id.delete, new ViewHolder.OnViewclicklistener() {
            @Override
            public void onViewClick(int position) {
                /**delete message*/
                listener.onDeleteMsgListener(position);
            }
        });

    }

    /**
     * The implementer receives the adapter position of the row whose delete view was tapped.
     */
    public interface DeleteMsgListener {
        void onDeleteMsgListener(int position);
    }
}
