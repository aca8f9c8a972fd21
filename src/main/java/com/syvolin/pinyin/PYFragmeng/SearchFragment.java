/*
 * Converts typed Chinese into pinyin and runs a floating button that looks up pinyin for text
 * recognised from a cut screen region. Both lookups follow the same checks: trim, reject empty
 * input, strip punctuation with format, reject what hasNonChinese flags, then call Bopomofo4j. The
 * floating view is shown, hidden and built under the tag "locationMove". floatBall records whether
 * it is on, and ad_value records whether an ad must still be watched before turning it on. The
 * title-bar menu opens SettingActivity and the id_duoyinzi image opens PinYinActivity.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hiaidevocrlibrary.HIAIOCRSDK;
import com.example.hiaidevocrlibrary.HwOCRBean;
import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rnkrsoft.bopomofo4j.Bopomofo4j;
import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.AD.MyApp;
import com.syvolin.pinyin.DuoYinZi.PinYinActivity;
import com.syvolin.pinyin.PYActivity.SettingActivity;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.syvolin.pinyin.R;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFragment extends Fragment implements View.OnClickListener {


    TitleBarView mIdTitleBar;
    EditText mIdInput;
    TextView mIdCheck;
    TextView mIdPinyin;
    TextView mIdWord;
    ImageView mIdImg;
    RelativeLayout mIdBall;
    TextView mIdNotice;
    private RoundedImageView mIdDuoyinzi;

    private Context mContext;
    private Activity mActivity;
    //数据
    private boolean floatBall = false;
    /**
     * Starts true and turns false once an ad finishes. After that, turning the floating view on
     * skips the ad for as long as this fragment instance lives.
     */
    private boolean ad_value = true;

    public SearchFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Leaves mContext null until onAttach sets it.
     */
    public SearchFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, null);
        initView(view);
        // The notice shows only while the floating view is on, so it starts hidden.
        mIdNotice.setVisibility(View.GONE);
        return view;
    }


    /**
     * 开启全局悬浮球
     */
    private void Open() {
        // Sets the flag and switch icon, asks YYFloatViewSDK to show the "locationMove" view and
        // reveals the notice, then Click builds that view under the same tag.
        floatBall = true;
        mIdImg.setImageResource(R.drawable.switch_on);
        YYFloatViewSDK.getInstance().show("locationMove");
        mIdNotice.setVisibility(View.VISIBLE);
        Click();
    }

    /**
     * Builds a 100 by 100 movable ImageView at (300, 300) with MyApp.getContext() rather than
     * mContext. A tap on it starts a chain: YYScreenCutSDK.cutRect returns a Bitmap, HIAIOCRSDK
     * reads it, an editable dialog shows the result, and its sure button checks the text and opens
     * a second dialog with the pinyin. The onMove callback is empty, so the position is not kept.
     */
    private void Click() {
        ImageView view = new ImageView(MyApp.getContext());
        view.setImageResource(R.drawable.check);
        YYFloatViewSDK.getInstance().getBulider(MyApp.getContext())
                .setTag("locationMove")
                .setStartX(300)
                .setStartY(300)
                .setWidth(100)
                .setHeight(100)
                .setFloatType(YYFloatView.FloatType.Move)
                .setView(view)
                .setShowDuration(-1)
                .setOnMoveListener(new YYFloatView.OnMoveListener() {
                    @Override
                    public void onMove(int x, int y) {

                    }
                })
                .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                    @Override
                    public void onClick(String tag, View floatView) {
                        YYScreenCutSDK.getInstance().cutRect(mContext, null, new YYScreenCutSDK.OnCutListener() {
                            @Override
                            public void result(boolean isOK, Bitmap bitmap) {
                                // A cut with isOK false ends the chain. The OCR callback opens the
                                // dialog whatever its own isOK is, so the user can edit msgText
                                // before the lookup.
                                if (isOK) {
                                    HIAIOCRSDK.getInstance().OCRBitmap(bitmap, new HIAIOCRSDK.OnOCRResultListener() {
                                        @Override
                                        public void result(boolean isOK, String msgText, List<HwOCRBean> hwOCRBeans) {
                                            YYSDK.getInstance().showDefine(MyApp.getContext(), true, true, R.layout.dialog_pinyin1, new OnViewBack() {
                                                @Override
                                                public void result(XDialog xDialog, View view) {
                                                    TextView edit = view.findViewById(R.id.id_edit);
                                                    TextView sureView = view.findViewById(R.id.id_sure);
                                                    edit.setText(msgText);
                                                    sureView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Same checks as the id_check handler. When the text
                                                            // fails them the first dialog stays open; it is
                                                            // dismissed only just before the result dialog
                                                            // opens.
                                                            String text = edit.getText().toString().trim();
                                                            if (TextUtils.isEmpty(text)) {
                                                                YYSDK.toast(YYSDK.YToastEnum.err, "请输入查询内容！");
                                                                return;
                                                            }
                                                            String Word = format(text);
                                                            if (hasNonChinese(Word)) {
                                                                YYSDK.toast(YYSDK.YToastEnum.err, "文字格式有误，请重新输入");
                                                            } else {
                                                                xDialog.dismiss();
                                                                String Pinyin = Bopomofo4j.pinyin(Word, 0, false, false, null);
                                                                YYSDK.getInstance().showDefine(MyApp.getContext(), true, true, R.layout.dialog_pinyin, new OnViewBack() {
                                                                    @Override
                                                                    public void result(XDialog xDialog, View view) {
                                                                        TextView pinyin = view.findViewById(R.id.id_pinyin);
                                                                        TextView word = view.findViewById(R.id.id_word);
                                                                        pinyin.setText(Pinyin);
                                                                        word.setText(Word);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                }
                                            });

                                        }
                                    });
                                }
                            }
                        });
                    }
                })
                .build();
    }


    /**
     * Returns true as soon as one char falls outside U+4E00–U+9FA5; "中a" gives true, and an empty
     * string gives false.
     */
    public static boolean hasNonChinese(String str) {
        for (int i = 0; i < str.length(); i++) {
            String name = String.valueOf(str.charAt(i));
            if (!name.matches("[\u4e00-\u9fa5]")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Removes every char listed in the class, line breaks and ASCII and full-width punctuation
     * among them; "你好。" becomes "你好".
     */
    public static String format(String str) {
        String regEx = "[\r\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");// 这里把特殊字符全部替换为空字符串
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_check:
                // For example, "你好。" becomes "你好" and is converted, while "hello" fails
                // hasNonChinese and only shows a toast. Text made only of stripped punctuation
                // ends up empty, which hasNonChinese lets through, so an empty string is converted
                // and shown.
                String text = mIdInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "请输入查询内容！");
                    return;
                }
                String Word = format(text);
                if (hasNonChinese(Word)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "文字格式有误，请重新输入");
                } else {
                    String Pinyin = Bopomofo4j.pinyin(Word, 0, false, false, null);
                    mIdPinyin.setText(Pinyin);
                    mIdWord.setText(Word);
                }
                break;
            case R.id.id_ball:
                // When YYPerUtils.hasOp() is false, openOp() is called and this tap ends, so the
                // toggle acts only on a later tap.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    return;
                }
                // When the view is on, the tagged view is hidden, the icon switches off and the
                // notice is hidden.
                if (floatBall) {
                    mIdImg.setImageResource(R.drawable.switch_off);
                    YYFloatViewSDK.getInstance().hide("locationMove");
                    mIdNotice.setVisibility(View.GONE);
                    floatBall = false;
                } else {
                    // When the view is off, Open runs at once if ADSDK.mIsGDT is true or ad_value
                    // is already false. Otherwise a toast, a 1000 ms delay via HandlerUtil and an
                    // ad come first, and Open runs from the ad listener after clearing ad_value.
                    if (ADSDK.mIsGDT) {
                        Open();
                    } else {
                        if (ad_value) {
                            YYSDK.toast(YYSDK.YToastEnum.warn, "您还不是会员，广告后即可使用全局拼音查询工具哦！");
                            HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                                @Override
                                public void result(boolean isFinish) {
                                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean isFinish) {
                                            ad_value = false;
                                            Open();
                                        }
                                    });
                                }
                            });
                        } else {
                            Open();
                        }

                    }

                }

                break;
            case R.id.id_duoyinzi:
                Intent intent = new Intent();
                intent.setClass(mContext, PinYinActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Routes taps on id_duoyinzi, id_check and id_ball to onClick. The title bar's back and title
     * callbacks are empty; only its menu callback does anything.
     */
    private void initView(View view) {
        mIdTitleBar = (TitleBarView) view.findViewById(R.id.id_title_bar);
        mIdInput = (EditText) view.findViewById(R.id.id_input);
        mIdCheck = (TextView) view.findViewById(R.id.id_check);
        mIdPinyin = (TextView) view.findViewById(R.id.id_pinyin);
        mIdWord = (TextView) view.findViewById(R.id.id_word);
        mIdImg = (ImageView) view.findViewById(R.id.id_img);
        mIdBall = (RelativeLayout) view.findViewById(R.id.id_ball);
        mIdNotice = (TextView) view.findViewById(R.id.id_notice);
        mIdDuoyinzi = (RoundedImageView) view.findViewById(R.id.id_duoyinzi);
        mIdDuoyinzi.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdBall.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SettingActivity.class);
                startActivity(intent);
            }
        });
    }
}
