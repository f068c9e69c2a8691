/*
 * Data record for one menu. It holds a database id, the menu's identifying and display fields, app
 * details, a time string, a sort number and the list of bound actions. Everything is set through
 * the full constructor; afterwards only id, menuName and bindList can change.
 */
package com.zenmeza.appmouse.Bean.SQL;

import java.util.List;

/**
 * 一个菜单：菜单ID("GlobalID"、"SlideID" 或应用包名)及其绑定的动作列表，存于 MenuBeanSqlUtil
 */
public class MenuBean {
    private Long id;
    //菜单ID，唯一
    private String menuID;
    //类型：global / SlideID / app
    private String menuType;
    private String menuName;
    private String menuIcon;
    //说明，如 "全局可用"
    private String menuRemark;
    private String appName;
    private String packName;
    private String menuValue;
    private String time;
    private int sortNum;
    /**
     * Stored as given with no copy, so changes a caller makes to this list show through
     * getBindList too.
     */
    private List<BindBean> bindList;

    public MenuBean(Long id, String menuID, String menuType, String menuName, String menuIcon, String menuRemark,
                    String appName, String packName, String menuValue, String time, int sortNum, List<BindBean> bindList) {
        this.id = id;
        this.menuID = menuID;
        this.menuType = menuType;
        this.menuName = menuName;
        this.menuIcon = menuIcon;
        this.menuRemark = menuRemark;
        this.appName = appName;
        this.packName = packName;
        this.menuValue = menuValue;
        this.time = time;
        this.sortNum = sortNum;
        this.bindList = bindList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public String getMenuRemark() {
        return menuRemark;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackName() {
        return packName;
    }

    public String getMenuValue() {
        return menuValue;
    }

    public String getTime() {
        return time;
    }

    public int getSortNum() {
        return sortNum;
    }

    public List<BindBean> getBindList() {
        return bindList;
    }

    /**
     * Replaces the reference only; anyone holding the old list keeps the old one.
     */
    public void setBindList(List<BindBean> bindList) {
        this.bindList = bindList;
    }
}
