/*
 * Binds each Baidu PoiInfo to one list row, showing its name and its address in two text views.
 */
package com.pelvitec.enterprise;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class PoisAdapter extends CommonAdapter<PoiInfo> {
    public PoisAdapter(Context context, List<PoiInfo> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        // Stores the context again in the context field inherited from CommonAdapter.
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, PoiInfo bean) {

        holder.setText(R.id.tv_placename, bean.name)
                .setText(R.id.tv_placeaddress, bean.address);
    }
}
