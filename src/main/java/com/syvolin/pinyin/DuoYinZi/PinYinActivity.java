/*
 * Screen that turns typed Chinese into pinyin. The check button trims the input and rejects it if
 * it is empty. It then runs the text through SearchFragment.format and rejects anything
 * SearchFragment.hasNonChinese flags. Otherwise it shows the pinyin of the formatted text together
 * with that text. The title bar's back button closes the screen.
 */
package com.syvolin.pinyin.DuoYinZi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rnkrsoft.bopomofo4j.Bopomofo4j;
import com.syvolin.pinyin.PYFragmeng.SearchFragment;
import com.syvolin.pinyin.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * 多音字 lookup: the pinyin of a typed word, where a character with several readings is read as the
 * word around it has it (银行 háng, 行走 xíng). Input is checked as on the search tab.
 */
public class PinYinActivity extends AppCompatActivity {
    EditText mIdInput;
    TextView mIdPinyin;
    TextView mIdWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdInput = (EditText) findViewById(R.id.id_input);
        mIdPinyin = (TextView) findViewById(R.id.id_pinyin);
        mIdWord = (TextView) findViewById(R.id.id_word);
        // Only back is handled; taps on the title and the menu do nothing.
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        findViewById(R.id.id_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mIdInput.getText().toString().trim();
                // Input made only of spaces is empty after trim, so it gets the same error toast
                // as no input.
                if (TextUtils.isEmpty(text)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "请输入查询内容！");
                    return;
                }
                // The formatted word, not the raw input, is both checked and shown, so the word on
                // screen is the one that was converted.
                String word = SearchFragment.format(text);
                if (SearchFragment.hasNonChinese(word)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "文字格式有误，请重新输入");
                } else {
                    // Both views are set only when the input is valid, so a rejected query leaves
                    // the previous result on screen.
                    mIdPinyin.setText(Bopomofo4j.pinyin(word, 0, false, false, null));
                    mIdWord.setText(word);
                }
            }
        });
    }
}
