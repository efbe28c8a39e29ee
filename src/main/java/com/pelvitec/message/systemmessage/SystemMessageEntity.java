/*
 * Holds one system message as a plain bean with seven String fields. The activity builds lists of
 * it from the web service reply through a Gson TypeToken, so the field names must match the JSON
 * keys, including their casing. The adapter shows the title and date, and the activity reads Guid
 * when deleting.
 */
package com.pelvitec.message.systemmessage;

public class SystemMessageEntity {
    /**
     * This value is sent as the "guid" parameter of the delete request.
     */
    private String Guid;
    private String t_Alert;
    private String t_Associate_Guid;
    private String t_Date;
    private String t_Title;
    private String t_Type;
    private String t_User_Guid;


    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_Alert(String t_Alert) {
        this.t_Alert = t_Alert;
    }

    public void setT_Associate_Guid(String t_Associate_Guid) {
        this.t_Associate_Guid = t_Associate_Guid;
    }

    public void setT_Date(String t_Date) {
        this.t_Date = t_Date;
    }

    public void setT_Title(String t_Title) {
        this.t_Title = t_Title;
    }

    public void setT_Type(String t_Type) {
        this.t_Type = t_Type;
    }

    public void setT_User_Guid(String t_User_Guid) {
        this.t_User_Guid = t_User_Guid;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_Alert() {
        return t_Alert;
    }

    public String getT_Associate_Guid() {
        return t_Associate_Guid;
    }

    public String getT_Date() {
        return t_Date;
    }

    public String getT_Title() {
        return t_Title;
    }

    public String getT_Type() {
        return t_Type;
    }

    public String getT_User_Guid() {
        return t_User_Guid;
    }
}
