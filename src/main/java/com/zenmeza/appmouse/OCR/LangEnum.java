/*
 * Languages offered for translation, each pairing a display name for the pickers with the code
 * passed to the translation call.
 */
package com.zenmeza.appmouse.OCR;

public enum LangEnum {
    zh("简体中文","zh"),
    en("英文","en"),
    kor("韩语","kor"),
    jp("日语","jp"),
    fra("法语","fra"),
    ru("俄语","ru"),
    de("德语","de"),
    th("泰语","th"),
    cht("繁体中文","cht");

    private String name;

    private  String value;

    LangEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * Each constant is a single shared instance, so a setter changes it everywhere.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
