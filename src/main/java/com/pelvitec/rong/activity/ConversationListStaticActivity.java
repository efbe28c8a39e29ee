/*
 * Shows the Rong IM conversation list in a fragment declared in this activity's layout. Before
 * that, it connects to the IM server if no client exists or the client reports DISCONNECTED, and
 * only when a stored token is present. onCreate inflates the layout, sets up the loading overlay,
 * makes the back bar finish the activity, and then gives the fragment a conversation-list URI. A
 * delayed task hides the overlay after 1.5 seconds, whether or not the connection or the list has
 * finished loading.
 */
package com.pelvitec.rong.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.alrono.app.R;
import com.pelvitec.rong.utils.RongUtils;
import com.pelvitec.utils.SharePreUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListStaticActivity extends FragmentActivity {

    private RelativeLayout rl_loading_content;
    private CircleProgressBar load_progress;
    private LinearLayout ll_conversation_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
        initloading();
        //连接融云服务器
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null || RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            // An empty or missing stored token skips the connect attempt, so the list may open
            // with no live connection.
            if(!TextUtils.isEmpty(SharePreUtils.getRonguserInfo("rongtoken",this))){
                RongUtils.RongConn(SharePreUtils.getRonguserInfo("rongtoken",this));
            }
        }

        // This lookup and the one in initloading only work after setContentView, because
        // findViewById searches the inflated layout.
        ll_conversation_back = (LinearLayout) findViewById(R.id.ll_conversation_back);
        ll_conversation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        enterFragment();

        // The Handler is created on the main thread, so the Runnable runs on the UI thread. The
        // overlay is hidden after a fixed 1500 ms and is not tied to any connection callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_loading_content.setVisibility(View.GONE);
            }
        },1500);
    }

    private void initloading() {
        rl_loading_content = (RelativeLayout) findViewById(R.id.rl_loading_content);
        load_progress = (CircleProgressBar) findViewById(R.id.load_progress);


        // The color_black integer array becomes the progress bar's color scheme.
        int[] colors = this.getResources().getIntArray(R.array.color_black);
        load_progress.setColorSchemeColors(colors);
    }

    /**
     * 加载 会话列表 Fragment
     */
    private void enterFragment() {

        // The layout must declare R.id.conversationlist as a ConversationListFragment; otherwise
        // the cast fails or setUri is called on null.
        ConversationListFragment fragment = (ConversationListFragment)getSupportFragmentManager().findFragmentById(R.id.conversationlist);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();

        fragment.setUri(uri);
    }
}
