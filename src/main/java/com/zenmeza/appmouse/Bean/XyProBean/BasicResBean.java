package com.zenmeza.appmouse.Bean.XyProBean;

/**
 * 服务器返回：errcode（1为成功）、errmsg、data（各接口自己的数据）
 */
public class BasicResBean {
    private int errcode;
    private String errmsg;
    /**
     * Any JSON value; HttpUtilXYPro.getRealResBean turns it back into the bean it wants.
     */
    private Object data;

    public BasicResBean() {
    }

    public BasicResBean(int errcode, String errmsg, Object data) {
        this.errcode = errcode;
        this.errmsg = errmsg;
        this.data = data;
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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
