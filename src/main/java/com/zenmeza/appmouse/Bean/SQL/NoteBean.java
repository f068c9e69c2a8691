package com.zenmeza.appmouse.Bean.SQL;

/**
 * 一条笔记(收藏)。noteType 是 ActionEnum 的名称(Note_Input、Note_URL……)，存于 NoteBeanSqlUtil
 */
public class NoteBean {
    private Long id;
    //笔记ID，唯一
    private String noteID;
    private String noteType;
    //文字、链接或识别结果
    private String value;
    //图片路径，没有则为""
    private String imgPath;
    private String time;

    public NoteBean(Long id, String noteID, String noteType, String value, String imgPath, String time) {
        this.id = id;
        this.noteID = noteID;
        this.noteType = noteType;
        this.value = value;
        this.imgPath = imgPath;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoteID() {
        return noteID;
    }

    public String getNoteType() {
        return noteType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getTime() {
        return time;
    }
}
