/*
 * Shows a comment box anchored to the bottom over a blurred background and posts the typed text to
 * a web service. Blur settings go into the fragment arguments in newInstance, are read back in
 * onAttach, and are returned through the overridden hooks of SupportBlurDialogFragment. Tapping
 * submit shows a loading dialog and sends a POST through getDatas. The response closes the loading
 * dialog and toasts the server's result, and on success it notifies the CommentSuccess listener
 * and closes this dialog. The static fields replyHit, toUserGuid and guid, plus the static
 * DialogHelper, are shared by every instance.
 */
package com.pelvitec.widget.blurdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.alrono.app.R;
import com.pelvitec.enterprise.trends.CommentAdapter;
import com.pelvitec.entity.CommentBean;
import com.pelvitec.utils.DialogHelper;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleSupportDialogFragment extends SupportBlurDialogFragment implements View.OnClickListener{

    private int mRadius;

    private float mDownScaleFactor;

    private boolean mDimming;

    private boolean mDebug;

    private boolean mBlurredActionBar;

    private boolean mUseRenderScript;

    private static final String BUNDLE_KEY_BLUR_RADIUS = "bundle_key_blur_radius";

    private static final String BUNDLE_KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";

    private static final String BUNDLE_KEY_DIMMING = "bundle_key_dimming_effect";

    private static final String BUNDLE_KEY_DEBUG = "bundle_key_debug_effect";

    private static final String BUNDLE_KEY_BLURRED_ACTION_BAR = "bundle_key_blurred_action_bar";

    private static final String BUNDLE_KEY_USE_RENDERSCRIPT = "bundle_key_use_renderscript";

    private Button bt_comment_submit;
    private Button bt_comment_cancle;
    private EditText et_comment;

    private List<CommentBean> commentDatas;

    /**
     * Because these are static, every instance shares them. replyHit is read when the dialog is
     * built, and toUserGuid and guid are read when submit is tapped, so they must hold the current
     * target by then.
     */
    public static String toUserGuid = "";
    public static String guid = "";
    public static String replyHit = "";

    private int commentPosition;
    /**
     * This is also static: newInstance and each submit replace it, and the response callbacks
     * dismiss whichever helper is current.
     */
    private static DialogHelper dialogHelper;

    private CommentAdapter commentAdapter;

        private String talkGuid = "";

    /**
     * Storing the settings in the arguments bundle rather than in fields lets the framework
     * restore them when it recreates the fragment, and onAttach reads them back.
     */
    public static SampleSupportDialogFragment newInstance(int radius, float downScaleFactor, boolean dimming,
                                                          boolean debug, boolean blurredActionBar, boolean useRenderScript) {
        SampleSupportDialogFragment dialog = new SampleSupportDialogFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_BLUR_RADIUS, radius);
        args.putFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, downScaleFactor);
        args.putBoolean(BUNDLE_KEY_DIMMING, dimming);
        args.putBoolean(BUNDLE_KEY_DEBUG, debug);
        args.putBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR, blurredActionBar);
        args.putBoolean(BUNDLE_KEY_USE_RENDERSCRIPT, useRenderScript);

        dialogHelper = new DialogHelper();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assumes the fragment came from newInstance; without arguments, getArguments() returns
        // null and these reads throw.
        Bundle args = getArguments();
        mRadius = args.getInt(BUNDLE_KEY_BLUR_RADIUS);
        mDownScaleFactor = args.getFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR);
        mDimming = args.getBoolean(BUNDLE_KEY_DIMMING);
        mDebug = args.getBoolean(BUNDLE_KEY_DEBUG);
        mBlurredActionBar = args.getBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR);
        mUseRenderScript = args.getBoolean(BUNDLE_KEY_USE_RENDERSCRIPT);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        commentDatas = new ArrayList<CommentBean>();
        Dialog commentDialog = new Dialog(getActivity(), R.style.dialogWindowAnim);
        View commentView = getActivity().getLayoutInflater().inflate(R.layout.comment_edit_popupwindown, null);

        et_comment = (EditText) commentView.findViewById(R.id.et_comment);
        bt_comment_submit = (Button) commentView.findViewById(R.id.bt_comment_submit);
        bt_comment_cancle = (Button) commentView.findViewById(R.id.bt_comment_cancle);

        bt_comment_submit.setOnClickListener(this);
        bt_comment_cancle.setOnClickListener(this);

        // The hint comes from replyHit as it is when the dialog is created, so later changes do
        // not reach an open dialog.
        et_comment.setHint(replyHit);

        commentDialog.setContentView(commentView);
        Window dialogWindow = commentDialog.getWindow();
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // Pins the dialog to the bottom and sets its width from MyAppUtils; setAttributes is
        // needed for the edited wl to take effect.
        dialogWindow.setGravity(Gravity.BOTTOM);
        wl.width = MyAppUtils.getWindownWidth(getActivity());
        dialogWindow.setAttributes(wl);

        return commentDialog;
    }

    /**
     * These six hooks return the settings read in onAttach to SupportBlurDialogFragment.
     */
    @Override
    protected boolean isDebugEnable() {
        return mDebug;
    }

    @Override
    protected boolean isDimmingEnable() {
        return mDimming;
    }

    @Override
    protected boolean isActionBarBlurred() {
        return mBlurredActionBar;
    }

    @Override
    protected float getDownScaleFactor() {
        return mDownScaleFactor;
    }

    @Override
    protected int getBlurRadius() {
        return mRadius;
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return mUseRenderScript;
    }

    /**
     * Sends params as a POST through RequestManager. type picks how the response is handled, and
     * only 2, which submit uses, is handled; any other value just logs the body.
     */
    private void getDatas(String url, Map<String, String> params, final int type) {
        RequestManager.Post(url, this,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        switch (type) {
                            case 2:
                                JSONObject object;
                                try {
                                    // The reply is expected to be a JSON array whose first object
                                    // has string fields state and result; a missing field or a
                                    // body that is not an array lands in the catch.
                                    object = new JSONArray(response).getJSONObject(0);
                                    String state = object.getString("state");
                                    String result = object.getString("result");
                                    System.out.println(state);
                                    // Both branches close the loading dialog, show the server's
                                    // result and dismiss this dialog. Only a literal "true" state
                                    // notifies the listener, and it always passes true.
                                    if ("true".equals(state)) {
                                        listener.onCommentSuccess(true);
                                        dialogHelper.dismissDialog();
                                        MyAppUtils.makeToast(getActivity(), result);
                                        dismiss();
                                    } else {
                                        dialogHelper.dismissDialog();
                                        MyAppUtils.makeToast(getActivity(), result);
                                        dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialogHelper.dismissDialog();
                                    MyAppUtils.makeToast(getActivity(), "提交失败，请重试");
                                }
                                break;
                            default:
                                break;

                            }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors behave like parse failures: the loading dialog closes, a
                        // toast shows, and the comment dialog stays open.
                        System.out.println("error=" + error.getMessage());
                        dialogHelper.dismissDialog();
                        MyAppUtils.makeToast(getActivity(), "提交失败，请重试");
                    }
                }, params);

    }

    private HashMap<String, String> getAddCommentParams(String fromContent, String toUserGuid, String associateGuid) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A missing stored Guid becomes an empty string, so the parameter is always present.
        params.put("fromUserGuid", SharePreUtils.getuserInfo("Guid", getActivity()) == null ? "" : SharePreUtils.getuserInfo("Guid", getActivity()));
        params.put("fromContent", fromContent);
        params.put("toUserGuid", toUserGuid);
        params.put("associateGuid", associateGuid);
        params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
        System.out.println("params=" + params);
        return params;
    }

    /**
     * Builds the same fields as getAddCommentParams plus type set to topic; this is the builder
     * that submit uses.
     */
    private HashMap<String, String> AddComWithTypeParams(String fromContent, String toUserGuid, String associateGuid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fromUserGuid", SharePreUtils.getuserInfo("Guid", getActivity()) == null ? "" : SharePreUtils.getuserInfo("Guid", getActivity()));
        params.put("fromContent", fromContent);
        params.put("toUserGuid", toUserGuid);
        params.put("associateGuid", associateGuid);
        params.put("type","topic");
        params.put("Token", MyAppUtils.aesEncode("fromUserGuid"));
        System.out.println("params=" + params);
        return params;
    }
            @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_comment_cancle:
                dismiss();
                break;
            case R.id.bt_comment_submit:
                // The text is trimmed before the check, so input of only whitespace is rejected
                // with a toast and no request is sent.
                String comment_content = et_comment.getText().toString().trim();
                if (!TextUtils.isEmpty(comment_content)) {
                    // Each submit creates a fresh helper, and the response handlers dismiss the
                    // one stored here.
                    dialogHelper = new DialogHelper();
                    dialogHelper.showLodingDialog(getActivity(), "请稍后...");

                    // Posts to the AddTalk_Version2 endpoint with request type 2, which matches
                    // the only case onResponse handles. The targets come from the static
                    // toUserGuid and guid.
                    getDatas("http://203.0.113.10:8002/webservice/UserTalk_WebService.asmx/AddTalk_Version2", AddComWithTypeParams(comment_content, toUserGuid, guid), 2);

                } else {
                    MyAppUtils.makeToast(getActivity(), "请输入你要说的内容");
                }
                break;
            default:
                break;
            
        }
    }
    private CommentSuccess listener;

    /**
     * Must be set before a submit succeeds, because the success branch calls listener without a
     * null check.
     */
    public void setOnCommentSuccess(CommentSuccess listener) {
        this.listener = listener;
    }
    public interface CommentSuccess {
        void onCommentSuccess(boolean success);
    }
}
