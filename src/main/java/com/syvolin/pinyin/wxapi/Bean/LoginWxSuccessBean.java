package com.syvolin.pinyin.wxapi.Bean;

/**
 * EventBus event: WeChat sign-in succeeded.
 */
public class LoginWxSuccessBean {
}
