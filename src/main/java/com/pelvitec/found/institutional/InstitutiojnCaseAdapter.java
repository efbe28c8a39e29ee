/*
 * Binds each investment institution member to a row. The avatar is loaded from a remote user image
 * path when the member has a non-empty picture name, otherwise the bundled default head image is
 * set. The member's name and one-line intro are then set as text.
 */
package com.pelvitec.found.institutional;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

/**
 * 投资机构成员的适配器
 */
public class InstitutiojnCaseAdapter extends CommonAdapter<InstitutionalDetailsEntity.MembersEntity> {
    public InstitutiojnCaseAdapter(Context context, List<InstitutionalDetailsEntity.MembersEntity> mdatas,
                                   int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        this.context = context;
    }

    @Override
    public void convert(final ViewHolder holder, final InstitutionalDetailsEntity.MembersEntity bean) {
        //网络请求头像
        String pic = bean.getUserPic();
        // Checking null second still works, since "".equals(null) is false. With no picture, the
        // default head is shown.
        if(!"".equals(pic) && pic != null) {

            // The picture name is appended to the path as it is, with no encoding.
            String imgUrl = "http://203.0.113.10:8002/Attach/User/" +
                    pic;

            holder.setImageLoader(R.id.circle_img, imgUrl);
        } else {
            holder.setImageResouce(R.id.circle_img, R.mipmap.headimg);
        }

        // setText returns an object that takes the next setText call, so both text views are
        // filled in one chain.
        holder.setText(R.id.tv_name, bean.getUserName()).
                setText(R.id.tv_instruction, bean.getOneWord());


    }

}
