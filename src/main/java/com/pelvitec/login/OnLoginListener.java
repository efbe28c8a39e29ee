/*
 * Callbacks for third-party sign-in results and for sign-up with user details.
 */
package com.pelvitec.login;

import java.util.HashMap;

public interface OnLoginListener {
    public boolean onSignin(String platform, HashMap<String, Object> res);//微信和微博登录监听
    public boolean onSignUp(UserInfo info);
}
