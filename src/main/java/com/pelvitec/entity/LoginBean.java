/*
 * Carries a user's profile after login: a token, text profile fields, a list of card-picture
 * entries and a list of RongCloudTokenEntity entries. Each field has a plain getter and setter
 * with no checks, so any field not set reads as null. Both lists are stored and returned as the
 * same references, so a caller that edits a returned list changes this bean. RongCloudTokenEntity
 * is a non-static inner class, so each instance is tied to an enclosing LoginBean.
 */
package com.pelvitec.entity;

import java.util.List;

/**
 * 一些个人讯息,登录后的返回结果
 * @ClassName: LoginBean
 */
public class LoginBean {
    
   private String Token;
   private String t_Complete_State;//完成状态
   private String t_User_Birth;//生日
   private String t_User_Email;//电子邮箱
   private String t_User_LoginId;//登录账号
   private String t_User_Mobile;//手机号
   private String t_User_NO;//编号
   private String t_User_NickName;//昵称
   private String t_User_Pic;//用户头像
   private String t_User_RealName;//真实姓名
   private String t_User_Sex;//性别
   private String t_User_Type;//用户类型
   /**
    * Token, Guid and the two list fields start with a capital letter, and their setters assign
    * without this., which works only because each parameter name differs in case.
    */
   private String Guid;//用户的唯一键
   
   /**
    * The field shares its name with its element type; in an expression inside this class, a dotted
    * name starting with CardPic resolves to this field, not the type, so static members of the
    * type need a qualified name here.
    */
   private List<CardPic> CardPic;//上传名片凭证
   
   private List<RongCloudTokenEntity> RongCloudToken;

    /**
     * Returns the stored list itself, not a copy; null until setCardPic is called.
     */
    public List<CardPic> getCardPic() {
        return CardPic;
    }

    public void setCardPic(List<CardPic> cardPic) {
        CardPic = cardPic;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getT_Complete_State() {
        return t_Complete_State;
    }

    public void setT_Complete_State(String t_Complete_State) {
        this.t_Complete_State = t_Complete_State;
    }

    public String getT_User_Birth() {
        return t_User_Birth;
    }

    public void setT_User_Birth(String t_User_Birth) {
        this.t_User_Birth = t_User_Birth;
    }

    public String getT_User_Email() {
        return t_User_Email;
    }

    public void setT_User_Email(String t_User_Email) {
        this.t_User_Email = t_User_Email;
    }

    public String getT_User_LoginId() {
        return t_User_LoginId;
    }

    public void setT_User_LoginId(String t_User_LoginId) {
        this.t_User_LoginId = t_User_LoginId;
    }

    public String getT_User_Mobile() {
        return t_User_Mobile;
    }

    public void setT_User_Mobile(String t_User_Mobile) {
        this.t_User_Mobile = t_User_Mobile;
    }

    public String getT_User_NO() {
        return t_User_NO;
    }

    public void setT_User_NO(String t_User_NO) {
        this.t_User_NO = t_User_NO;
    }

    public String getT_User_NickName() {
        return t_User_NickName;
    }

    public void setT_User_NickName(String t_User_NickName) {
        this.t_User_NickName = t_User_NickName;
    }

    public String getT_User_Pic() {
        return t_User_Pic;
    }

    public void setT_User_Pic(String t_User_Pic) {
        this.t_User_Pic = t_User_Pic;
    }

    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    public String getT_User_Sex() {
        return t_User_Sex;
    }

    public void setT_User_Sex(String t_User_Sex) {
        this.t_User_Sex = t_User_Sex;
    }

    public String getT_User_Type() {
        return t_User_Type;
    }

    public void setT_User_Type(String t_User_Type) {
        this.t_User_Type = t_User_Type;
    }

   public List<RongCloudTokenEntity> getRongCloudToken() {
        return RongCloudToken;
    }

    public void setRongCloudToken(List<RongCloudTokenEntity> rongCloudToken) {
        RongCloudToken = rongCloudToken;
    }

    /**
     * Includes RongCloudToken through the list's own toString, whose entries print with Object's
     * default toString because RongCloudTokenEntity defines none.
     */
    @Override
    public String toString() {
        return "LoginBean [Token=" + Token + ", t_Complete_State="
                + t_Complete_State + ", t_User_Birth=" + t_User_Birth
                + ", t_User_Email=" + t_User_Email + ", t_User_LoginId="
                + t_User_LoginId + ", t_User_Mobile=" + t_User_Mobile
                + ", t_User_NO=" + t_User_NO + ", t_User_NickName="
                + t_User_NickName + ", t_User_Pic=" + t_User_Pic
                + ", t_User_RealName=" + t_User_RealName + ", t_User_Sex="
                + t_User_Sex + ", t_User_Type=" + t_User_Type
                + ", RongCloudToken=" + RongCloudToken + "]";
    }

    /**
     * Creating one needs an enclosing LoginBean, as in login.new RongCloudTokenEntity(), and each
     * instance keeps a reference to that LoginBean; userId, token and code are plain text with no
     * checks.
     */
    public class RongCloudTokenEntity
    {
    	private String userId;
    	private String token;
    	private String code;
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
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		
    }

}
