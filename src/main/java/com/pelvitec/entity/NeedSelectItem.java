/*
 * Pairs a tag label with a selected flag; ischecked defaults to false, and its getter is named
 * isIschecked, the is prefix plus the field name.
 */
package com.pelvitec.entity;

/**
 * 栏目下的标签:例如 行业,风格
 * @ClassName: NeedSelectItem
 */
public class NeedSelectItem {
    
    //项名称
    private String needs;
    
    //是否选中
    private boolean ischecked;

    public String getNeeds() {
        return needs;
    }

    public void setNeeds(String needs) {
        this.needs = needs;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

}
