package com.syvolin.pinyin.wxapi.Bean;

/**
 * EventBus event: sign-in with this device.
 */
public class LoginDevSuccessBean {
    public LoginDevSuccessBean(boolean success) {
    }
}
