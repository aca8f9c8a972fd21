package com.syvolin.pinyin.PYBean.sql;

/**
 * One poem of the downloaded pack; the pack's JSON keys are these field names.
 */
public class PoetryBean {
    String title;
    String time;
    String author;
    String detail;
    String zhushi;
    String yiwen;
    String shangxi;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getAuthor() {
        return author;
    }

    public String getDetail() {
        return detail;
    }

    public String getZhushi() {
        return zhushi;
    }

    public String getYiwen() {
        return yiwen;
    }

    public String getShangxi() {
        return shangxi;
    }
}
