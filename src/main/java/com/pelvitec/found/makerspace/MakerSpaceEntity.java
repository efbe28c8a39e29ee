/*
 * Holds one place record from the list response, which MakerSpaceActivity parses through
 * DataUtils.handlerData using a Gson TypeToken of List<MakerSpaceEntity>. Gson's default binding
 * matches each JSON key to a field of the same name. That is why the names keep their exact case,
 * such as Distance, Guid and Pic, and why renaming a field changes which key fills it. The three
 * nested static classes model the elements of the Pic, ProvideService and Tips arrays. Every
 * scalar value is kept as a string, coordinates included. The list screen reads getGuid and
 * getT_Place_Name when a row is tapped.
 */
package com.pelvitec.found.makerspace;

import java.util.List;

public class MakerSpaceEntity {
    /**
     * Kept as a string, so any numeric use needs parsing by the reader.
     */
    private String Distance;
    /**
     * Sent as the guid extra to SpaceDetailActivity, which passes it on as its fragment's
     * argument.
     */
    private String Guid;
    private String t_Place_CheckIn;
    private String t_Place_CityName;
    private String t_Place_GroupID;
    private String t_Place_IfIn;
    private String t_Place_Instruction;
    /**
     * Latitude and longitude are strings rather than doubles, so a caller needing numbers must
     * parse them and cope with a null or malformed value.
     */
    private String t_Place_Latitude;
    private String t_Place_Longitude;
    /**
     * Used as the title extra, and so as the header text, of the detail screen.
     */
    private String t_Place_Name;
    private String t_Place_OneWord;
    /**
     * t_Place_ProvideService and t_Place_Tips are plain strings filled from their own keys. They
     * are separate from the ProvideService and Tips lists below.
     */
    private String t_Place_Policy;
    private String t_Place_ProvideService;
    private String t_Place_Street;
    private String t_Place_Tips;

    /**
     * Pic, ProvideService and Tips bind to JSON arrays. Each stays null when the response has no
     * matching key, so readers check before iterating.
     */
    private List<PicEntity> Pic;

    private List<ProvideServiceEntity> ProvideService;

    private List<TipsEntity> Tips;

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_Place_CheckIn(String t_Place_CheckIn) {
        this.t_Place_CheckIn = t_Place_CheckIn;
    }

    public void setT_Place_CityName(String t_Place_CityName) {
        this.t_Place_CityName = t_Place_CityName;
    }

    public void setT_Place_GroupID(String t_Place_GroupID) {
        this.t_Place_GroupID = t_Place_GroupID;
    }

    public void setT_Place_IfIn(String t_Place_IfIn) {
        this.t_Place_IfIn = t_Place_IfIn;
    }

    public void setT_Place_Instruction(String t_Place_Instruction) {
        this.t_Place_Instruction = t_Place_Instruction;
    }

    public void setT_Place_Latitude(String t_Place_Latitude) {
        this.t_Place_Latitude = t_Place_Latitude;
    }

    public void setT_Place_Longitude(String t_Place_Longitude) {
        this.t_Place_Longitude = t_Place_Longitude;
    }

    public void setT_Place_Name(String t_Place_Name) {
        this.t_Place_Name = t_Place_Name;
    }

    public void setT_Place_OneWord(String t_Place_OneWord) {
        this.t_Place_OneWord = t_Place_OneWord;
    }

    public void setT_Place_Policy(String t_Place_Policy) {
        this.t_Place_Policy = t_Place_Policy;
    }

    public void setT_Place_ProvideService(String t_Place_ProvideService) {
        this.t_Place_ProvideService = t_Place_ProvideService;
    }

    public void setT_Place_Street(String t_Place_Street) {
        this.t_Place_Street = t_Place_Street;
    }

    public void setT_Place_Tips(String t_Place_Tips) {
        this.t_Place_Tips = t_Place_Tips;
    }

    public void setPic(List<PicEntity> Pic) {
        this.Pic = Pic;
    }

    public void setProvideService(List<ProvideServiceEntity> ProvideService) {
        this.ProvideService = ProvideService;
    }

    public void setTips(List<TipsEntity> Tips) {
        this.Tips = Tips;
    }

    public String getDistance() {
        return Distance;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_Place_CheckIn() {
        return t_Place_CheckIn;
    }

    public String getT_Place_CityName() {
        return t_Place_CityName;
    }

    public String getT_Place_GroupID() {
        return t_Place_GroupID;
    }

    public String getT_Place_IfIn() {
        return t_Place_IfIn;
    }

    public String getT_Place_Instruction() {
        return t_Place_Instruction;
    }

    public String getT_Place_Latitude() {
        return t_Place_Latitude;
    }

    public String getT_Place_Longitude() {
        return t_Place_Longitude;
    }

    public String getT_Place_Name() {
        return t_Place_Name;
    }

    public String getT_Place_OneWord() {
        return t_Place_OneWord;
    }

    public String getT_Place_Policy() {
        return t_Place_Policy;
    }

    public String getT_Place_ProvideService() {
        return t_Place_ProvideService;
    }

    public String getT_Place_Street() {
        return t_Place_Street;
    }

    public String getT_Place_Tips() {
        return t_Place_Tips;
    }

    public List<PicEntity> getPic() {
        return Pic;
    }

    public List<ProvideServiceEntity> getProvideService() {
        return ProvideService;
    }

    public List<TipsEntity> getTips() {
        return Tips;
    }

    /**
     * One element of the Pic array: a picture URL and its remark text. The class is static so Gson
     * can create it without an enclosing MakerSpaceEntity.
     */
    public static class PicEntity {
        private String t_Pic_Remark;
        private String t_Pic_Url;

        public void setT_Pic_Remark(String t_Pic_Remark) {
            this.t_Pic_Remark = t_Pic_Remark;
        }

        public void setT_Pic_Url(String t_Pic_Url) {
            this.t_Pic_Url = t_Pic_Url;
        }

        public String getT_Pic_Remark() {
            return t_Pic_Remark;
        }

        public String getT_Pic_Url() {
            return t_Pic_Url;
        }
    }

    /**
     * Wraps each element of the ProvideService array, which carries a single ServiceName key.
     */
    public static class ProvideServiceEntity {
        private String ServiceName;

        public void setServiceName(String ServiceName) {
            this.ServiceName = ServiceName;
        }

        public String getServiceName() {
            return ServiceName;
        }
    }

    /**
     * Wraps each element of the Tips array, which carries a single TipName key.
     */
    public static class TipsEntity {
        private String TipName;

        public void setTipName(String TipName) {
            this.TipName = TipName;
        }

        public String getTipName() {
            return TipName;
        }
    }
}
