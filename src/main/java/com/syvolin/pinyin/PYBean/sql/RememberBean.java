package com.syvolin.pinyin.PYBean.sql;

/**
 * A pinyin that the user knows: its type and when it was learned.
 */
public class RememberBean {
    public Long id;
    public String pinyin;
    public String type;
    public String time;

    public RememberBean(Long id, String pinyin, String type, String time) {
        this.id = id;
        this.pinyin = pinyin;
        this.type = type;
        this.time = time;
    }

    public String getType() {
        return type;
    }
}
