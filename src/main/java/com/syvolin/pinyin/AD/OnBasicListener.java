package com.syvolin.pinyin.AD;

/**
 * Answer of a server call: success and a message.
 */
public interface OnBasicListener {
    void result(boolean isSuc, String msg);
}
