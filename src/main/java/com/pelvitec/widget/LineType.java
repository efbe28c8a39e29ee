/*
 * Four distinct int codes, 0 to 3, with no behaviour; callers compare values against them.
 */
package com.pelvitec.widget;

public class LineType {
    /**
     * 正常
     */
    public final static int NORMAL = 0;

    /**
     * 起始
     */
    public final static int BEGIN = 1;

    /**
     * 终点
     */
    public final static int END = 2;

    /**
     * 一个
     */
    public final static int ONLYONE = 3;
}
