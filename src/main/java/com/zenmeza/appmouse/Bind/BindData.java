/*
 * Holds two string key constants, each equal to its own name.
 */
package com.zenmeza.appmouse.Bind;

public class BindData {
    public static final String GlobalID = "GlobalID";
    public static final String SlideID = "SlideID";
}
