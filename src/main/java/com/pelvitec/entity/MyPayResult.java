/*
 * Holds a payment result as two strings, an order number and a coin amount, each with a plain
 * getter and setter and no checks.
 */
package com.pelvitec.entity;

/**
 * 支付结果
 * @ClassName: MyPayResult
 */
public class MyPayResult {
    
    private String orderNum; // 订单编号
    
    private String coin;// 已创投币
    
    public String getCoin(){
        return coin;
    }
    
    public void setCoin(String coin){
        this.coin=coin;
    }
    
    public String getOrderNum(){
        return orderNum;
    }
    
    public void setOrderNum(String orderNum){
        this.orderNum=orderNum;
    }
    
}
