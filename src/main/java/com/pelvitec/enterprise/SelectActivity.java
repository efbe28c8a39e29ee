/*
 * Fetches a list of style choices from a web service, shows them as tappable items, and returns
 * the user's pick to the calling activity. onCreate binds the views in initView, which calls
 * initData to read the title, tag and mode from the launching Intent, show a loading dialog and
 * post the parameters built by getStyleParams. The response goes to executeStyleData, which parses
 * it and fills the FlowLayout through initSingleChoseFlows or initMultiChoseFlows. In single mode
 * one tap returns the result at once. In multi mode taps toggle entries in selectIDs and
 * selectNames, and the ensure button returns them.
 */
package com.pelvitec.enterprise;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.common.DataUtils;
import com.pelvitec.common.UIDATAListener;
import com.pelvitec.entity.StyleModel;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectActivity extends BaseActivity  {
    private String title;
    /**
     * Read from the "tag" extra, this is sent as the "Ids" parameter and becomes the result code.
     * It stays -1 when the extra is absent; then no switch case matches, and taps never set a
     * result or finish.
     */
    private int tag = -1;
    private TextView tv_top_title;
    private LinearLayout ll_top_back;
    private FlowLayout select_content;

    /**
     * Defaults to true when the Intent lacks "isSingleChose". It picks the flow builder and
     * whether the ensure button is shown.
     */
    private boolean isSingleChose;
    private LinearLayout ll_top_ensure;
    private ImageView iv_parent;
    /**
     * Kept in step with selectNames by the multi-choice click handler, which adds or removes the
     * same item's id and name together.
     */
    private ArrayList<String> selectIDs = new ArrayList<>();
    private ArrayList<String> selectNames = new ArrayList<>();
    /**
     * Rebuilt from selectIDs on each ensure tap, so earlier taps never leave stale text in it.
     */
    private String ids = "";
    private DialogHelper dialogHelper;

    /**
     * Each constant is both a tag the caller may pass and the code handed to setResult. A tag
     * outside these values produces no result.
     */
    public final static int SERVERREQUEST = 108;
    public final static int FIELD = 80;
    public final static int BEST = 81;
    public final static int PFILED = 82;
    public final static int PPHASE = 83;
    public final static int PFINANCEPHASE = 84;
    public final static int PARTNERWANT = 85;
    public final static int INVESTORFOCUS = 94;//投资人关注标签
    public final static int INVESTORPARSE = 95;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_activity);
        initView();
    }
    /**
     * Limits the divider adjustment in onResume to the first time it actually runs.
     */
    private boolean isFirstin = true;
    private TextView divider;
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstin) {
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The top edge of the visible display frame is taken as the status bar height. The
                // divider gets it as a top margin so the content starts below the bar.
                int statusBarHeight = frame.top;
                divider = (TextView) findViewById(R.id.divider);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, statusBarHeight, 0, 0);
                divider.setLayoutParams(lp);

                // Cleared only inside the version check. Below KITKAT it stays true, but the check
                // fails each time, so nothing runs.
                isFirstin = false;
            }
        }
    }

    private void initView() {
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
        select_content = (FlowLayout) findViewById(R.id.select_content);
        iv_parent = (ImageView) findViewById(R.id.iv_parent);
        ll_top_ensure = (LinearLayout) findViewById(R.id.ll_top_ensure);
        ll_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });

        initData();
    }

    /**
     * Reads the launch extras, starts the style request and wires the ensure button. The button
     * handler reads selectIDs and selectNames, which only the multi-choice views fill.
     */
    private void initData() {
        Intent data = getIntent();
        title = data.getStringExtra("title");
        tag = data.getIntExtra("tag", -1);
        isSingleChose = data.getBooleanExtra("isSingleChose", true);
        // Falls back to the default title when the extra is missing or empty.
        tv_top_title.setText(TextUtils.isEmpty(title) ? "请选择" : title);

        dialogHelper = new DialogHelper();
        // The dialog stays up until executeStyleData or the request's error listener dismisses it.
        dialogHelper.showLodingDialog(this, "请稍后...");

        getData("http://203.0.113.10:8002/webservice/Style_WebService.asmx/GetStyleByIds", getStyleParams());
        // Only multi mode needs the ensure button, since single mode returns on the first tap.
        if (isSingleChose)
            ll_top_ensure.setVisibility(View.GONE);
        else
            ll_top_ensure.setVisibility(View.VISIBLE);
        ll_top_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins ids with ";" and no trailing separator. For example, ["3","7","9"] gives
                // "3;7;9", a single id gives "3", and an empty selection gives "".
                ids = "";
                for (int i = 0; i < selectIDs.size(); i++) {
                    if (i == selectIDs.size() - 1)
                        ids += selectIDs.get(i);
                    else
                        ids += selectIDs.get(i) + ";";
                }
                Intent data = new Intent();
                data.putExtra("id", ids);
                // Here "name" holds the whole ArrayList of names. Single mode puts one String
                // under the same key, so the caller must read it by mode.
                data.putExtra("name", selectNames);
                // The result code is the tag received. Each listed case returns the same Intent
                // and finishes.
                switch (tag) {
                    case FIELD:
                        setResult(FIELD, data);
                        finish();
                        break;
                    case BEST:
                        setResult(BEST, data);
                        finish();
                        break;
                    case PFILED:
                        setResult(PFILED, data);
                        finish();
                        break;
                    case PPHASE:
                        setResult(PPHASE, data);
                        finish();
                        break;
                    case PFINANCEPHASE:
                        setResult(PFINANCEPHASE, data);
                        finish();
                        break;
                    case PARTNERWANT:
                        setResult(PARTNERWANT, data);
                        finish();
                        break;
                    case INVESTORFOCUS:
                        setResult(INVESTORFOCUS, data);
                        finish();
                        break;
                    case INVESTORPARSE:
                        setResult(INVESTORPARSE, data);
                        finish();
                        break;
                    case SERVERREQUEST:
                        setResult(SERVERREQUEST, data);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Posts sendParams to url through RequestManager. A success is parsed by executeStyleData
     * using a fresh DataUtils. A failure only closes the loading dialog, so no choices appear.
     */
    private void getData(String url, Map<String, String> sendParams) {
        RequestManager.Post(url, this, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                executeStyleData(new DataUtils(), response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialogHelper != null)
                    dialogHelper.dismissDialog();
            }
        }, sendParams);
    }

    private void executeStyleData(UIDATAListener uidataListener, String response) {
        JSONArray jsonArray;
        JSONObject jsonObject;
        try {
            jsonArray = new JSONArray(response);
            // Only the first array element is checked for "state". Both "state" and "result" must
            // be present, since a missing key throws JSONException and no choices are built.
            jsonObject = jsonArray.getJSONObject(0);
            String state = jsonObject
                    .getString("state");
            jsonObject
                    .getString("result");
            System.out.println(state);
            // The state is compared as the text "true". Any other value just closes the dialog
            // with no choices built.
            if ("true".equals(state)) {
                TypeToken<List<StyleModel>> mToken = new TypeToken<List<StyleModel>>() {
                };
                // handlerData turns the whole response into StyleModel objects through the
                // TypeToken. Only the first model's children become choices.
                List<StyleModel> mDatas = uidataListener.handlerData(
                        response, mToken);
                if (isSingleChose)
                    initSingleChoseFlows(select_content, mDatas.get(0).getChildren());
                else {
                    // Fresh lists are created before building, so no earlier picks carry into the
                    // new views.
                    selectIDs = new ArrayList<>();
                    selectNames = new ArrayList<>();
                    initMultiChoseFlows(select_content, mDatas.get(0).getChildren());
                }
                if (dialogHelper != null)
                    dialogHelper.dismissDialog();
            } else {
                if (dialogHelper != null)
                    dialogHelper.dismissDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (dialogHelper != null)
                dialogHelper.dismissDialog();
        }
    }

    private void initSingleChoseFlows(FlowLayout parent, final List<StyleModel.ChildrenEntity> datas) {
        // Item width is W/3 - W/10 with integer division, where W is MyAppUtils.getWindownWidth.
        // For W = 1080 this gives 360 - 108 = 252 px. The cast on the next line works because
        // LinearLayout.LayoutParams extends MarginLayoutParams. One params object is shared by
        // every item.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3 - MyAppUtils.getWindownWidth(this) / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
        for (int i = 0; i < datas.size(); i++) {
            // A final copy of the index, so the click listener can reach this item's entry in
            // datas.
            final int temp = i;
            final TextView tv = new TextView(this);
            tv.setText(datas.get(i).getT_Style_Name());
            tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 8), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 8));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundResource(R.drawable.bt_gray_frame);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // Single mode returns the tapped entry's id and name as single values.
                    data.putExtra("id", datas.get(temp).getId());
                    data.putExtra("name", datas.get(temp).getT_Style_Name());
                    // The same tag-to-result-code mapping as the ensure button. A tap with an
                    // unlisted tag does nothing.
                    switch (tag) {
                        case FIELD:
                            setResult(FIELD, data);
                            finish();
                            break;
                        case BEST:
                            setResult(BEST, data);
                            finish();
                            break;
                        case PFILED:
                            setResult(PFILED, data);
                            finish();
                            break;
                        case PPHASE:
                            setResult(PPHASE, data);
                            finish();
                            break;
                        case PFINANCEPHASE:
                            setResult(PFINANCEPHASE, data);
                            finish();
                            break;
                        case PARTNERWANT:
                            setResult(PARTNERWANT, data);
                            finish();
                            break;
                        case INVESTORFOCUS:
                            setResult(INVESTORFOCUS, data);
                            finish();
                            break;
                        case INVESTORPARSE:
                            setResult(INVESTORPARSE, data);
                            finish();
                            break;
                        case SERVERREQUEST:
                            setResult(SERVERREQUEST, data);
                            finish();
                            break;
                    }
                }
            });
            parent.addView(tv, params);
        }
    }

    /**
     * Builds items styled like single mode, but a tap toggles the item instead of returning.
     */
    private void initMultiChoseFlows(FlowLayout parent, final List<StyleModel.ChildrenEntity> datas) {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(MyAppUtils.getWindownWidth(this) / 3 - MyAppUtils.getWindownWidth(this) / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, MyAppUtils.dip2px(this, 10), MyAppUtils.dip2px(this, 20), MyAppUtils.dip2px(this, 10));
        for (int i = 0; i < datas.size(); i++) {
            final int temp = i;
            final TextView tv = new TextView(this);
            tv.setText(datas.get(i).getT_Style_Name());
            tv.setPadding(MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 8), MyAppUtils.dip2px(this, 0), MyAppUtils.dip2px(this, 8));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundResource(R.drawable.bt_gray_frame);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected state records whether the item is picked, so a second
                    // tap undoes the first.
                    if (tv.isSelected()) {
                        // remove the entry of the tapped item, not just the last one added
                        if (selectIDs != null && selectIDs.size() > 0)
                            selectIDs.remove(datas.get(temp).getId());
                        if (selectNames != null && selectNames.size() > 0)
                            selectNames.remove(datas.get(temp).getT_Style_Name());
                        tv.setSelected(false);
                    } else {
                        // Entries are appended in tap order, so the ";"-joined ids and the names
                        // list follow the order in which items were picked.
                        selectNames.add(datas.get(temp).getT_Style_Name());
                        selectIDs.add(datas.get(temp).getId());
                        tv.setSelected(true);
                    }
                }
            });
            parent.addView(tv, params);
        }
    }

    /**
     * "Ids" is the tag in decimal, so tag 80 sends "80". "Token" is MyAppUtils.aesEncode applied
     * to the fixed text "Ids", so it does not change with the tag.
     */
    private HashMap<String, String> getStyleParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Ids", tag + "");
        params.put("Token", MyAppUtils.aesEncode("Ids"));
        return params;
    }
}
