package com.pelvitec.widget.CityPiker.model;

/**
 * 定位状态：
 * <p>
 * 定位中
 * <p>
 * 定位失败
 * <p>
 * 定位成功
 */

public class LocateState {

    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;

}
