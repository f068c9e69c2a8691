/*
 * Holds one note id, set in the constructor and read with getNoteID.
 */
package com.zenmeza.appmouse.Bean;

/**
 * EventBus 事件：笔记有增加、修改或删除，笔记列表收到后重新加载
 */
public class ChaneNoteBean {
    //变动的笔记ID
    private String noteID;

    public ChaneNoteBean(String noteID) {
        this.noteID = noteID;
    }

    public String getNoteID() {
        return noteID;
    }
}
