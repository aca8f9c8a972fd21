/*
 * Looks up the pinyin of Chinese text in two ways: text typed into the input box and checked on
 * tap, or a screen region captured through a movable floating button, cropped and read by OCR.
 * Both paths strip punctuation with format(), reject anything left outside the common CJK
 * ideograph range with hasNonChinese(), then convert the text with Bopomofo4j. Turning on the
 * floating button first requires YYPerUtils.hasOp(). For non-members (ADSDK.isCheck false) it also
 * costs one ad per fragment instance. floatBall and the switch icon track whether the floating
 * view tagged "locationMove" is showing.
 */
package com.syvolin.pinyin.Fragmeng;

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
import com.rnkrsoft.bopomofo4j.Bopomofo4j;
import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.PYActivity.SettingActivity;
import com.syvolin.pinyin.AD.MyApp;
import com.syvolin.pinyin.R;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFragment extends Fragment implements View.OnClickListener{
	private Context mContext;
	private Activity mActivity;


	public SearchFragment() {

	}
	/**
	 * mContext is set here and in onAttach, so the no-arg constructor works too. The settings
	 * intent, the screen crop and the ad call all use it.
	 */
	public SearchFragment(Context mContext) {
		this.mContext = mContext;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root element's layout attributes are not resolved
		// against container.
		View view = inflater.inflate(R.layout.fragment_search,null);
		mIdTitleBar = (TitleBarView) view.findViewById(R.id.id_title_bar);
		mIdInput = (EditText) view.findViewById(R.id.id_input);
		mIdCheck = (TextView) view.findViewById(R.id.id_check);
		mIdPinyin = (TextView) view.findViewById(R.id.id_pinyin);
		mIdWord = (TextView) view.findViewById(R.id.id_word);
		mIdImg = (ImageView) view.findViewById(R.id.id_img);
		mIdBall = (RelativeLayout) view.findViewById(R.id.id_ball);
		mIdNotice = (TextView) view.findViewById(R.id.id_notice);

		mIdCheck.setOnClickListener(this);
		mIdBall.setOnClickListener(this);
		// The hint stays hidden until Open() turns the floating button on.
		mIdNotice.setVisibility(View.GONE);
        //初始化标题栏
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

				Intent intent = new Intent();
				intent.setClass(mContext, SettingActivity.class);
				startActivity(intent);

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

		return view;
	}
	/**
	 * True while the floating button is on; onClick reads it to choose between hiding and opening.
	 */
	private boolean floatBall = false;
	/**
	 * Sets the flag, switches the icon on, shows the view by the tag "locationMove", reveals the
	 * hint, then builds the view in Click(). The tag must match the one hide() uses in onClick.
	 */
	private void Open(){
		floatBall = true;
		mIdImg.setImageResource(R.drawable.switch_on);
		YYFloatViewSDK.getInstance().show("locationMove");
		mIdNotice.setVisibility(View.VISIBLE);
		Click();
	}
	/**
	 * Builds the floating view and wires its tap to the capture chain: crop a region, OCR it, let
	 * the user edit the recognised text, validate it, then show pinyin and word in a second
	 * dialog. Views and dialogs use MyApp.getContext(), while the crop uses mContext.
	 */
	private void Click(){
        ImageView img = new ImageView(MyApp.getContext());
        img.setImageResource(R.drawable.check);
        // The view starts at (300, 300), is 100 by 100 and can be dragged (FloatType.Move); move
        // events are ignored.
        YYFloatViewSDK.getInstance().getBulider(MyApp.getContext())
                .setTag("locationMove").setStartX(300).setStartY(300).setWidth(100).setHeight(100)
                .setFloatType(YYFloatView.FloatType.Move).setView(img).setShowDuration(-1)
                .setOnMoveListener(new YYFloatView.OnMoveListener() {
                    @Override
                    public void onMove(int x, int y) {

                    }
                }).setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                    @Override
                    public void onClick(String tag, View view) {

                        YYScreenCutSDK.getInstance().cutRect(mContext, null, new YYScreenCutSDK.OnCutListener() {
                            @Override
                            public void result(boolean status, Bitmap bitmap) {
                                // Only a successful crop reaches OCR; on failure nothing is shown.
                                if(status){
                                    HIAIOCRSDK.getInstance().OCRBitmap(bitmap, new HIAIOCRSDK.OnOCRResultListener() {
                                        @Override
                                        public void result(boolean status, final String msgText, List<HwOCRBean> list) {

                                            // The recognised text goes into an editable field, so
                                            // the user can correct OCR mistakes before the lookup.
                                            YYSDK.getInstance().showDefine(MyApp.getContext(), true, true, R.layout.dialog_pinyin1, new OnViewBack() {
                                                @Override
                                                public void result(final XDialog xDialog, View v) {
                                                    final TextView edit = (TextView) v.findViewById(R.id.id_edit);
                                                    TextView sure = (TextView) v.findViewById(R.id.id_sure);

                                                    edit.setText(msgText);

                                                    sure.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Same checks as the id_check branch: text that is
                                                            // empty after trimming gives an error toast and
                                                            // leaves the dialog open.
                                                            String data = edit.getText().toString().trim();
                                                            if(TextUtils.isEmpty(data)){
                                                                YYSDK.toast(YYSDK.YToastEnum.err,"请输入查询内容！");
                                                                return;
                                                            }
                                                            final String Word = format(data);
                                                            // Text that still holds non-CJK characters keeps the
                                                            // dialog open with an error toast. For example, OCR
                                                            // text "你好1" keeps its digit after format() and
                                                            // fails.
                                                            if(hasNonChinese(Word)){
                                                                //有问题
                                                                YYSDK.toast(YYSDK.YToastEnum.err,"文字格式有误，请重新输入");
                                                            }else{
                                                                //没问题
                                                                xDialog.dismiss();
                                                                // The input dialog is already dismissed; the pinyin
                                                                // is computed once here and shown with the word in a
                                                                // second dialog.
                                                                final String Pinyin = Bopomofo4j.pinyin(Word, 0, false, false,null);
                                                                YYSDK.getInstance().showDefine(MyApp.getContext(), true, true, R.layout.dialog_pinyin, new OnViewBack() {
                                                                    @Override
                                                                    public void result(XDialog xDialog, View v) {

                                                                        TextView idPinyin = (TextView) v.findViewById(R.id.id_pinyin);
                                                                        TextView idWord = (TextView) v.findViewById(R.id.id_word);

                                                                        idPinyin.setText(Pinyin);
                                                                        idWord.setText(Word);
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
                }).build();
    }

	/**
	 * Returns true as soon as one character lies outside U+4E00..U+9FA5, otherwise false,
	 * including for an empty string. For example, "中国" gives false, while "中a国" stops at index 1
	 * and gives true. Digits, Latin letters and spaces all count as non-Chinese.
	 */
	public static boolean hasNonChinese(String str){
		boolean returnVal = false;
		for (int j = 0; j < str.length(); j++) {
			String ch = String.valueOf(str.charAt(j));
			// Each char is tested on its own, so a character outside the Basic Multilingual Plane,
			// stored as two surrogate chars, fails the match.
			if (!ch.matches("[\u4E00-\u9FA5]")) {
				returnVal = true;
				break;
			}
		}
		return returnVal;
	}
	/**
	 * Deletes every character in the class below, including line breaks and ASCII and full-width
	 * punctuation, and returns what remains. For example, "你好，世界！" becomes "你好世界". Digits are
	 * kept, so hasNonChinese() still rejects them.
	 */
	public static String format(String str){
		//特殊字符这个需要在正则条件里改改
		String regex="[\r\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
		Pattern pattern=Pattern.compile(regex);
		Matcher matcher=pattern.matcher(str);
		return matcher.replaceAll("");
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Replaces any context given to the constructor with the attached activity.
		mActivity = activity;
		mContext = activity;
	}
	/**
	 * Returns null until onAttach has run.
	 */
	public Activity getMyActivity(){
		return mActivity;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * Stays true until one ad has finished. After that, the floating button opens without another
	 * ad for the life of this instance.
	 */
	boolean ad_value = true;
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.id_ball:
				// When YYPerUtils.hasOp() is false, openOp() is called and the click ends; the
				// user has to tap again.
				if(!YYPerUtils.hasOp()){
					YYPerUtils.openOp();
					return;
				}
//				打开悬浮球
				if(floatBall){
					mIdImg.setImageResource(R.drawable.switch_off);
					YYFloatViewSDK.getInstance().hide("locationMove");
					mIdNotice.setVisibility(View.GONE);
					floatBall = false;
				}else{
					// Members open at once. A non-member's first tap shows a warning, waits 1000
					// ms, shows an ad and opens when the ad finishes, whatever its status; later
					// taps skip the ad.
					if(ADSDK.isCheck){
						Open();
					}else{
						if(ad_value){
							YYSDK.toast(YYSDK.YToastEnum.warn,"您还不是会员，广告后即可使用全局拼音查询工具哦！");
							HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
								@Override
								public void result(boolean isFinish) {
									ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
										@Override
										public void result(boolean status) {
											ad_value = false;
											Open();
										}
									});
								}
							});
						}else{
							Open();
						}
					}

				}
				break;
			case R.id.id_check:
				//查询拼音
				String data = mIdInput.getText().toString().trim();
				if(TextUtils.isEmpty(data)){
					YYSDK.toast(YYSDK.YToastEnum.err,"请输入查询内容！");
					return;
				}
				String Word = format(data);
				// Same validation as the OCR dialog, but on success the fragment's own text views
				// show the pinyin and word instead of a dialog.
				if(hasNonChinese(Word)){
					//有问题
					YYSDK.toast(YYSDK.YToastEnum.err,"文字格式有误，请重新输入");
				}else{
					//没问题
					String pinyin = Bopomofo4j.pinyin(Word, 0, false, false,null);
					mIdPinyin.setText(pinyin);
					mIdWord.setText(Word);
				}


				break;
		}
	}


	/**
	 * View references bound in onCreateView; they are null before it runs.
	 */
	TitleBarView mIdTitleBar;
	EditText mIdInput;
	TextView mIdCheck;
	TextView mIdPinyin;
	TextView mIdWord;
	ImageView mIdImg;
	RelativeLayout mIdBall;
	TextView mIdNotice;
}
