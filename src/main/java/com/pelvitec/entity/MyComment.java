/*
 * Holds one comment on the service page: the commenter's name and picture, the linked appointment
 * key, the user's comment and the teacher's reply with their dates and user keys, audit and rating
 * fields, and talkStyle marking which side wrote it. Every field is text with a plain getter and
 * setter and no checks, so dates, ratings and the audit flag are not parsed here, and unset fields
 * read as null. toString prints every field.
 */
package com.pelvitec.entity;

/**
 * 服务页面的评论
 * @ClassName: MyComment
 */
public class MyComment {
    
    /**
     * Guid, Name and Pic start with a capital letter and their setters assign without this., which
     * relies on each parameter name differing only in case.
     */
    private String Guid;//唯一标识
    private String Name;//发表评论人名字
    private String Pic;//发表评论人头像
    
    /**
     * The To fields hold the user's side and the From fields the teacher's side; the class ties a
     * reply to a comment only by holding both in one object.
     */
    private String t_Associate_Guid;//约见标识
    private String t_Talk_Audit;//是否通过
    private String t_Talk_Bad;//差评
    private String t_Talk_From;//指导老师名字
    private String t_Talk_FromContent;//老师评论
    private String t_Talk_FromDate;//老师评论时间
    private String t_Talk_FromUserGuid;//老师GUID
    /**
     * Good and bad ratings are kept as strings, so any counting or comparison must parse them
     * first.
     */
    private String t_Talk_Good;//好评
    private String t_Talk_Remark;//用户评论表情
    private String t_Talk_ToContent;//用户评论内容
    private String t_Talk_ToDate;//用户评论时间
    private String t_Talk_ToUserGuid;//用户GUID
    
    /**
     * Stored as given; nothing here checks that it is 1 or 2, or that it matches which content
     * fields are filled.
     */
    private String talkStyle; // 用户评论(1)还是老师(2)回复评论
    
    public String getGuid() {
        return Guid;
    }
    
    public void setGuid(String guid) {
        Guid = guid;
    }
    
    public String getName() {
        return Name;
    }
    
    public void setName(String name) {
        Name = name;
    }
    
    public String getPic() {
        return Pic;
    }
    
    public void setPic(String pic) {
        Pic = pic;
    }
    
    public String getT_Associate_Guid() {
        return t_Associate_Guid;
    }
    
    public void setT_Associate_Guid(String t_Associate_Guid) {
        this.t_Associate_Guid = t_Associate_Guid;
    }
    
    public String getT_Talk_Audit() {
        return t_Talk_Audit;
    }
    
    public void setT_Talk_Audit(String t_Talk_Audit) {
        this.t_Talk_Audit = t_Talk_Audit;
    }
    
    public String getT_Talk_Bad() {
        return t_Talk_Bad;
    }
    
    public void setT_Talk_Bad(String t_Talk_Bad) {
        this.t_Talk_Bad = t_Talk_Bad;
    }
    
    public String getT_Talk_From() {
        return t_Talk_From;
    }
    
    public void setT_Talk_From(String t_Talk_From) {
        this.t_Talk_From = t_Talk_From;
    }
    
    public String getT_Talk_FromContent() {
        return t_Talk_FromContent;
    }
    
    public void setT_Talk_FromContent(String t_Talk_FromContent) {
        this.t_Talk_FromContent = t_Talk_FromContent;
    }
    
    public String getT_Talk_FromDate() {
        return t_Talk_FromDate;
    }
    
    public void setT_Talk_FromDate(String t_Talk_FromDate) {
        this.t_Talk_FromDate = t_Talk_FromDate;
    }
    
    public String getT_Talk_FromUserGuid() {
        return t_Talk_FromUserGuid;
    }
    
    public void setT_Talk_FromUserGuid(String t_Talk_FromUserGuid) {
        this.t_Talk_FromUserGuid = t_Talk_FromUserGuid;
    }
    
    public String getT_Talk_Good() {
        return t_Talk_Good;
    }
    
    public void setT_Talk_Good(String t_Talk_Good) {
        this.t_Talk_Good = t_Talk_Good;
    }
    
    public String getT_Talk_Remark() {
        return t_Talk_Remark;
    }
    
    public void setT_Talk_Remark(String t_Talk_Remark) {
        this.t_Talk_Remark = t_Talk_Remark;
    }
    
    public String getT_Talk_ToContent() {
        return t_Talk_ToContent;
    }
    
    public void setT_Talk_ToContent(String t_Talk_ToContent) {
        this.t_Talk_ToContent = t_Talk_ToContent;
    }
    
    public String getT_Talk_ToDate() {
        return t_Talk_ToDate;
    }
    
    public void setT_Talk_ToDate(String t_Talk_ToDate) {
        this.t_Talk_ToDate = t_Talk_ToDate;
    }
    
    public String getT_Talk_ToUserGuid() {
        return t_Talk_ToUserGuid;
    }
    
    public void setT_Talk_ToUserGuid(String t_Talk_ToUserGuid) {
        this.t_Talk_ToUserGuid = t_Talk_ToUserGuid;
    }
    
    public String getTalkStyle() {
        return talkStyle;
    }
    
    public void setTalkStyle(String talkStyle) {
        this.talkStyle = talkStyle;
    }
    
    /**
     * Prints all sixteen fields in declaration order, with talkStyle last.
     */
    @Override
    public String toString() {
        return "MyComment [Guid=" + Guid + ", Name=" + Name + ", Pic=" + Pic
                + ", t_Associate_Guid=" + t_Associate_Guid
                + ", t_Talk_Audit=" + t_Talk_Audit + ", t_Talk_Bad="
                + t_Talk_Bad + ", t_Talk_From=" + t_Talk_From
                + ", t_Talk_FromContent=" + t_Talk_FromContent
                + ", t_Talk_FromDate=" + t_Talk_FromDate
                + ", t_Talk_FromUserGuid=" + t_Talk_FromUserGuid
                + ", t_Talk_Good=" + t_Talk_Good + ", t_Talk_Remark="
                + t_Talk_Remark + ", t_Talk_ToContent=" + t_Talk_ToContent
                + ", t_Talk_ToDate=" + t_Talk_ToDate + ", t_Talk_ToUserGuid="
                + t_Talk_ToUserGuid + ", talkStyle=" + talkStyle + "]";
    }
    
}
