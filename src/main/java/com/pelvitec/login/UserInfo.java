package com.pelvitec.login;

/**
 * The user handed to OnLoginListener.onSignUp; nothing in the app fills it yet.
 */
public class UserInfo {
}
