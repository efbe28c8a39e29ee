/*
 * Shows a messages screen with three rows: a fixed private chat, the system-message list, and the
 * RongIM conversation list. onCreateView inflates the layout, and initView then initMethod wire
 * the rows to onClick, starting a RongIM connection through RongUtils.RongConn when no client
 * exists and a token is stored. The two chat rows open RongIM screens only when the client exists;
 * otherwise a tap just retries the connection, so the user has to tap again afterwards. onResume
 * pushes the divider down by the height of the status bar.
 */
package com.pelvitec.message;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.message.systemmessage.SystemMessageActivity;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import io.rong.imkit.RongIM;

/**
 * The fragment is the single click listener for all three rows, and onClick tells them apart by
 * view id.
 */
public class FragmentMessage extends Fragment implements View.OnClickListener {

    private LinearLayout ll_qch_helper, ll_system_mes, ll_friends_mes;
    /**
     * The inflated root is kept so that onResume can look up the divider later.
     */
    private View parent;
    private TextView divider;
    private boolean isFirstIn = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parent = inflater.inflate(R.layout.fragment_message, container, false);
        initView(parent);
        return parent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        ll_qch_helper = (LinearLayout) view.findViewById(R.id.ll_qch_helper);
        ll_system_mes = (LinearLayout) view.findViewById(R.id.ll_system_mes);
        ll_friends_mes = (LinearLayout) view.findViewById(R.id.ll_friends_mes);
        initMethod();
    }

    private void initMethod() {
        ll_qch_helper.setOnClickListener(this);
        ll_system_mes.setOnClickListener(this);
        ll_friends_mes.setOnClickListener(this);
        // A connection is attempted only when the client is missing and the stored "rongtoken" is
        // non-empty. With no token, nothing happens here and every chat tap falls back to the same
        // check.
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            if (!TextUtils.isEmpty(SharePreUtils.getRonguserInfo("rongtoken", getActivity()))) {
                RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken", getActivity()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top of the window's visible frame is used as the status bar height. For example, a
        // frame top of 48 px gives the divider a 48 px top margin.
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // The divider is looked up on every resume rather than once in initView.
        divider = (TextView) parent.findViewById(R.id.divider);
        // New params replace the divider's existing ones on each resume: full width, wrapped
        // height, and only a top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, statusBarHeight, 0, 0);
        divider.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qch_helper:
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    // Opens a private chat with a fixed target id, titled "chat".
                    RongIM.getInstance().startPrivateChat(getActivity(), "e0f15838-1e49-42c5-98c7-5aa243be151d","chat");
                } else {
                    // This is the same reconnect fallback as initMethod. No screen opens on this
                    // tap.
                    if (!TextUtils.isEmpty(SharePreUtils.getRonguserInfo("rongtoken", getActivity()))) {
                        RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken", getActivity()));
                    }
                }
                break;
            case R.id.ll_system_mes:
                // System messages come from the app's own web service rather than from RongIM.
                Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_friends_mes:
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    RongIM.getInstance().startConversationList(getActivity());
                } else {
                    if (!TextUtils.isEmpty(SharePreUtils.getRonguserInfo("rongtoken", getActivity()))) {
                        RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken", getActivity()));
                    }
                }
                break;
        }
    }
}
