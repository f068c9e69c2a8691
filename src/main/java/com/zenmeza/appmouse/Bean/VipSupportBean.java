package com.zenmeza.appmouse.Bean;

/**
 * 会员权益一栏：名称 + 图标资源
 */
public class VipSupportBean {
    private String name;
    private int img;

    public VipSupportBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
