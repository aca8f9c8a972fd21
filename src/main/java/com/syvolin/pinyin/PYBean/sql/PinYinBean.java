package com.syvolin.pinyin.PYBean.sql;

/**
 * One pinyin of the lesson list and its type: 声母, 韵母 or 整体认读音节.
 */
public class PinYinBean {
    public Long id;
    public String pinyin;
    public String type;

    public PinYinBean(Long id, String pinyin, String type) {
        this.id = id;
        this.pinyin = pinyin;
        this.type = type;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getType() {
        return type;
    }
}
