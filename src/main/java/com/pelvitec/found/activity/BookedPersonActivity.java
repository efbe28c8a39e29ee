/*
 * Shows the applicants passed in through the launching intent in a list backed by
 * BookedListAdapter, with a pull-to-refresh header and a hidden footer row. onCreate builds the
 * whole screen in initView. On KitKat and later, onResume pushes the divider view down by the
 * status bar height. onScroll records whether the list is at its bottom, and when scrolling stops
 * there, onScrollStateChanged may advance pageIndex depending on the size of institutionDatas.
 * Tapping the top back bar finishes the activity.
 */
package com.pelvitec.found.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.entity.login.LoginBean;
import com.pelvitec.found.institutional.InstitutionalEntity;
import com.pelvitec.utils.MyAppUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BookedPersonActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener{
    private LinearLayout ll_top_back;
    private PtrFrameLayout ptr_header;
    private ListView lv_booked_person;
    private BookedListAdapter adapter;
    private List<LoginBean> datas;
    private List<ActiveDetailsEntity.ApplyUsersEntity> strArrayPics;
    /**
     * Cleared only inside the KitKat branch of onResume, so on those versions the divider margin
     * is set on the first resume only.
     */
    private boolean isFirstIn = true;
    private TextView divider;
    private List<InstitutionalEntity> institutionDatas;
    /**
     * Written on every onScroll callback and read when scrolling becomes idle.
     */
    private boolean isBottom;
    private View footView;
    private boolean isRefresh;
    private final int GETINVESTPLACELIST = 0;
    /**
     * The page counter starts at 1 and only onScrollStateChanged increases it.
     */
    private int pageIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_person);
        initView();
    }

    private void initView() {
        ll_top_back= (LinearLayout) findViewById(R.id.ll_top_back);
        ptr_header= (PtrFrameLayout) findViewById(R.id.ptr_header);
        MyAppUtils.initFrameHeader(ptr_header,this);
        lv_booked_person= (ListView) findViewById(R.id.lv_booked_person);
        datas = new ArrayList<>();
        Intent data= getIntent();
        if (data!=null){
            // The list read from the "data" entry of the "datas" bundle extra is the same object
            // handed to the adapter, so the rows are exactly these entries.
            strArrayPics = (List<ActiveDetailsEntity.ApplyUsersEntity>) data.getBundleExtra("datas").getSerializable("data");
        }
        institutionDatas = new ArrayList<>();
        // The footer is inflated against the list for its layout params without being attached,
        // then added as a footer and hidden; on platform versions before KitKat, addFooterView
        // must come before setAdapter.
        footView = LayoutInflater.from(this).inflate(R.layout.item_list_footview, lv_booked_person, false);
        lv_booked_person.addFooterView(footView);
        footView.setVisibility(View.GONE);
        lv_booked_person.setOnScrollListener(this);
        lv_booked_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Rows use the praiselist_item layout, whose iv_care view the adapter wires to its own
        // follow request.
        adapter = new BookedListAdapter(this, strArrayPics,
                R.layout.praiselist_item, 4,new BookedListAdapter.OnCareClick() {
            @Override
            public void onClick(int position) {

            }
        });
        lv_booked_person.setAdapter(adapter);
        ll_top_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstIn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Rect frame = new Rect();
                // The top of the window's visible display frame is taken as the status bar height;
                // for example, a frame top of 72 px gives the divider a 72 px top margin.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                divider = (TextView) findViewById(R.id.divider);
                // These new RelativeLayout params replace the divider's existing ones: width
                // match_parent, height wrap_content, and only the top margin set.
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dividerParams.setMargins(0, statusBarHeight, 0, 0);
                divider.setLayoutParams(dividerParams);
                isFirstIn = false;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;
        }
    }

    /**
     * 在该事件中判断滑动到lisview底部并且停止状态的情况，如果为true，则表示滑动到了底部，并且停止滑动，则页码加一
     * @param view
     * @param scrollState 滑动状态的标识码
     *                    AbsListView.OnScrollListener.SCROLL_STATE_FLING = 2;//滚动慢慢停下来的情况下的滑动
     *                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL = 1;//触摸活动时的拖动
     *                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE = 0;//停止滑动
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//只有触摸滑动停止状态，并且isBottom标识是拉到底部的情况下
            // The page advances only at the bottom when the item count is a positive multiple of
            // 10, meaning the last page came back full; for example, 20 items moves pageIndex from
            // 1 to 2, while 25 or 0 items leave it unchanged.
            if (isBottom && institutionDatas.size() > 9 && (institutionDatas.size() % 10 == 0)) {
                pageIndex++;
            }
        }
    }

    /**
     * 滑动时的方法
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //判断当第一个可见条目的ID＋可见条目总数等于总条目数时，则表示滑动到了底部
        isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }
}
