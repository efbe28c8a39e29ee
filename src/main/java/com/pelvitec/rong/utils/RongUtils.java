/*
 * Static helpers built on the Rong IM client. RongConn connects with a token and, on success,
 * turns on the new-message and unread-count icons. Three send methods push a friend request, an
 * acceptance or a rejection through the client, so they are meant to run after a connection is
 * made. sendAddMessage instead posts an operation and a message to an HTTP web service through
 * Volley, with form fields built by getParams. Every failure is only logged, and only the request
 * and reject paths show a toast on success.
 */
package com.pelvitec.rong.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrono.app.Manager.RequestManager;
import com.pelvitec.utils.MyAppUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

/**
 *  连接融云服务器的工具类
 */
public class RongUtils {
    /**
     * 连接融云服务器
     * @param token
     */
    public static void RongConn(String token) {
        // A null or empty token returns without connecting, with no callback and no log.
        if (!TextUtils.isEmpty(token)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    // The icons are enabled only after a successful connect, so each successful
                    // connection sets them again.
                    RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                    RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
                    Log.e("QchApp-------","/* 连接成功 */");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // No retry is made here; a caller must call RongConn again to reconnect.
                    Log.e("QchApp------", "/* 连接失败要您做重连 */");
                }

                @Override
                public void onTokenIncorrect() {
                    // The same token is not retried, and nothing else is done beyond the log line.
                    Log.e("QchApp------", " /* Token错了/");
                }
            });
        }
    }


    /**
     * 用户请求好友发送的信息
     * @param souceUserId 自己的userid
     * @param targetUserId  对方的userid
     */
    public static void sendAddNotification(final Context context, String souceUserId, String targetUserId) {
        // The operation "Request" marks this notification as a friend request, in contrast to the
        // "RejectResponse" used by sendRefuseNotification.
        ContactNotificationMessage contactMsg = ContactNotificationMessage.obtain("Request", souceUserId, targetUserId, "新的好友请求！");

        // The message goes into the target user's SYSTEM conversation. The two repeated strings
        // are the push content and the push data.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.SYSTEM, targetUserId, contactMsg, "新的好友请求！", "新的好友请求！", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("erro", errorCode + "");
            }

            @Override
            public void onSuccess(Integer integer) {
                // context is final so that this callback can use it; the toast shows only when the
                // send succeeds.
                MyAppUtils.makeToast(context,"请求已发送请等待回复");
            }
        });
    }

    /**
     *  用户同意对方的请求
     * @param souceUserId 自己的userid
     * @param targetUserId  对方的userid
     */
    public static void sendAgreeNotification(Context context, String souceUserId, String targetUserId) {
        // Acceptance is sent as a plain text message in the PRIVATE conversation, so it appears as
        // an ordinary chat line between the two users.
        TextMessage contactMsg = TextMessage.obtain("我们一已经是好友了，现在可以开始聊天啦！");

        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, targetUserId, contactMsg, "我们一已经是好友了，现在可以开始聊天啦！", "我们一已经是好友了，现在可以开始聊天啦！", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("erro",errorCode+"");
            }

            @Override
            public void onSuccess(Integer integer) {
            }
        });
    }


    /**
     * 用户拒绝对方添加好友的请求
     * @param souceUserId 自己的userid
     * @param targetUserId  对方的userid
     */
    public static void sendRefuseNotification(final Context mContext, String souceUserId, String targetUserId) {
        // "RejectResponse" is the operation that tells this notification apart from a friend
        // request.
        ContactNotificationMessage contactMsg = ContactNotificationMessage.obtain("RejectResponse", souceUserId, targetUserId, "添加好友失败，对方拒绝了你的好友请求！");

        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.SYSTEM, targetUserId, contactMsg, "添加好友失败，对方拒绝了你的好友请求！", "添加好友失败，对方拒绝了你的好友请求！", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("erro", errorCode + "");
            }

            @Override
            public void onSuccess(Integer integer) {
                MyAppUtils.makeToast(mContext,"已拒绝");
            }
        });
    }

    /**
     *
     * @param fromUserGuid  发送者的Guid
     * @param toUserGuid  接受者的Guid
     * @param operation  行为码
     * @param message  消息内容
     */
    public static void sendAddMessage(Context mContext,String fromUserGuid,String toUserGuid,String operation,String message){
        // Both the response and any Volley error are only logged, so callers get no result or
        // failure signal.
        RequestManager.Post("http://203.0.113.10:8002/webservice/RongCloud_WebService.asmx/PublishMessage", mContext, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("respose",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("erro", volleyError + "");
            }
        },getParams(fromUserGuid,toUserGuid,operation,message));
    }

    /**
     * Builds the POST form fields with one entry per argument, plus Token. HashMap accepts null
     * values, so a null argument is stored as a null field.
     */
    private static Map<String, String> getParams(String fromUserGuid, String toUserGuid, String operation, String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fromUserGuid", fromUserGuid);
        params.put("toUserGuid", toUserGuid);
        params.put("operation", operation);
        params.put("message", message);
        params.put("Token", "");
        Log.e("params",""+ params);
        return params;
    }
}
