package com.zenmeza.appmouse.Bean.XyProBean.Order;

/**
 * 支付宝下单返回：data为交给支付宝SDK的订单串orderInfo
 */
public class AliPayResBean {
    private int errcode;
    private String errmsg;
    private String data;

    public AliPayResBean() {
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
