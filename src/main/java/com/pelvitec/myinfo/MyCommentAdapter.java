/*
 * Binds each MyComment to a list row: name, style and content text, a date and a time both derived
 * from the same raw date string, and an image loaded from the upload folder by the bean's pic
 * name. Tapping the title button opens one of two detail screens, chosen by the style text, and
 * passes the associated guid as the "guid" extra.
 */
package com.pelvitec.myinfo;

import android.content.Context;
import android.content.Intent;

import com.alrono.app.R;
import com.pelvitec.comment.CommonAdapter;
import com.pelvitec.comment.ViewHolder;
import com.pelvitec.course.ClassPlayActivity;
import com.pelvitec.entity.MyComment;
import com.pelvitec.project.NormalDedtailsActivity;
import com.pelvitec.utils.MyAppUtils;

import java.util.List;

/**
* <p>文件描述：这是个人评论的适配器<p>
*/
public class MyCommentAdapter extends CommonAdapter<MyComment> {
    private Context context;
    public MyCommentAdapter(Context context, List<MyComment> mdatas, int layoutId, int configType) {
        super(context, mdatas, layoutId, configType);
        this.context=context;
    }

    @Override
    public void convert(ViewHolder holder, final MyComment bean) {
        holder.setText(R.id.tv_pro_name, bean.getName())
                .setText(R.id.tv_pro_style, bean.getTalkStyle())
                .setText(R.id.tv_comment_content, bean.getT_Talk_FromContent());
        // Only an exact empty string reaches the else branch. Setting both fields to "" there,
        // rather than skipping them, stops text set earlier on the same holder from showing on
        // this row.
        if(!"".equals(bean.getT_Talk_FromDate())){
            holder.setText(R.id.tv_date,MyAppUtils.getSqlDate2JavaDate(bean.getT_Talk_FromDate()))
                    .setText(R.id.tv_time,MyAppUtils.getSqlHMS(bean.getT_Talk_FromDate()));
        }else{
            holder.setText(R.id.tv_date,"")
                    .setText(R.id.tv_time,"");
        }
        holder.setOnViewClickListen(R.id.bt_comment_title, new ViewHolder.ViewOnclicklistener() {
            @Override
            public void onViewClick() {
                // Style "项目" opens NormalDedtailsActivity. Any other style, including null, opens
                // ClassPlayActivity. Both screens get the same guid extra.
                if("项目".equals(bean.getTalkStyle())){
                    Intent intent = new Intent(context, NormalDedtailsActivity.class);
                    intent.putExtra("guid", bean.getT_Associate_Guid());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, ClassPlayActivity.class);
                    intent.putExtra("guid", bean.getT_Associate_Guid());
                    context.startActivity(intent);
                }

            }
        });
        // The pic value is appended to the fixed upload path as-is, with no encoding.
        holder.setImageLoader(R.id.img_project, "http://203.0.113.10:8001/files/upload/" + bean.getPic());
    }
}
