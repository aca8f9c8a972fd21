package com.syvolin.pinyin.wxapi.Bean;

/**
 * EventBus event: sign-in with this device.
 */
public class LoginDevSuccessBean {
    private boolean success;

    public LoginDevSuccessBean(boolean success) {
        this.success = success;
    }
}
