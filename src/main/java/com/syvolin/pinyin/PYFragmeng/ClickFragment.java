/*
 * Lets the user gather Chinese text, by typing it or by running OCR on a photo or album picture,
 * and then tap single characters to see and hear their pinyin. Picked images go through YYImgSDK
 * to HIAIOCRSDK, and showAD appends the recognised text to the edit box, sometimes after an ad.
 * The done button copies the edit box into mIdDetail, gives each character its own span and swaps
 * the input area for the reading view; clear swaps it back. The tts flag is shared by the
 * title-bar back button, onPause and clear; it tracks whether whole-text speech is running and
 * picks the play icon.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.hiaidevocrlibrary.HIAIOCRSDK;
import com.example.hiaidevocrlibrary.HwOCRBean;
import com.rnkrsoft.bopomofo4j.Bopomofo4j;
import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.PYActivity.PoetryActivity;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.syvolin.pinyin.PYUtils.TTSUtil;
import com.syvolin.pinyin.PYUtils.TapCharMovementMethod;
import com.syvolin.pinyin.R;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClickFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled by findViewById in onCreateView and used afterwards by the click handlers and the
     * dialog callbacks.
     */
    TitleBarView mIdTitleBar;
    TextView mIdDetail;
    ScrollView mIdScrollview;
    ImageView mIdOcr;
    EditText mIdEdittext;
    TextView mIdDone;
    LinearLayout mIdCheck;
    RelativeLayout mIdClear;
    RelativeLayout mIdBottomBar;


    private Context mContext;
    private Activity mActivity;
    //数据
    private boolean tts = false;

    /**
     * Keeps the given context for the dialogs, SDK calls and activity starts; with the no-arg
     * constructor mContext is set in onAttach.
     */
    public ClickFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Leaves mContext null until onAttach sets it, so nothing that uses the context may run before
     * attach.
     */
    public ClickFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_click, null);
        mIdTitleBar = (TitleBarView) view.findViewById(R.id.id_title_bar);
        mIdDetail = (TextView) view.findViewById(R.id.id_detail);
        mIdScrollview = (ScrollView) view.findViewById(R.id.id_scrollview);
        mIdOcr = (ImageView) view.findViewById(R.id.id_ocr);
        mIdEdittext = (EditText) view.findViewById(R.id.id_edittext);
        mIdDone = (TextView) view.findViewById(R.id.id_done);
        mIdCheck = (LinearLayout) view.findViewById(R.id.id_check);
        mIdClear = (RelativeLayout) view.findViewById(R.id.id_clear);
        mIdBottomBar = (RelativeLayout) view.findViewById(R.id.id_bottom_bar);

        mIdOcr.setOnClickListener(this);
        mIdDone.setOnClickListener(this);
        mIdClear.setOnClickListener(this);


        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            // The back button works as play/stop for the whole mIdDetail text. Empty text only
            // shows a toast; otherwise each press flips tts, starts or stops TTSUtil and switches
            // between the play and play2 icons.
            @Override
            public void onBackClick(View v) {
                String content = mIdDetail.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "请先使用文字识别导入文字！");
                    return;
                }
                if (tts) {
                    TTSUtil.stop();
                    mIdTitleBar.setImgBack(R.drawable.play);
                    tts = false;
                } else {
                    TTSUtil.startNormal(mContext, content);
                    mIdTitleBar.setImgBack(R.drawable.play2);
                    tts = true;
                }
            }

            @Override
            public void onMenuClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, PoetryActivity.class);
                startActivity(intent);
            }
        });

        // Until text is submitted with the done button, only the input area shows; the reading
        // view and the bottom bar start hidden.
        mIdScrollview.setVisibility(View.GONE);
        mIdBottomBar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onPause() {
        // Leaving the screen stops any speech and resets the flag and the icon, so on return the
        // fragment is in the play state even if speech was running.
        super.onPause();
        TTSUtil.stop();
        tts = false;
        mIdTitleBar.setImgBack(R.drawable.play);

    }

    /**
     * The first dialog's confirm path leads to the camera and its cancel path to the album. When
     * ADSDK.mIsGDT is true, a second dialog asks before each path and cancelling it does nothing;
     * otherwise the picker opens at once. Both paths deliver the recognised text into mIdEdittext.
     */
    private void OCR() {
        YYSDK.getInstance().showSure(mContext, "选择图片", "", "打开相册", "拍照", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (ADSDK.mIsGDT) {
                    YYSDK.getInstance().showSure(mContext, "温馨提示：", "使用拍照功能，需要申请相机权限，是否继续？", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            camera(mIdEdittext);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    camera(mIdEdittext);
                }
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                if (ADSDK.mIsGDT) {
                    YYSDK.getInstance().showSure(mContext, "温馨提示：", "打开相册，需要申请存储权限，是否继续？", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            album(mIdEdittext);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    album(mIdEdittext);
                }

            }
        });
    }

    /**
     * After confirmation both text fields are emptied, the layout returns to its initial input
     * state, and speech is stopped with the flag and icon reset. Cancelling leaves everything
     * unchanged.
     */
    private void clear() {
        YYSDK.getInstance().showSure(mContext, "确定要清空文本内容吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                mIdDetail.setText("");
                mIdEdittext.setText("");
                mIdScrollview.setVisibility(View.GONE);
                mIdBottomBar.setVisibility(View.GONE);
                mIdCheck.setVisibility(View.VISIBLE);
                TTSUtil.stop();
                mIdTitleBar.setImgBack(R.drawable.play);
                tts = false;
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });


    }

    /**
     * 通过相机拍照识字
     */
    private void camera(EditText detail) {
        // Decodes the first returned image path into a Bitmap and passes it to HIAIOCRSDK. The OCR
        // text goes to showAD whatever the OCR isOK flag is. When the capture reports isOK false,
        // nothing further happens.
        YYImgSDK.getInstance(mContext).camera("", new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean isOK, String errMessage, List<ImageBean> imageBeans) {
                if (isOK) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imageBeans.get(0).getImagePath());
                    HIAIOCRSDK.getInstance().OCRBitmap(bitmap, new HIAIOCRSDK.OnOCRResultListener() {
                        @Override
                        public void result(boolean isOK, String msgText, List<HwOCRBean> hwOCRBeans) {
                            showAD(msgText, detail);
                        }
                    });
                }
            }
        });
    }

    /**
     * 通过相册识字
     */
    private void album(EditText detail) {
        // Same chain as camera, but the image comes from the album; only the first ImageBean is
        // read.
        YYImgSDK.getInstance(mContext).chosePic("", false, 1, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean isOK, String errMessage, List<ImageBean> imageBeans) {
                if (isOK) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imageBeans.get(0).getImagePath());
                    HIAIOCRSDK.getInstance().OCRBitmap(bitmap, new HIAIOCRSDK.OnOCRResultListener() {
                        @Override
                        public void result(boolean isOK, String msgText, List<HwOCRBean> hwOCRBeans) {
                            showAD(msgText, detail);
                        }
                    });
                }
            }
        });
    }


    /**
     * Appends msg to the existing text of detail instead of replacing it, so several recognitions
     * add up. With ADSDK.mIsGDT true the text is appended at once. Otherwise Math.random()*4+1,
     * truncated, gives an int from 1 to 4 (0.3 gives 2.2, which becomes 2). Only 1, about one call
     * in four, leads to a toast, a 1000 ms wait via HandlerUtil and an ad, and the text is
     * appended when the ad listener fires.
     */
    private void showAD(String msg, EditText detail) {
        if (ADSDK.mIsGDT) {
            detail.setText(detail.getText().toString() + msg);
        } else {
            int Result = (int) (Math.random() * 4 + 1);
            if (Result == 1) {
                YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                    @Override
                    public void result(boolean isFinish) {
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isFinish) {
                                detail.setText(detail.getText().toString() + msg);
                            }
                        });
                    }
                });
            } else {
                detail.setText(detail.getText().toString() + msg);
            }
        }
    }

    /**
     * 将汉字点读
     */
    private void DetailToPinyin() {
        // Copies the current text and gives every character (i to i+1) its own ClickableSpan. The
        // spans' onClick is empty; a tap is handled by the TextView click listener set below,
        // which reads the selected range.
        SpannableStringBuilder builder = new SpannableStringBuilder(mIdDetail.getText());
        for (int i = 0; i < builder.length(); i += 1) {
            ClickableSpan clickspan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Grey 0xff707070 with no underline, so the clickable characters do not look
                    // like links.
                    ds.setColor(0xff707070);
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(clickspan, i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mIdDetail.setText(builder, TextView.BufferType.SPANNABLE);
        //此处一定要加上方法：
        mIdDetail.setMovementMethod(TapCharMovementMethod.getInstance());
        mIdDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the text between getSelectionStart and getSelectionEnd, trims it and
                // strips punctuation with format. If anything is left, it shows the text with its
                // Bopomofo4j pinyin in a toast and speaks it slowly. A tap on a mark such as "，"
                // is stripped to an empty string and does nothing.
                TextView tv = (TextView) v;
                String Word = format(tv.getText().subSequence(tv.getSelectionStart(), tv.getSelectionEnd()).toString().trim());
                if (!TextUtils.isEmpty(Word)) {
                    String Pinyin = Bopomofo4j.pinyin(Word, 0, false, false, null);
                    YYSDK.toast(YYSDK.YToastEnum.success, Word + "：" + Pinyin);
                    TTSUtil.startSlow(mContext, Word);
                }
            }
        });
    }



    /**
     * Matches each char against U+4E00–U+9FA5 and returns true at the first char outside that
     * range; "你好a" returns true at index 2. An empty string returns false. Chars are tested one at
     * a time, so each half of a surrogate pair counts as non-Chinese.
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
     * Deletes every character in the bracket class, among them line breaks, a space, and ASCII and
     * full-width punctuation; "你好，世界！" becomes "你好世界". The pattern is compiled again on every
     * call.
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
            case R.id.id_ocr:
                OCR();
                break;
            case R.id.id_done:
                // An empty edit box only shows a toast. Otherwise the text is copied into
                // mIdDetail before DetailToPinyin runs, because that method reads mIdDetail; then
                // the reading view and bottom bar appear and the input area mIdCheck is hidden.
                String text = mIdEdittext.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "请先录入您要点读的文本！");
                    return;
                }
                mIdDetail.setText(text);
                DetailToPinyin();
                mIdScrollview.setVisibility(View.VISIBLE);
                mIdBottomBar.setVisibility(View.VISIBLE);
                mIdCheck.setVisibility(View.GONE);
                break;
            case R.id.id_clear:
                clear();
                break;

        }
    }
}
