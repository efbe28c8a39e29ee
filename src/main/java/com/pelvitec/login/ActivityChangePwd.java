/*
 * Screen for changing the password, with a slowly panning background image. Clicking confirm
 * validates the three fields, builds a request URL from the stored user id and token plus the
 * encoded passwords, and sends it with Volley. executeData reads the reply; on success it clears
 * the stored login data and closes the screen. moveBackground scales the image to the view height
 * and starts an animator loop in which each finished pass reverses mDirection and calls animate
 * again. onDestroy cancels the animator and stops the queue.
 */
package com.pelvitec.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bavariama.base.utils.AppUtils;
import com.bavariama.base.utils.VersionUtils;
import com.alrono.app.R;
import com.pelvitec.utils.DataUtils;
import com.pelvitec.utils.MyAppUtils;
import com.pelvitec.utils.UIDATAListener;
import com.pelvitec.utils.UrlGetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码主界面
 */

public class ActivityChangePwd extends Activity {
    private Button bt_ensure;
    private EditText ed_ensurenewpwd;
    private EditText ed_newpwd;
    private EditText ed_oldpwd;

    private RequestQueue mQueue;

    private RelativeLayout layoutBack;
    // 图片移动相关
    private ImageView moveBackground;

    /**
     * Shared by the setup in moveBackground and by every animation frame; after a pass it also
     * holds the current horizontal offset, which updateDisplayRect reads.
     */
    private final Matrix mMatrix = new Matrix();

    /**
     * View height divided by drawable intrinsic height, computed in the runnable posted by
     * moveBackground.
     */
    private float mScaleFactor;

    private RectF mDisplayRect = new RectF();

    private ValueAnimator mCurrentAnimator;

    // move animator direction.
    private static final int RightToLeft = 1;
    private static final int LeftToRight = 2;

    private int mDirection = RightToLeft;

    // The duration of the animation.
    private static final int DURATION = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd1);
        AppUtils.BackTitle(this, "修改密码");
        initview();
        moveBackground();
    }

    private void initview() {
        bt_ensure = (Button) findViewById(R.id.bt_ensure);
        ed_ensurenewpwd = (EditText) findViewById(R.id.ed_ensurenewpwd);
        ed_newpwd = (EditText) findViewById(R.id.ed_newpwd);
        ed_oldpwd = (EditText) findViewById(R.id.ed_oldpwd);

        layoutBack = (RelativeLayout) findViewById(R.id.layoutBack);
        // 移动的背景图片
        moveBackground = (ImageView) findViewById(com.bavariama.base.R.id.move_background);

        bt_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpwd = ed_oldpwd.getText().toString().trim();
                String newpwd = ed_newpwd.getText().toString().trim();
                String ensurepwd = ed_ensurenewpwd.getText().toString().trim();

                // The checks run in order and stop at the first failure, showing one toast. The
                // request is sent only when all three fields are non-empty and the two new entries
                // match exactly after trimming.
                if ("".equals(oldpwd)) {
                    MyAppUtils.makeToast(ActivityChangePwd.this, "请输入旧密码");
                } else if ("".equals(newpwd)) {
                    MyAppUtils.makeToast(ActivityChangePwd.this, "请输入新密码");
                } else if ("".equals(ensurepwd)) {
                    MyAppUtils.makeToast(ActivityChangePwd.this, "请重复输入旧密码");
                } else if (!newpwd.equals(ensurepwd)) {
                    MyAppUtils.makeToast(ActivityChangePwd.this, "两次输入密码不一致");
                } else {
                    // A missing user id or token becomes an empty string so the URL can still be
                    // built; both passwords pass through MyAppUtils.aesEncode before going into
                    // it.
                    String userGuid = MyAppUtils.getShderStr("userGuid",
                            ActivityChangePwd.this) != null ? MyAppUtils.getShderStr("userGuid",
                            ActivityChangePwd.this) : "";
                    String token =
                            MyAppUtils.getShderStr("token", ActivityChangePwd.this) != null ? MyAppUtils
                                    .getShderStr("token", ActivityChangePwd.this) : "";
                    getdata(UrlGetUtils.getChangePWDUrl(userGuid, MyAppUtils.aesEncode(newpwd),
                            MyAppUtils.aesEncode(oldpwd), token));

                }
            }
        });

    }

    /**
     * The reply is a JSON array whose first object carries a state string and a result message.
     * Only the exact string true counts as success; any other state shows result as the error
     * text.
     */
    private void executeData(final UIDATAListener uidataListener, final String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            String state = object.getString("state");
            String result = object.getString("result");
            System.out.println(state);
            if ("true".equals(state)) {
                MyAppUtils.makeToast(ActivityChangePwd.this, "修改成功，请重新登录");
                // Clearing both preference files removes the stored login, so the user must sign
                // in again, as the toast says.
                MyAppUtils.clearSharefs("userinfo", ActivityChangePwd.this);
                MyAppUtils.clearSharefs("config", ActivityChangePwd.this);
                finish();
            } else {
                MyAppUtils.makeToast(ActivityChangePwd.this, result);
            }
        } catch (JSONException e) {
            // Malformed replies, an empty array or missing keys all end here and show a generic
            // failure toast.
            e.printStackTrace();
            MyAppUtils.makeToast(ActivityChangePwd.this, "修改失败，请稍后重试");
        }

    }

    private void getdata(String url) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                executeData(new DataUtils(), s);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyAppUtils.makeToast(ActivityChangePwd.this, "网络连接失败，请稍后重试");
            }
        });

        mQueue.add(mStringRequest);
    }

    public void moveBackground() {
        // ValueAnimator exists only from Honeycomb on, so older devices keep a static background.
        if (VersionUtils.hasHoneycomb()) {
            // Posting defers the size calculation until onCreate has returned, when the view is
            // expected to have a height. For example, a 1920 pixel view and a 960 pixel drawable
            // give a scale factor of 2.
            moveBackground.post(new Runnable() {

                @Override
                public void run() {
                    // Calculate the scale factor between the image and the
                    // screen.
                    mScaleFactor = (float) moveBackground.getHeight()
                            / moveBackground.getDrawable().getIntrinsicHeight();

                    // Get the ImageView and set this scale factor as a
                    // transformation.
                    mMatrix.postScale(mScaleFactor, mScaleFactor);
                    moveBackground.setImageMatrix(mMatrix);

                    animate();
                }

            });
        }
    }

    public void animate() {
        // Update display rectangle
        updateDisplayRect();

        // Right to left ends where the image's right edge meets the view's right edge. With left
        // 0, scaled right 2400 and view width 1080, the target is 0 - (2400 - 1080) = -1320. Left
        // to right returns to 0.
        if (mDirection == RightToLeft) {
            animate(mDisplayRect.left, mDisplayRect.left
                    - (mDisplayRect.right - moveBackground.getWidth()));
        } else {
            animate(mDisplayRect.left, 0);
        }
    }

    public void updateDisplayRect() {
        // Maps the drawable's intrinsic bounds through the current matrix, so the rectangle
        // reflects both the scale and any offset left by the previous pass.
        mDisplayRect.set(0, 0, moveBackground.getDrawable().getIntrinsicWidth(), moveBackground
                .getDrawable().getIntrinsicHeight());

        mMatrix.mapRect(mDisplayRect);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animate(float start, float end) {
        mCurrentAnimator = ValueAnimator.ofFloat(start, end);

        mCurrentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) (animation.getAnimatedValue())).floatValue();

                // Update background position
                mMatrix.reset();
                // Starting each frame from reset keeps offsets from piling up. Translating after
                // scaling keeps the offset in screen pixels.
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                mMatrix.postTranslate(value, 0);
                moveBackground.setImageMatrix(mMatrix);
            }
        });

        mCurrentAnimator.setDuration(DURATION);

        mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel from onDestroy calls onAnimationCancel before onAnimationEnd, so this
                // return stops a new pass from starting after the screen is gone.
                if (mCanceled) {
                    return;
                }
                // Loop to another direction
                if (mDirection == RightToLeft) {
                    mDirection = LeftToRight;
                } else {
                    mDirection = RightToLeft;
                }

                // animate reads the flipped direction and the matrix's current offset, so each
                // pass starts where the last one stopped.
                animate();
            }
        });

        mCurrentAnimator.start();
    }

    @Override
    protected void onDestroy() {
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }



}
