/*
 * Hosts a two-page ViewPager, with a feed page (TrendsFragment) and a partner page
 * (PartnerFragment), under a row of tab labels with a sliding indicator. A header above them
 * changes with the page. onCreateView finds the views, then onActivityCreated builds the tabs and
 * pages and wires the listeners. Page swipes move the indicator and recolour the tabs, while
 * header buttons launch city pickers, a filter screen or the publish screen for a result.
 * onActivityResult hands every result to the feed page first, then points onPublishedListener at
 * the page the result belongs to and calls onPublished.
 */
package com.pelvitec.enterprise;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.enterprise.partner.PartnerFragment;
import com.pelvitec.enterprise.partner.PartnerHelperActivity;
import com.pelvitec.enterprise.trends.TrendsFragment;
import com.pelvitec.home.MainViewPagerAdapter;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.CityPickerActivity;

import java.util.ArrayList;

public class FragmentEnterprise extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View parent;
    private LinearLayout ll_top;
    private TextView tv_indicator;
    private MainViewPagerAdapter adapter;
    private ArrayList<Fragment> datas;
    private FragmentManager fragmentManager;
    /**
     * This is the indicator's own LayoutParams object. onPageScrolled changes its leftMargin in
     * place and reapplies it, and its width is taken as one tab's width.
     */
    private LinearLayout.LayoutParams params;
    private ViewPager viewPager;
    private LinearLayout ll_city_selected;
    private LinearLayout ll_select;
    private TextView tv_left;
    private TextView divider;
    /**
     * Request and result code 1 select the first onActivityResult branch; the publish screen is
     * launched with 1 + 13 = 14.
     */
    public final int PUBLISHREQUSTCODE = 1;
    /**
     * This is the request code for the city picker opened from the partner page; only this request
     * code lets a city result reach onPublished.
     */
    private final int AREAREQUESTCODE = 12;
    private final int AREARESULTCODE = 13;
    private TextView[] tv_topArray;
    /**
     * This is reassigned through onAttachFragment right before each onPublished call, so it points
     * to the page the current result is for.
     */
    private OnPublishedListener onPublishedListener;

    private ImageView iv_publish;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parent = inflater.inflate(R.layout.fragment_enterprise, null);
        initView();
        return parent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMethod();

    }

    private void initView() {
        ll_city_selected = (LinearLayout) parent.findViewById(R.id.ll_city_selected);
        ll_select = (LinearLayout) parent.findViewById(R.id.ll_select);
        tv_left = (TextView) parent.findViewById(R.id.tv_left);
        ll_top = (LinearLayout) parent.findViewById(R.id.ll_top);
        iv_publish = (ImageView) parent.findViewById(R.id.iv_publish);
        viewPager = (ViewPager) parent.findViewById(R.id.vp_trend);
        tv_indicator = (TextView) parent.findViewById(R.id.tv_indicator);
        // The cast assumes tv_indicator sits in a LinearLayout; the same params object is reused
        // for every scroll update.
        params = (LinearLayout.LayoutParams) tv_indicator.getLayoutParams();
    }

    private void initMethod() {
        // The array is sized from ll_top's children, so the tabs are whatever views that layout
        // holds; at least one child must exist for the first tab's highlight.
        tv_topArray = new TextView[ll_top.getChildCount()];
        initTop();
        tv_topArray[0].setTextColor(Color.BLACK);
        initViewPager();
        viewPager.addOnPageChangeListener(this);
        iv_publish.setOnClickListener(this);
        ll_city_selected.setOnClickListener(this);
        ll_select.setOnClickListener(this);

    }

    private void initTop() {
        // Resets every tab to grey and tags it with its index, so the shared click handler moves
        // the pager to that page. selectTab calls this on each page change, which repaints all
        // tabs and replaces their listeners.
        for (int i = 0; i < tv_topArray.length; i++) {
            tv_topArray[i] = (TextView) ll_top.getChildAt(i);
            tv_topArray[i].setEnabled(true);
            tv_topArray[i].setTag(i);
            tv_topArray[i].setTextColor(Color.parseColor("#AAAAAA"));
            tv_topArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem((Integer) v.getTag());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // frame.top is the status bar height in pixels. It is read again each time the fragment
        // resumes and used as the divider's top margin.
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().
                getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        divider = (TextView) parent.findViewById(R.id.divider);
        // A fresh RelativeLayout.LayoutParams replaces the divider's existing params, so only full
        // width, wrapped height and this top margin remain; the divider's parent must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        divider.setLayoutParams(layoutParams);
    }

    public void initViewPager() {
        // Page 0 is the feed and page 1 the partner list, and onClick, selectTab and
        // onActivityResult all rely on this order.
        datas = new ArrayList<Fragment>();
        datas.add(new TrendsFragment());
        datas.add(new PartnerFragment());
        fragmentManager = getChildFragmentManager();
        adapter = new MainViewPagerAdapter(fragmentManager, datas);

        viewPager.setAdapter(adapter);
    }

    public void selectTab(int position) {
        int toLeft = position * params.width;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int i = (params.width / 2 + toLeft) - (screenWidth / 2);
        initTop();
        tv_topArray[position].setTextColor(Color.BLACK);
        // The header swaps only while the other page's controls are still showing, so selecting
        // the same page again changes nothing. Page 1 shows the filter button and sets the left
        // label to 全国. Page 0 restores the saved location, or 全国 if none is saved, and shows the
        // publish button.
        if (position == 1 && iv_publish.getVisibility() == View.VISIBLE) {
            tv_left.setText("全国");
            iv_publish.setVisibility(View.GONE);
            ll_select.setVisibility(View.VISIBLE);
        } else {
            if (position == 0 && ll_select.getVisibility() == View.VISIBLE) {
                String currentCity = SharePreUtils.getuserInfo("location", getActivity());
                tv_left.setText(currentCity == null ? "全国" : currentCity);
                ll_select.setVisibility(View.GONE);
                iv_publish.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: with a tab width of 200 px, position 0 and offset 0.5 give a left margin of
        // 100, halfway between the first and second tabs.
        int left = (int) ((position + positionOffset) * params.width);
        params.leftMargin = left;
        tv_indicator.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
                //人才精选城市选择
                Intent intent_select = new Intent(getActivity(), PartnerHelperActivity.class);
                intent_select.putExtra("type","select");
                // onActivityResult matches 741 only together with result code 741.
                startActivityForResult(intent_select, 741);
                break;
            case R.id.ll_city_selected:
                // The same picker is launched with a different request code on each page:
                // TrendsFragment.AREAREQUESTCODE on page 0 and AREAREQUESTCODE on page 1.
                if (viewPager.getCurrentItem() == 0) {
                    Intent intent = new Intent(getActivity(), CityPickerActivity.class);
                    startActivityForResult(intent, TrendsFragment.AREAREQUESTCODE);
                } else if (viewPager.getCurrentItem() == 1) {
                    //人才名企城市选择
                    Intent intent = new Intent(getActivity(), CityPickerActivity.class);
                    startActivityForResult(intent, AREAREQUESTCODE);
                }
                break;
            case R.id.iv_publish:
                if (viewPager.getCurrentItem() == 0) {
                    //动态发布activity
                    if (!TextUtils.isEmpty(SharePreUtils.getuserInfo("Guid",getActivity().getApplicationContext()))) {
                        Intent intent = new Intent(getActivity(), TopicPublishActivity.class);
                        startActivityForResult(intent, PUBLISHREQUSTCODE + 13);
                    } else {
                        MyAppUtils.makeToast(getActivity(),"请先登录");
                    }

                } else if (viewPager.getCurrentItem() == 1) {
                }
                break;
        }
    }

    /**
     * This relies on datas, built in initViewPager, and on the header views found in initView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch points onPublishedListener at the matching child fragment before calling
        // onPublished. That way the result reaches the page that asked for it.
        // The feed page handles the publish (14) and city (11) results itself.
        datas.get(0).onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1. Example: an area extra of 全部城市 shows 全国, and any other value is
        // shown as it is; onPublished receives the fixed text trends with type 0.
        if (requestCode == PUBLISHREQUSTCODE && resultCode == PUBLISHREQUSTCODE) {
            onAttachFragment(datas.get(0));
            onPublishedListener.onPublished("trends", 0);
            String tempCity = data.getStringExtra("area");
            if ("全部城市".equals(tempCity)) {
                tv_left.setText("全国");
            } else {
                tv_left.setText(tempCity);
            }
        } else {
            // Any result code 11 or 13 lands here, whatever the request code. data is read without a
            // null check.
            if (resultCode == CityPickerActivity.RESULT_CITY || resultCode == AREARESULTCODE) {
                //人才名企城市选择
                onAttachFragment(datas.get(1));
                String select = data.getStringExtra("area");
                String tempCity = data.getStringExtra("area");
                if ("全部城市".equals(tempCity)) {
                    tv_left.setText("全国");
                } else {
                    tv_left.setText(tempCity);
                }
                // The area text is shown in the header for any city result, but only request code
                // 12 passes it on to the partner page.
                if (requestCode == AREAREQUESTCODE) {
                    onPublishedListener.onPublished(select, 1);
                }
            } else if(requestCode == 741  && resultCode == 741) {
                if (data != null) {
                    onAttachFragment(datas.get(1));
                    String best = data.getStringExtra("select_best");
                    String focus = data.getStringExtra("select_focus");
                    System.out.println("best+\";\"+focus====="+best+";"+focus);
                    // Example: best A and focus B are sent as A;B, and a missing extra is joined
                    // in as the text null.
                    onPublishedListener.onPublished(best+";"+focus, 0);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 将子fragment设为发布结果的监听者
     */
    private void onAttachFragment(Fragment fragment) {
        // Any fragment that does not implement OnPublishedListener ends in a ClassCastException
        // whose message names the fragment.
        try {
            onPublishedListener = ((OnPublishedListener) (fragment));
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString()
                    + " must implement OnPlayerSelectionSetListener");
        }

    }


    /**
     * area carries trends, a city name or best;focus text, depending on the branch; type is 0 or
     * 1, as passed by onActivityResult.
     */
    public interface OnPublishedListener {
        public void onPublished(String area, int type);
    }
}
