/*
 * Carries a list of token entries together with five user profile strings in one object. Each
 * token entry is an inner RongTokenBean holding three strings, and the outer class only stores and
 * returns that list. All fields are null until their setters run.
 */
package com.pelvitec.entity;

import java.util.List;

public class RongTalkList {
    /**
     * RongCloudToken
     */
    private List<RongTokenBean> RongCloudToken;
    /**
     * 返回融云Token列表
     */
    public List<RongTokenBean> getRongCloudToken() {
        // Returns the stored list itself, so changes made through the result also change this
        // object; it is null until the setter is called.
        return RongCloudToken;
    }

    public void setRongCloudToken(List<RongTokenBean> rongCloudToken) {
        // The parameter name differs from the field only in case, so the assignment reaches the
        // field without needing this.
        RongCloudToken = rongCloudToken;
    }

    /**
     * Not static, so each instance must be created through an enclosing object, as in outer.new
     * RongTokenBean(), and keeps a reference to it; it has no constructor that takes no arguments.
     */
    public class RongTokenBean {



        /**
         * code
         */
        private String code;

        /**
         * 获取融云Token
         */
        private String token;
        /**
         * 用户ID
         */
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }


    /**
     * t_User_Birth:用户出生日期
     * t_User_NickName:用户昵称
     * t_User_Pic:用户头像
     * t_User_RealName:用户真实姓名
     * t_User_Sex:用户性别
     */
    private String t_User_Birth;
    /**
     * These profile values sit beside the token list with no link to any single entry's userId, so
     * the caller decides which entry they describe.
     */
    private String t_User_NickName;
    private String t_User_Pic;
    private String t_User_RealName;
    private String t_User_Sex;

    /**
     * 获取生日日期
     */
    public String getT_User_Birth() {
        return t_User_Birth;
    }

    public void setT_User_Birth(String t_User_Birth) {
        this.t_User_Birth = t_User_Birth;
    }

    /**
     * 获取昵称
     */
    public String getT_User_NickName() {
        return t_User_NickName;
    }

    public void setT_User_NickName(String t_User_NickName) {
        this.t_User_NickName = t_User_NickName;
    }

    /**
     * 获取头像
     */
    public String getT_User_Pic() {
        return t_User_Pic;
    }

    public void setT_User_Pic(String t_User_Pic) {
        this.t_User_Pic = t_User_Pic;
    }

    /**
     * 获取真实姓名
     */
    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    /**
     * 获取性别
     */
    public String getT_User_Sex() {
        return t_User_Sex;
    }

    public void setT_User_Sex(String t_User_Sex) {
        this.t_User_Sex = t_User_Sex;
    }

}
