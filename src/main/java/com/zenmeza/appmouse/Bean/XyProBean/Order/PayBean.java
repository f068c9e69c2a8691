package com.zenmeza.appmouse.Bean.XyProBean.Order;

/**
 * 下单（微信/支付宝共用）
 */
public class PayBean {
    /*订单号*/
    private String order_id;
    /*订单金额*/
    private String money;
    /*实付金额*/
    private String real_money;
    /*支付方式：wx / zfb*/
    private String pay_type;
    /*用户账号（设备ID）*/
    private String dev_id;
    /*应用名称*/
    private String app_name;
    /*包名*/
    private String pack_name;
    /*会员天数*/
    private String vip_day;
    /*会员等级*/
    private String vip_level;
    /*订单标题*/
    private String title;
    /*下单时间*/
    private String create_time;
    /*商户*/
    private String vendor;
    /*支付平台的应用ID*/
    private String pay_app_id;

    public PayBean() {
    }

    public PayBean(String order_id, String money, String real_money, String pay_type,
                   String dev_id, String app_name, String pack_name, String vip_day,
                   String vip_level, String title, String create_time, String vendor,
                   String pay_app_id) {
        this.order_id = order_id;
        this.money = money;
        this.real_money = real_money;
        this.pay_type = pay_type;
        this.dev_id = dev_id;
        this.app_name = app_name;
        this.pack_name = pack_name;
        this.vip_day = vip_day;
        this.vip_level = vip_level;
        this.title = title;
        this.create_time = create_time;
        this.vendor = vendor;
        this.pay_app_id = pay_app_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getMoney() {
        return money;
    }

    public String getReal_money() {
        return real_money;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getDev_id() {
        return dev_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPack_name() {
        return pack_name;
    }

    public String getVip_day() {
        return vip_day;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getVendor() {
        return vendor;
    }

    public String getPay_app_id() {
        return pay_app_id;
    }
}
