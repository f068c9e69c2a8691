package com.zenmeza.appmouse.OCR;

/**
 * OCR 每日使用次数，按 json {day, num} 存到文件
 */
public class NumBean {
    private String day;
    private int num;

    public NumBean(String day, int num) {
        this.day = day;
        this.num = num;
    }

    public String getDay() {
        return day;
    }

    public int getNum() {
        return num;
    }
}
