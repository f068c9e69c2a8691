/*
 * Holds an action and its optional value. getName takes the label from the action and gives an
 * empty string when the action is null. equals and hashCode both use the two fields together.
 */
package com.zenmeza.appmouse.Bean.SQL;

import com.zenmeza.appmouse.Action.Enum.ActionEnum;

/**
 * 一个绑定的动作：动作 + 动作需要的内容(QQ号、网址、音量……，没有则为null)。
 * 以 json 存在 MenuBean 的绑定列表里，ActionEnum 按名称保存。
 * 动作和内容都相同即视为同一个绑定(List.remove / contains 用)。
 */
public class BindBean {
    private ActionEnum actionEnum;
    private String value;

    public BindBean(ActionEnum actionEnum) {
        this.actionEnum = actionEnum;
    }

    public BindBean(ActionEnum actionEnum, String value) {
        this.actionEnum = actionEnum;
        this.value = value;
    }

    public ActionEnum getActionEnum() {
        return actionEnum;
    }

    public String getValue() {
        return value;
    }

    /**
     * 显示的名称就是动作的名称
     */
    public String getName() {
        return actionEnum == null ? "" : actionEnum.getActionName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BindBean)) {
            return false;
        }
        BindBean other = (BindBean) o;
        // Enum constants are compared by identity and values with a null-safe equals, so (A, null)
        // equals (A, null) but not (A, "").
        return actionEnum == other.actionEnum
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        int result = actionEnum == null ? 0 : actionEnum.hashCode();
        // Matches equals: equal bindings give equal hashes, and a null field counts as 0.
        return 31 * result + (value == null ? 0 : value.hashCode());
    }
}
