/*
 * Holds four string values of a place style, each with a getter and setter that store and return
 * them as given; an unset value reads back as null.
 */
package com.pelvitec.found.makerspace;

public class SpaceStyleEntity {

    private String Guid;
    private String t_Place_Instruction;
    private String t_Place_Pic;
    private String t_Place_StyleName;

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public void setT_Place_Instruction(String t_Place_Instruction) {
        this.t_Place_Instruction = t_Place_Instruction;
    }

    public void setT_Place_Pic(String t_Place_Pic) {
        this.t_Place_Pic = t_Place_Pic;
    }

    public void setT_Place_StyleName(String t_Place_StyleName) {
        this.t_Place_StyleName = t_Place_StyleName;
    }

    public String getGuid() {
        return Guid;
    }

    public String getT_Place_Instruction() {
        return t_Place_Instruction;
    }

    public String getT_Place_Pic() {
        return t_Place_Pic;
    }

    public String getT_Place_StyleName() {
        return t_Place_StyleName;
    }
}
