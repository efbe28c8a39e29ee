/*
 * Binds each row of a CommonAdapter list by setting its time text view to the TimeModel's time
 * string.
 */
package com.pelvitec.Test;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class TestAdapter extends CommonAdapter<TimeModel> {


    public TestAdapter(Context context, List mdatas, int layoutId,int configType) {
        super(context, mdatas, layoutId,configType);

    }

    @Override
    public void convert(ViewHolder holder, TimeModel testEntity) {
        holder.setText(R.id.time, testEntity.getTime());

    }
}
