/*
 * Holds one comment record and the replies under it as plain String fields, written and read only
 * through paired accessors. The outer type and its nested StrReplyEntity carry the same eighteen
 * String fields, so a reply has the same shape as a top-level record. Only the outer type adds the
 * strReply list, which limits the structure to two levels. No method computes, checks or converts
 * anything, and every field stays null until its setter runs.
 */
package com.pelvitec.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so callers fill an instance through its
 * setters one field at a time.
 */
public class CommentBean {
    private String Guid;
    private String t_Associate_Guid;
    /**
     * The From group and the To group each hold a user reference, a text and a date, all as
     * Strings; no date is parsed or checked here, so ordering by date is left to the caller.
     */
    private String t_Talk_FromUserGuid;
    private String t_Talk_FromContent;
    private String t_Talk_FromDate;
    private String t_Talk_ToUserGuid;
    private String t_Talk_ToContent;
    private String t_Talk_ToDate;
    /**
     * The Good, Bad and Audit values are Strings, so any count or flag they carry must be parsed
     * by the caller, and nothing here rejects a value that is not in the expected format.
     */
    private String t_Talk_Good;
    private String t_Talk_Bad;
    private String t_Talk_Audit;
    /**
     * Kept as text like every other field; this class neither filters nor hides a record based on
     * it.
     */
    private String t_DelState;
    /**
     * Two parallel groups of three values follow, the t_User group and the toUser group; nothing
     * keeps either group in step with the user reference fields above, so the caller must set them
     * together.
     */
    private String t_User_LoginId;
    private String t_User_RealName;
    private String t_User_Pic;
    private String toUserLoginId;
    private String toUserRealName;
    private String toUserPic;
    /**
     * Holds the nested StrReplyEntity items; it is null, not an empty list, until setStrReply is
     * called, so readers should check for null before iterating.
     */
    private List<StrReplyEntity> strReply;

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_Associate_Guid(String t_Associate_Guid) {
        this.t_Associate_Guid = t_Associate_Guid;
    }

    public void setT_Talk_FromUserGuid(String t_Talk_FromUserGuid) {
        this.t_Talk_FromUserGuid = t_Talk_FromUserGuid;
    }

    public void setT_Talk_FromContent(String t_Talk_FromContent) {
        this.t_Talk_FromContent = t_Talk_FromContent;
    }

    public void setT_Talk_FromDate(String t_Talk_FromDate) {
        this.t_Talk_FromDate = t_Talk_FromDate;
    }

    public void setT_Talk_ToUserGuid(String t_Talk_ToUserGuid) {
        this.t_Talk_ToUserGuid = t_Talk_ToUserGuid;
    }

    public void setT_Talk_ToContent(String t_Talk_ToContent) {
        this.t_Talk_ToContent = t_Talk_ToContent;
    }

    public void setT_Talk_ToDate(String t_Talk_ToDate) {
        this.t_Talk_ToDate = t_Talk_ToDate;
    }

    public void setT_Talk_Good(String t_Talk_Good) {
        this.t_Talk_Good = t_Talk_Good;
    }

    public void setT_Talk_Bad(String t_Talk_Bad) {
        this.t_Talk_Bad = t_Talk_Bad;
    }

    public void setT_Talk_Audit(String t_Talk_Audit) {
        this.t_Talk_Audit = t_Talk_Audit;
    }

    public void setT_DelState(String t_DelState) {
        this.t_DelState = t_DelState;
    }

    public void setT_User_LoginId(String t_User_LoginId) {
        this.t_User_LoginId = t_User_LoginId;
    }

    public void setT_User_RealName(String t_User_RealName) {
        this.t_User_RealName = t_User_RealName;
    }

    public void setT_User_Pic(String t_User_Pic) {
        this.t_User_Pic = t_User_Pic;
    }

    public void setToUserLoginId(String toUserLoginId) {
        this.toUserLoginId = toUserLoginId;
    }

    public void setToUserRealName(String toUserRealName) {
        this.toUserRealName = toUserRealName;
    }

    public void setToUserPic(String toUserPic) {
        this.toUserPic = toUserPic;
    }

    /**
     * Stores the caller's list reference itself, so later changes made to that list by the caller
     * show through getStrReply.
     */
    public void setStrReply(List<StrReplyEntity> strReply) {
        this.strReply = strReply;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_Associate_Guid() {
        return t_Associate_Guid;
    }

    public String getT_Talk_FromUserGuid() {
        return t_Talk_FromUserGuid;
    }

    public String getT_Talk_FromContent() {
        return t_Talk_FromContent;
    }

    public String getT_Talk_FromDate() {
        return t_Talk_FromDate;
    }

    public String getT_Talk_ToUserGuid() {
        return t_Talk_ToUserGuid;
    }

    public String getT_Talk_ToContent() {
        return t_Talk_ToContent;
    }

    public String getT_Talk_ToDate() {
        return t_Talk_ToDate;
    }

    public String getT_Talk_Good() {
        return t_Talk_Good;
    }

    public String getT_Talk_Bad() {
        return t_Talk_Bad;
    }

    public String getT_Talk_Audit() {
        return t_Talk_Audit;
    }

    public String getT_DelState() {
        return t_DelState;
    }

    public String getT_User_LoginId() {
        return t_User_LoginId;
    }

    public String getT_User_RealName() {
        return t_User_RealName;
    }

    public String getT_User_Pic() {
        return t_User_Pic;
    }

    public String getToUserLoginId() {
        return toUserLoginId;
    }

    public String getToUserRealName() {
        return toUserRealName;
    }

    public String getToUserPic() {
        return toUserPic;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this object's contents as well.
     */
    public List<StrReplyEntity> getStrReply() {
        return strReply;
    }

    /**
     * Declared static, so it can be created without an enclosing CommentBean; it has no reply list
     * of its own, so replies cannot nest any deeper than this.
     */
    public static class StrReplyEntity {
        private String Guid;
        private String t_Associate_Guid;
        private String t_Talk_FromUserGuid;
        private String t_Talk_FromContent;
        private String t_Talk_FromDate;
        private String t_Talk_ToUserGuid;
        private String t_Talk_ToContent;
        private String t_Talk_ToDate;
        private String t_Talk_Good;
        private String t_Talk_Bad;
        private String t_Talk_Audit;
        private String t_DelState;
        private String t_User_LoginId;
        private String t_User_RealName;
        private String t_User_Pic;
        private String toUserLoginId;
        private String toUserRealName;
        /**
         * Last of the eighteen fields, which match the outer class one for one, so each value can
         * be carried from an outer getter to the matching setter here without any conversion.
         */
        private String toUserPic;

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public void setT_Associate_Guid(String t_Associate_Guid) {
            this.t_Associate_Guid = t_Associate_Guid;
        }

        public void setT_Talk_FromUserGuid(String t_Talk_FromUserGuid) {
            this.t_Talk_FromUserGuid = t_Talk_FromUserGuid;
        }

        public void setT_Talk_FromContent(String t_Talk_FromContent) {
            this.t_Talk_FromContent = t_Talk_FromContent;
        }

        public void setT_Talk_FromDate(String t_Talk_FromDate) {
            this.t_Talk_FromDate = t_Talk_FromDate;
        }

        public void setT_Talk_ToUserGuid(String t_Talk_ToUserGuid) {
            this.t_Talk_ToUserGuid = t_Talk_ToUserGuid;
        }

        public void setT_Talk_ToContent(String t_Talk_ToContent) {
            this.t_Talk_ToContent = t_Talk_ToContent;
        }

        public void setT_Talk_ToDate(String t_Talk_ToDate) {
            this.t_Talk_ToDate = t_Talk_ToDate;
        }

        public void setT_Talk_Good(String t_Talk_Good) {
            this.t_Talk_Good = t_Talk_Good;
        }

        public void setT_Talk_Bad(String t_Talk_Bad) {
            this.t_Talk_Bad = t_Talk_Bad;
        }

        public void setT_Talk_Audit(String t_Talk_Audit) {
            this.t_Talk_Audit = t_Talk_Audit;
        }

        public void setT_DelState(String t_DelState) {
            this.t_DelState = t_DelState;
        }

        public void setT_User_LoginId(String t_User_LoginId) {
            this.t_User_LoginId = t_User_LoginId;
        }

        public void setT_User_RealName(String t_User_RealName) {
            this.t_User_RealName = t_User_RealName;
        }

        public void setT_User_Pic(String t_User_Pic) {
            this.t_User_Pic = t_User_Pic;
        }

        public void setToUserLoginId(String toUserLoginId) {
            this.toUserLoginId = toUserLoginId;
        }

        public void setToUserRealName(String toUserRealName) {
            this.toUserRealName = toUserRealName;
        }

        public void setToUserPic(String toUserPic) {
            this.toUserPic = toUserPic;
        }

        /**
         * As in the outer class, every getter here returns null for a field whose setter was never
         * called.
         */
        public String getGuid() {
            return Guid;
        }

        public String getT_Associate_Guid() {
            return t_Associate_Guid;
        }

        public String getT_Talk_FromUserGuid() {
            return t_Talk_FromUserGuid;
        }

        public String getT_Talk_FromContent() {
            return t_Talk_FromContent;
        }

        public String getT_Talk_FromDate() {
            return t_Talk_FromDate;
        }

        public String getT_Talk_ToUserGuid() {
            return t_Talk_ToUserGuid;
        }

        public String getT_Talk_ToContent() {
            return t_Talk_ToContent;
        }

        public String getT_Talk_ToDate() {
            return t_Talk_ToDate;
        }

        public String getT_Talk_Good() {
            return t_Talk_Good;
        }

        public String getT_Talk_Bad() {
            return t_Talk_Bad;
        }

        public String getT_Talk_Audit() {
            return t_Talk_Audit;
        }

        public String getT_DelState() {
            return t_DelState;
        }

        public String getT_User_LoginId() {
            return t_User_LoginId;
        }

        public String getT_User_RealName() {
            return t_User_RealName;
        }

        public String getT_User_Pic() {
            return t_User_Pic;
        }

        public String getToUserLoginId() {
            return toUserLoginId;
        }

        public String getToUserRealName() {
            return toUserRealName;
        }

        public String getToUserPic() {
            return toUserPic;
        }
    }
}
