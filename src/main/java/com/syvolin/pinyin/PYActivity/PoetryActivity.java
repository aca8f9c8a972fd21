/*
 * Shows a classical poem from a local database and lets the user tap single characters to see and
 * hear their pinyin. Every onResume reloads all stored poems. If there are none, it searches the
 * OSS service for a poetry file, asks for storage permission, downloads the first match, parses
 * its JSON into PoetryBean rows, stores them and calls onResume again. Otherwise a random poem, or
 * one picked from the bottom menu, becomes poetryBean and choseList renders it, sometimes after an
 * ad. The tab buttons swap the detail text, rebuild the per-character spans each time, and can
 * also share or read aloud whatever is currently displayed.
 */
package com.syvolin.pinyin.PYActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvolin.pinyin.PYUtils.ArrayGson;
import com.rnkrsoft.bopomofo4j.Bopomofo4j;
import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.PYBean.sql.PoetryBean;
import com.syvolin.pinyin.PYBean.sql.PoetryBeanSqlUtil;
import com.syvolin.pinyin.PYMyView.SnowFlyView;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.syvolin.pinyin.PYUtils.TTSUtil;
import com.syvolin.pinyin.PYUtils.TapCharMovementMethod;
import com.syvolin.pinyin.R;
import com.youyi.yyosssdklibrary.SDK.YYOSSSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PoetryActivity extends AppCompatActivity implements View.OnClickListener {

    SnowFlyView mSnowFly;
    TitleBarView mIdTitleBar;
    TextView mIdTitle;
    TextView mIdAuthor;
    TextView mIdDetail;
    RelativeLayout mIdZhengwen;
    RelativeLayout mIdZhushi;
    RelativeLayout mIdYiwen;
    RelativeLayout mIdShangxi;
    RelativeLayout mIdShare;
    RelativeLayout mIdVoice;
    RelativeLayout mIdTips;

    /**
     * The poem currently rendered. It is set by onResume or the menu and read by choseList and by
     * every content tab in onClick, so it must be non-null before any of those run.
     */
    private PoetryBean poetryBean;
    private List<Integer> numberList;
    /**
     * Snapshot of every stored poem, reloaded on each onResume. MenuList builds its rows from it
     * and maps a picked position back into it.
     */
    private List<PoetryBean> allList;
    private int Num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry);

        // initView has to follow setContentView, because it looks up views in that layout.
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The title bar's menu button opens the poem picker.
                MenuList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here means that the direct onResume call made after a download sees the newly
        // inserted rows.
        allList = PoetryBeanSqlUtil.getInstance().searchAll();

        // An empty table means the resource pack is not on the device yet, so there is nothing to
        // show.
        if (allList.size() == 0){
            downDialog();
        }else {

            // Math.random() lies in [0,1), so index lies in 0..size-1; with 10 poems it is 0 to 9.
            int index = (int) (Math.random() * allList.size());
            poetryBean = allList.get(index);

            // When ADSDK.mIsGDT is true, the poem is shown at once and no ad is involved.
            if (ADSDK.mIsGDT) {
                choseList();
            } else {
                // v lies in [1,5), so (int) v is 1, 2, 3 or 4 with equal chance, and the ad path
                // runs about one time in four.
                double v = Math.random() * 4 + 1;
                if ((int) v == 1){
                    //广告
                    YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                    // The one-second delay leaves the toast visible before the ad appears.
                    // choseList runs after the ad whatever isFinish reports.
                    HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                        @Override
                        public void result(boolean isTimeOut) {

                            ADSDK.getInstance().showAD(PoetryActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isFinish) {
                                    choseList();
                                }
                            });
                        }
                    });
                }else {
                    choseList();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls HandlerUtil.stop, the counterpart of the start calls made before ads, and halts
        // the snow animation while the activity is paused.
        HandlerUtil.stop();
        mSnowFly.stopAnimationNow();
    }

    //下载资源包提示
    private void downDialog() {
        // Confirming starts the lookup and download of the poetry file. Cancelling closes the
        // activity, since with an empty table it has nothing to display.
        YYSDK.getInstance().showSure(PoetryActivity.this, "温馨提示：", "首次使用需要下载《古诗》资源包，下载资源包需要申请存储权限!", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {

                // Key for the OSS list search; only the first file the search returns is
                // downloaded.
                final String fileName = "poetry_poetry";
                searchList(YYOSSSDK.FileEnum.File,fileName);

            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Builds a bottom-sheet list of every poem in allList and, on a pick, resolves it back to a
     * PoetryBean and renders it.
     */
    private void MenuList() {

        List<String> menuList =new ArrayList<>();
        int size = allList.size();
        // With an empty table the download offer replaces the menu.
        if (size == 0){
            downDialog();
        }else {

            // Rows are added in allList order, so the position passed to onSelect indexes allList
            // directly.
            for (int i = 0; i < size; i++) {
                menuList.add(allList.get(i).getTitle()  + "·" + allList.get(i).getTime() + "·" + allList.get(i).getAuthor());
            }

            String[] strings = menuList.toArray(new String[]{});
            YYSDK.getInstance().showBottomListMenu(PoetryActivity.this, "选择古诗", strings, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {

                    int index = 0;
                    String value = "";
                    // Menu rows are built as "title·time·author", so the title is everything before
                    // the "·time·author" of the picked poem, even when the title itself has a "·".
                    String rest = "·" + allList.get(position).getTime() + "·" + allList.get(position).getAuthor();
                    // Example: for text "a·b·c·d" with time c and author d, rest is "·c·d". The
                    // loop appends a, ·, b and stops at index 3, giving the title "a·b". If rest
                    // never matches, the whole text becomes the title.
                    while (index < text.length()) {
                        String temp = text.substring(index, index + 1);
                        if (text.substring(index).equals(rest)) {
                            break;
                        } else {
                            value += temp;
                            index += 1;
                        }
                    }

                    // The poem is fetched again by its trimmed title rather than taken from
                    // allList.
                    poetryBean = PoetryBeanSqlUtil.getInstance().searchOne(value.trim());

                    if (ADSDK.mIsGDT) {
                        choseList();
                    } else {
                        // Same one-in-four ad rule as in onResume.
                        double v = Math.random() * 4 + 1;
                        if ((int) v == 1) {
                            //广告
                            YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                            HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                                @Override
                                public void result(boolean isTimeOut) {

                                    ADSDK.getInstance().showAD(PoetryActivity.this, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean isFinish) {
                                            choseList();
                                        }
                                    });
                                }
                            });
                        } else {
                            choseList();
                        }
                    }
                }
            });
        }
    }

    /**
     * Help dialog about tap-to-read; both buttons simply dismiss it.
     */
    private void Tips() {

        YYSDK.getInstance().showSure(PoetryActivity.this, "温馨提示：", "本页内容支持点读功能，点击汉字，即可查看对应的拼音和发音！", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {

            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Renders poetryBean as the poem body, highlights that tab and clears the others. The text
     * must be set before the three span builders run, because each builds its spans from the text
     * its view currently holds.
     */
    private void choseList() {

        mIdTitle.setText(poetryBean.getTitle());
        mIdAuthor.setText(poetryBean.getAuthor());
        mIdDetail.setText(poetryBean.getDetail());

        mIdZhushi.setBackground(getResources().getDrawable(R.drawable.emty));
        mIdYiwen.setBackground(getResources().getDrawable(R.drawable.emty));
        mIdShangxi.setBackground(getResources().getDrawable(R.drawable.emty));
        mIdZhengwen.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        mIdVoice.setBackground(getResources().getDrawable(R.drawable.emty));
        mIdShare.setBackground(getResources().getDrawable(R.drawable.emty));

        TitleToPinyin();
        AuthorToPinyin();
        DetailToPinyin();
    }

    //标题设置点读模式
    private void TitleToPinyin() {
        // Wraps the title currently shown in one span per character; must be called again after
        // every setText, because a plain String replaces the spanned text.
        SpannableStringBuilder style = new SpannableStringBuilder(mIdTitle.getText());
        for (int i = 0; i < style.length(); i++) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Gray, with no underline, so the clickable spans look like plain text.
                    ds.setColor(0xff707070);
                    ds.setUnderlineText(false);
                }
            };
            // One span per character, so a tap lets TapCharMovementMethod select exactly the tapped
            // character. The view's click listener below then reads that one-character selection,
            // shows its pinyin and speaks it.
            style.setSpan(clickableSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mIdTitle.setText(style, TextView.BufferType.SPANNABLE);
        mIdTitle.setMovementMethod(TapCharMovementMethod.getInstance());
        // Replaces the activity, set in initView, as the title's click listener, so onClick(View)
        // no longer receives taps on the title.
        mIdTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView tv = (TextView) v;
                // Reads only the selection made by TapCharMovementMethod. Trimming and format
                // strip spaces and punctuation, so tapping a comma leaves an empty string and
                // nothing happens.
                String s = tv.getText().subSequence(tv.getSelectionStart(), tv.getSelectionEnd()).toString().trim();

                String string = format(s);
                if (TextUtils.isEmpty(string)) {
                    // 未选中文字
                } else {
                    // The character is converted to pinyin, shown as "character：pinyin" in a toast
                    // and spoken slowly.
                    String pinyin = Bopomofo4j.pinyin(string,0,false,false,null);
                    YYSDK.toast(YYSDK.YToastEnum.success, string + "：" + pinyin);
                    TTSUtil.startSlow(PoetryActivity.this, string);
                }
            }
        });
    }

    //作者设置点读模式
    private void AuthorToPinyin() {
        // Same tap-to-read setup as the title, applied to the author line with its own color. On
        // the content tabs this line holds a section label, and that label is tappable too.
        SpannableStringBuilder style = new SpannableStringBuilder(mIdAuthor.getText());
        for (int i = 0; i < style.length(); i++) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xffcead53);
                    ds.setUnderlineText(false);
                }
            };
            style.setSpan(clickableSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mIdAuthor.setText(style, TextView.BufferType.SPANNABLE);
        mIdAuthor.setMovementMethod(TapCharMovementMethod.getInstance());
        // Replaces the activity as the author view's click listener, just as for the title.
        mIdAuthor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView tv = (TextView) v;
                String s = tv.getText().subSequence(tv.getSelectionStart(), tv.getSelectionEnd()).toString().trim();

                String string = format(s);
                if (TextUtils.isEmpty(string)) {
                    // 未选中文字
                } else {
                    String pinyin = Bopomofo4j.pinyin(string,0,false,false,null);
                    YYSDK.toast(YYSDK.YToastEnum.success, string + "：" + pinyin);
                    TTSUtil.startSlow(PoetryActivity.this, string);
                }
            }
        });
    }

    //内容设置点读模式
    private void DetailToPinyin() {
        // Same tap-to-read setup for the body text, whichever section is currently loaded into it.
        SpannableStringBuilder style = new SpannableStringBuilder(mIdDetail.getText());
        for (int i = 0; i < style.length(); i++) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xff707070);
                    ds.setUnderlineText(false);
                }
            };
            style.setSpan(clickableSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        mIdDetail.setText(style, TextView.BufferType.SPANNABLE);
        mIdDetail.setMovementMethod(TapCharMovementMethod.getInstance());
        // Replaces the activity as the detail view's click listener; the tap handling matches the
        // title's.
        mIdDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView tv = (TextView) v;
                String s = tv.getText().subSequence(tv.getSelectionStart(), tv.getSelectionEnd()).toString().trim();

                String string = format(s);
                if (TextUtils.isEmpty(string)) {
                    // 未选中文字
                } else {
                    String pinyin = Bopomofo4j.pinyin(string,0,false,false,null);
                    YYSDK.toast(YYSDK.YToastEnum.success, string + "：" + pinyin);
                    TTSUtil.startSlow(PoetryActivity.this, string);
                }
            }
        });
    }

    //符号筛选
    public static String format(String string) {

        // Removes every character in the class: CR and LF, ASCII and full-width punctuation, and
        // spaces. For example "春，" becomes "春" and "，" becomes "".
        String regEx = "[\r\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
        return string.replaceAll(regEx, "");
    }

    //服务器文件列表查询
    private void searchList(YYOSSSDK.FileEnum fileEnum,String value) {

        // The result is posted with runOnUiThread, so the toasts and the permission dialog run on
        // the main thread.
        YYOSSSDK.getInstance().searchList(fileEnum, value, new YYOSSSDK.OnOssSearchListener() {
            @Override
            public void result(boolean isSuccess, String message, List<YYOSSSDK.FileBean> filesearchList) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {

                            // A successful but empty search only shows a warning, and the screen
                            // stays blank.
                            if (filesearchList.size() == 0) {
                                YYSDK.toast(YYSDK.YToastEnum.warn, "当前没有查询到数据");
                            } else {

                                // Only the first file in the result is used; any others are
                                // ignored.
                                final YYOSSSDK.FileBean fileBean = filesearchList.get(0);
                                final String fileUrl = fileBean.getUrl();

                                //判断权限
                                YYPerUtils.sd(PoetryActivity.this, "读取本地数据需要申请存储权限哦", new OnPerListener() {
                                    @Override
                                    public void result(boolean isGranted, String message) {
                                        // On denial the activity closes, because the pack cannot
                                        // be saved to external storage.
                                        if (isGranted) {

                                            downFile(fileBean.getFileName(), fileUrl);

                                        } else {
                                            YYSDK.toast(YYSDK.YToastEnum.err, "需要申请存储权限！");
                                            finish();
                                        }
                                    }
                                });
                            }

                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err, "搜索失败,请检查网络是否连接");
                        }

                    }
                });

            }
        });
    }

    //文件下载
    private void downFile(String name, final String fileUrl) {
        //文件路径
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "AAAA");

        // Downloads go to the fixed folder AAAA under the external storage root, which is created
        // together with its parents when missing.
        if (!file.exists()) {
            file.mkdirs();
        }

        OkHttpUtils
                .get()
                .url(fileUrl)
                .build()
                .execute(new FileCallBack(file.getAbsolutePath(), name) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failure only shows a toast and writes a log entry. The table stays
                        // empty, so the next onResume offers the download again.
                        YYSDK.toast(YYSDK.YToastEnum.err, "下载错误！");
                        Log.d("PoetryActivity00", "e:" + e);
                    }

                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    @Override
                    public void onResponse(File response) {
                        //下载成功！

                        String s = readFile(response.getAbsolutePath());

                        ArrayGson arrayGson = new ArrayGson();
                        // The text is parsed as a JSON array of PoetryBean and the rows are
                        // inserted into the database.
                        List<PoetryBean> beanList = arrayGson.fromJsonList(s, PoetryBean.class);

                        PoetryBeanSqlUtil.getInstance().addList(beanList);

                        // Calling onResume directly reloads allList and shows a random poem. This
                        // call also runs super.onResume outside the normal lifecycle.
                        onResume();

                    }
                });
    }

    //读取文本信息
    public static String readFile(String filePath) {
        // Lines are appended without separators, so "[{...}" on one line and ",{...}]" on the next
        // become "[{...},{...}]". The reader uses the platform default charset.
        StringBuilder fileString = new StringBuilder();
        String line = "";
        File file = new File(filePath);
        // A missing file skips reading and yields an empty string, not null.
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                while ((line = br.readLine()) != null) {
                    fileString.append(line);
                }
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return fileString.toString();
    }

    /**
     * Binds every view and registers the activity as click listener for all of them. Later
     * span-builder calls replace the listeners on the title, author and detail views.
     */
    private void initView() {
        mSnowFly = (SnowFlyView) findViewById(R.id.snow_fly);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdTitle = (TextView) findViewById(R.id.id_title);
        mIdAuthor = (TextView) findViewById(R.id.id_author);
        mIdDetail = (TextView) findViewById(R.id.id_detail);
        mIdZhengwen = (RelativeLayout) findViewById(R.id.id_zhengwen);
        mIdZhushi = (RelativeLayout) findViewById(R.id.id_zhushi);
        mIdYiwen = (RelativeLayout) findViewById(R.id.id_yiwen);
        mIdShangxi = (RelativeLayout) findViewById(R.id.id_shangxi);
        mIdShare = (RelativeLayout) findViewById(R.id.id_share);
        mIdVoice = (RelativeLayout) findViewById(R.id.id_voice);
        mIdTips = (RelativeLayout) findViewById(R.id.id_tips);
        mIdTitle.setOnClickListener(this);
        mIdAuthor.setOnClickListener(this);
        mIdDetail.setOnClickListener(this);
        mIdZhengwen.setOnClickListener(this);
        mIdZhushi.setOnClickListener(this);
        mIdYiwen.setOnClickListener(this);
        mIdShangxi.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdVoice.setOnClickListener(this);
        mIdTips.setOnClickListener(this);

        mSnowFly.setOnClickListener(this);
        mIdTitleBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab case marks its own button with bg_gray and resets the other five to emty.
        switch (view.getId()) {
            case R.id.id_shangxi:
                mIdZhushi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdYiwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShangxi.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                mIdZhengwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdVoice.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShare.setBackground(getResources().getDrawable(R.drawable.emty));

                mIdTitle.setText(poetryBean.getTitle());
                // The author line becomes a section label while the detail view shows getShangxi.
                mIdAuthor.setText("赏析");
                mIdDetail.setText(poetryBean.getShangxi());

                // Scrolls the new text to the top; the detail view would otherwise keep the
                // previous section's scroll position.
                mIdDetail.scrollTo(0, 0);

                // Stops any reading still in progress, so earlier audio does not continue over the
                // new text.
                TTSUtil.stop();

                // Spans are rebuilt because the setText calls above replaced the spanned text with
                // plain Strings.
                TitleToPinyin();
                AuthorToPinyin();
                DetailToPinyin();
                break;

            case R.id.id_tips:

                Tips();
                break;

            case R.id.id_share:

                mIdZhushi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdYiwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShangxi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdZhengwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdVoice.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShare.setBackground(getResources().getDrawable(R.drawable.bg_gray));

                // Built from what is displayed, so sharing from a section tab sends that section's
                // label and text, not the poem body.
                final String Text = mIdTitle.getText().toString() + "\n\n" + mIdAuthor.getText().toString() + "\n\n" + mIdDetail.getText().toString();

                // With ADSDK.mIsGDT the share chooser opens at once. Otherwise a toast, a
                // two-second wait and an ad come first, and the chooser opens whatever isFinish
                // reports.
                if (ADSDK.mIsGDT) {
                    Intent textIntent = new Intent(Intent.ACTION_SEND);
                    textIntent.setType("text/plain");
                    textIntent.putExtra(Intent.EXTRA_TEXT, Text);
                    textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(textIntent, "分享到"));

                } else {

                    YYSDK.toast(YYSDK.YToastEnum.warn, "您还不是会员，广告后即可使用分享功能哦！");
                    HandlerUtil.start(2000, new HandlerUtil.OnTimeResult() {
                        @Override
                        public void result(boolean isTimeOut) {

                            ADSDK.getInstance().showAD(PoetryActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isFinish) {

                                    Intent textIntent = new Intent(Intent.ACTION_SEND);
                                    textIntent.setType("text/plain");
                                    textIntent.putExtra(Intent.EXTRA_TEXT, Text);
                                    textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(Intent.createChooser(textIntent, "分享到"));
                                }
                            });
                        }
                    });
                }
                break;

            case R.id.id_voice:

                mIdZhushi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdYiwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShangxi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdZhengwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdVoice.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                mIdShare.setBackground(getResources().getDrawable(R.drawable.emty));

                // Reads the title, the author line and the detail text joined with "。" at normal
                // speed, again taken from what is displayed.
                TTSUtil.startNormal(PoetryActivity.this, mIdTitle.getText().toString() + "。" + mIdAuthor.getText().toString() + "。" + mIdDetail.getText().toString());
                break;

            // Same steps as the case above, with the getYiwen text under its own label.
            case R.id.id_yiwen:
                mIdZhushi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdYiwen.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                mIdShangxi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdZhengwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdVoice.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShare.setBackground(getResources().getDrawable(R.drawable.emty));

                mIdTitle.setText(poetryBean.getTitle());
                mIdAuthor.setText("译文");
                mIdDetail.setText(poetryBean.getYiwen());

                mIdDetail.scrollTo(0, 0);

                TTSUtil.stop();

                TitleToPinyin();
                AuthorToPinyin();
                DetailToPinyin();
                break;

            // Restores the poem body and the real author, like choseList, and also scrolls to the
            // top and stops speech.
            case R.id.id_zhengwen:
                mIdZhushi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdYiwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShangxi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdZhengwen.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                mIdVoice.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShare.setBackground(getResources().getDrawable(R.drawable.emty));

                mIdTitle.setText(poetryBean.getTitle());
                mIdAuthor.setText(poetryBean.getAuthor());
                mIdDetail.setText(poetryBean.getDetail());

                mIdDetail.scrollTo(0, 0);

                TTSUtil.stop();

                TitleToPinyin();
                AuthorToPinyin();
                DetailToPinyin();

                break;

            // Same steps as the other section tabs, showing getZhushi.
            case R.id.id_zhushi:
                mIdZhushi.setBackground(getResources().getDrawable(R.drawable.bg_gray));
                mIdYiwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShangxi.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdZhengwen.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdVoice.setBackground(getResources().getDrawable(R.drawable.emty));
                mIdShare.setBackground(getResources().getDrawable(R.drawable.emty));


                mIdTitle.setText(poetryBean.getTitle());
                mIdAuthor.setText("注释");
                mIdDetail.setText(poetryBean.getZhushi());

                mIdDetail.scrollTo(0, 0);

                TTSUtil.stop();

                TitleToPinyin();
                AuthorToPinyin();
                DetailToPinyin();

                break;
        }
    }
}
