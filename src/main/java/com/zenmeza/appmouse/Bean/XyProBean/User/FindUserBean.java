package com.zenmeza.appmouse.Bean.XyProBean.User;

/**
 * 查询用户：按字段名flag_name（如dev_id）和字段值flag_value查找
 */
public class FindUserBean {
    private String flag_name;
    private String flag_value;

    public FindUserBean() {
    }

    public String getFlagName() {
        return flag_name;
    }

    public void setFlagName(String flag_name) {
        this.flag_name = flag_name;
    }

    public String getFlagValue() {
        return flag_value;
    }

    public void setFlagValue(String flag_value) {
        this.flag_value = flag_value;
    }
}
