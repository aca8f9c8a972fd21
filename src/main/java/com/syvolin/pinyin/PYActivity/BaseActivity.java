package com.syvolin.pinyin.PYActivity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the account screens.
 */
public class BaseActivity extends AppCompatActivity {
}
