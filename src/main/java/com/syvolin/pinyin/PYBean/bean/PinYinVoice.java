package com.syvolin.pinyin.PYBean.bean;

/**
 * One grid cell: the pinyin, its example word, and its 1-based place in the category.
 */
public class PinYinVoice {
    private String title;
    private String word;
    private int num;

    public PinYinVoice(String title, String word, int num) {
        this.title = title;
        this.word = word;
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public String getWord() {
        return word;
    }

    public int getNum() {
        return num;
    }
}
