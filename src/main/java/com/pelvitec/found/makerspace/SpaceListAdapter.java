/*
 * Binds one place entity to a list row through the ViewHolder. It joins the place's tip names and
 * service names with slashes and trims the trailing slash, then fills the name, one-line text,
 * distance and first-picture views. getTips, getProvideService and getPic must return non-null
 * lists, since size() is called on each.
 */
package com.pelvitec.found.makerspace;

import android.content.Context;

import com.alrono.app.R;
import com.pelvitec.common.CommonAdapter;
import com.pelvitec.common.ViewHolder;

import java.util.List;

public class SpaceListAdapter extends CommonAdapter<MakerSpaceEntity> {

    public SpaceListAdapter(Context context, List<MakerSpaceEntity> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
    }

    @Override
    public void convert(ViewHolder holder,MakerSpaceEntity data) {
        // Both branches build the same text: each name followed by a slash. Tips A and B give
        // "A/B/", and a single tip A gives "A/".
        List<MakerSpaceEntity.TipsEntity> tips = data.getTips();
        StringBuilder sb = new StringBuilder();
        if (tips.size() > 0) {
            if (tips.size() == 1) {
                sb.append(tips.get(0).getTipName() + "/");
            }else {
                for (int i = 0; i < tips.size(); i++) {
                    sb.append(tips.get(i).getTipName() + "/");
                }
            }
        }


        // If the builder holds one character or less, tv_traffic is cleared.
        if (sb.toString().length() > 1) {
            // Cuts off the last character, the trailing slash, so "A/B/" becomes "A/B". A lone
            // empty tip name gives just "/", which has length 1 and takes the else branch instead.
            holder.setText(R.id.tv_traffic, sb.substring(0, sb.length() - 1).toString());
        } else {
            holder.setText(R.id.tv_traffic, "");
        }
        // setText returns the holder, which is what lets the two calls chain.
        holder.setText(R.id.tv_space_name, data.getT_Place_Name())
                .setText(R.id.tv_oneword, data.getT_Place_OneWord());


        List<MakerSpaceEntity.ProvideServiceEntity> services = data.getProvideService();
        StringBuilder sb_service = new StringBuilder();
        if (services.size() > 0) {
            if (services.size() == 1) {
                sb_service.append(services.get(0).getServiceName() + "/");
            }else {
                for (int i = 0; i < services.size(); i++) {
                    sb_service.append(services.get(i).getServiceName() + "/");
                }
            }
        }
        // Uses the same trailing-slash trim as the tips. With no services, or a single empty
        // service name, the row shows only the label prefix.
        if (sb_service.length() > 1) {
            holder.setText(R.id.tv_serevice, "Ta的服务：" + sb_service.substring(0, sb_service.length() - 1).toString());
        }else {
            holder.setText(R.id.tv_serevice, "Ta的服务：");
        }
        holder.setText(R.id.tv_distance, data.getDistance());


        List<MakerSpaceEntity.PicEntity> pics = data.getPic();
        String imgUrl = "";
        // Only the first picture is used, its relative path appended to the image base address.
        // With an empty list, imgUrl stays the empty string and is still passed on.
        if (pics.size() > 0) {
            imgUrl = "http://203.0.113.1:8002/Attach/Images/" + pics.get(0).getT_Pic_Url();
        }
        holder.setImageLoader(R.id.iv_space, imgUrl);
    }
}
