/*
 * Four action groups. Each constant holds a fixed title, set in its constructor and read back
 * through getGroupName; nothing else can change it.
 */
package com.zenmeza.appmouse.Action.Enum;

/**
 * 动作分组。声明顺序就是绑定界面(FloatEditActivity)里标签页的顺序，groupName 是标签标题。
 */
public enum GroupEnum {

    quicker("快捷"),      //三方app快捷入口
    tool("工具"),         //App内置工具与功能
    Note("笔记"),         //收藏夹
    settingTool("系统设置"); //系统开关与设置页

    private String groupName;

    GroupEnum(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
