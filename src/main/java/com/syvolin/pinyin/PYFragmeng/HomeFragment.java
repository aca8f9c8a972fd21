/*
 * Drives a pinyin lesson screen: six category buttons each choose one sound group, first showing
 * and speaking an explanation, then revealing a grid of that group's letters and a button that
 * plays the whole group. The chosen group lives in the Title string, which onStart, PlayVoice and
 * showItem each test by exact match, so these methods and the strings passed by onClick must agree
 * on the six names. Tapping a grid cell stores its 1-based index in Num and opens a dialog whose
 * previous and next buttons step Num and show the matching image while its sound repeats.
 * Explanation timing runs through HandlerUtil, group playback through voiceHandler and dialog
 * repeats through dialogHandler, and both handlers are emptied in onDestroyView. On creation a
 * local table is filled with every letter if it holds no rows.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.PYBean.bean.PinYinVoice;
import com.syvolin.pinyin.PYBean.sql.PinYinBean;
import com.syvolin.pinyin.PYBean.sql.PinYinBeanSqlUtil;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.syvolin.pinyin.PYUtils.MediaUtils;
import com.syvolin.pinyin.PYUtils.TTSUtil;
import com.syvolin.pinyin.R;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * The first three buttons pick 声母, 单韵母 and 复韵母 through ShowList. The three at mIdQianbi,
     * mIdHoubi and mIdZhengti pick the other groups through ShowListTwo. Whichever was picked gets
     * bg_pinyin and the other five get bg_gray.
     */
    ImageView mIdShengmu;
    ImageView mIdDanyunmu;
    ImageView mIdFuyunmu;
    /**
     * Shows the explanation text while an explanation runs. Tapping it skips straight to the grid.
     */
    TextView mIdDetail;
    GridView mIdGridview;
    ImageView mIdQianbi;
    ImageView mIdHoubi;
    ImageView mIdZhengti;
    /**
     * The play button for the whole current group. It stays hidden until an explanation finishes
     * or is skipped.
     */
    RelativeLayout mIdVoice;

    private Context mContext;
    private Activity mActivity;
    /**
     * Starts as 声母, so the first onStart fills the grid with initials while the grid is still
     * hidden. Each later category click replaces it before calling onStart again.
     */
    private String Title = "声母";
    /**
     * The 1-based position of the item shown in the dialog. A grid cell sets it, the dialog's up
     * and next buttons step it, and showItem pulls it back into 1..count when a step goes past
     * either end.
     */
    private int Num;
    /**
     * Holds the player for the clip currently sounding in a PlayVoice sequence. Each queued
     * Runnable releases the previous player before replacing it. It is used only for the staggered
     * groups; the 声母 recording goes through MediaUtils instead.
     */
    private MediaPlayer music;
    // The lesson sequence and the dialog's repeats each go through their own handler, so each can
    // be cancelled without the other.
    private final Handler voiceHandler = new Handler();
    private final Handler dialogHandler = new Handler();

    /**
     * mContext is used for speech, audio, dialogs and cell inflation throughout the fragment. It is
     * set here and again in onAttach, so a fragment the system recreates gets it too.
     */
    public HomeFragment(Context context) {
        this.mContext = context;
    }


    /**
     * With this constructor mContext stays null until onAttach assigns the activity, so nothing
     * may use mContext before attachment.
     */
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        mIdShengmu = (ImageView) view.findViewById(R.id.id_shengmu);
        mIdDanyunmu = (ImageView) view.findViewById(R.id.id_danyunmu);
        mIdFuyunmu = (ImageView) view.findViewById(R.id.id_fuyunmu);

        mIdQianbi = (ImageView) view.findViewById(R.id.id_qianbi);
        mIdHoubi = (ImageView) view.findViewById(R.id.id_houbi);
        mIdZhengti = (ImageView) view.findViewById(R.id.id_zhengti);
        mIdDetail = (TextView) view.findViewById(R.id.id_detail);
        mIdGridview = (GridView) view.findViewById(R.id.id_gridview);
        mIdVoice = (RelativeLayout) view.findViewById(R.id.id_voice);

        // All eight views route to the single onClick below, which tells them apart by view id.
        mIdShengmu.setOnClickListener(this);
        mIdDanyunmu.setOnClickListener(this);
        mIdFuyunmu.setOnClickListener(this);

        mIdQianbi.setOnClickListener(this);
        mIdHoubi.setOnClickListener(this);
        mIdZhengti.setOnClickListener(this);
        mIdDetail.setOnClickListener(this);
        mIdVoice.setOnClickListener(this);
        // The grid and the play button start hidden; the first explanation's HandlerUtil callback
        // in showBorder reveals them, and tapping mIdDetail reveals them sooner.
        mIdVoice.setVisibility(View.GONE);
        mIdGridview.setVisibility(View.GONE);

        // The spoken introduction and the displayed line carry the same sentence, but the spoken
        // one has an extra leading full stop and title.
        TTSUtil.startNormal(mContext, "。拼音学习。学好拼音，发音才更准确哦。");
        mIdDetail.setText("拼音学习,学好拼音，发音才更准确哦。");
        // Timeline on first open: the introduction is spoken at 0 ms, the definition replaces it
        // at 5500 ms, and showBorder's own 15000 ms timer reveals the grid at about 20500 ms
        // unless the user taps the text or picks a category first.
        HandlerUtil.start(5500, new HandlerUtil.OnTimeResult() {
            @Override
            public void result(boolean isFinish) {
                showBorder(15000, "拼音就是拼读音节的过程。\n\n按照普通话音节的构成规律，把声母、介母、韵母急速连续拼合，并加上声调而构成的一个语言音节。");
            }
        });
        //添加列表数据
        if (PinYinBeanSqlUtil.getInstance().searchAll().size()==0){
            AddList();
        }
        return view;
    }

    @Override
    public void onStart() {
        // Besides the lifecycle call, ShowList and ShowListTwo call this method directly after
        // changing Title, so it doubles as the grid rebuild.
        super.onStart();

        // Only one branch matches. Each builds a fresh list and a new MyAdapter, which replaces
        // whatever the grid showed before.
        if (Title.equals("声母")) {
            List<PinYinVoice> pinYinVoiceList = new ArrayList<>();
            // The third argument is the 1-based index that showItem uses in the dialog. It must
            // follow list order and match the Num branches there, or a cell opens the wrong image
            // and sound.
            pinYinVoiceList.add(new PinYinVoice("b", "播", 1));
            pinYinVoiceList.add(new PinYinVoice("p", "泼", 2));
            pinYinVoiceList.add(new PinYinVoice("m", "摸", 3));
            pinYinVoiceList.add(new PinYinVoice("f", "佛", 4));
            pinYinVoiceList.add(new PinYinVoice("d", "得", 5));
            pinYinVoiceList.add(new PinYinVoice("t", "特", 6));
            pinYinVoiceList.add(new PinYinVoice("n", "讷", 7));
            pinYinVoiceList.add(new PinYinVoice("l", "勒", 8));
            pinYinVoiceList.add(new PinYinVoice("g", "歌", 9));
            pinYinVoiceList.add(new PinYinVoice("k", "科", 10));
            pinYinVoiceList.add(new PinYinVoice("h", "喝", 11));
            pinYinVoiceList.add(new PinYinVoice("j", "基", 12));
            pinYinVoiceList.add(new PinYinVoice("q", "欺", 13));
            pinYinVoiceList.add(new PinYinVoice("x", "西", 14));
            pinYinVoiceList.add(new PinYinVoice("zh", "知", 15));
            pinYinVoiceList.add(new PinYinVoice("ch", "吃", 16));
            pinYinVoiceList.add(new PinYinVoice("sh", "狮", 17));
            pinYinVoiceList.add(new PinYinVoice("r", "日", 18));
            pinYinVoiceList.add(new PinYinVoice("z", "资", 19));
            pinYinVoiceList.add(new PinYinVoice("c", "疵", 20));
            pinYinVoiceList.add(new PinYinVoice("s", "丝", 21));
            pinYinVoiceList.add(new PinYinVoice("y", "衣", 22));
            pinYinVoiceList.add(new PinYinVoice("w", "巫", 23));
            // The adapter holds this list for its lifetime, and getView reads each cell's letter,
            // sample character and dialog index from it.
            MyAdapter adapter = new MyAdapter(pinYinVoiceList);
            mIdGridview.setAdapter(adapter);

        } else if (Title.equals("单韵母")) {

            List<PinYinVoice> pinYinVoiceList = new ArrayList<>();
            pinYinVoiceList.add(new PinYinVoice("a", "阿", 1));
            pinYinVoiceList.add(new PinYinVoice("o", "窝", 2));
            pinYinVoiceList.add(new PinYinVoice("e", "阿", 3));
            pinYinVoiceList.add(new PinYinVoice("i", "依", 4));
            pinYinVoiceList.add(new PinYinVoice("u", "污", 5));
            pinYinVoiceList.add(new PinYinVoice("ü", "迂", 6));
            MyAdapter adapter = new MyAdapter(pinYinVoiceList);
            mIdGridview.setAdapter(adapter);
        } else if (Title.equals("复韵母")) {
            List<PinYinVoice> pinYinVoiceList = new ArrayList<>();
            pinYinVoiceList.add(new PinYinVoice("ai", "哀", 1));
            pinYinVoiceList.add(new PinYinVoice("ei", "诶", 2));
            pinYinVoiceList.add(new PinYinVoice("ui", "威", 3));
            pinYinVoiceList.add(new PinYinVoice("ao", "凹", 4));
            pinYinVoiceList.add(new PinYinVoice("ou", "欧", 5));
            pinYinVoiceList.add(new PinYinVoice("iu", "优", 6));
            pinYinVoiceList.add(new PinYinVoice("ie", "椰", 7));
            pinYinVoiceList.add(new PinYinVoice("üe", "约", 8));
            pinYinVoiceList.add(new PinYinVoice("er", "耳", 9));
            MyAdapter adapter = new MyAdapter(pinYinVoiceList);
            mIdGridview.setAdapter(adapter);

        } else if (Title.equals("前鼻韵母")) {
            List<PinYinVoice> pinYinVoiceList = new ArrayList<>();
            pinYinVoiceList.add(new PinYinVoice("an", "安", 1));
            pinYinVoiceList.add(new PinYinVoice("en", "恩", 2));
            pinYinVoiceList.add(new PinYinVoice("in", "因", 3));
            pinYinVoiceList.add(new PinYinVoice("un", "温", 4));
            pinYinVoiceList.add(new PinYinVoice("ün", "晕", 5));
            MyAdapter adapter = new MyAdapter(pinYinVoiceList);
            mIdGridview.setAdapter(adapter);

        } else if (Title.equals("后鼻韵母")) {
            List<PinYinVoice> pinYinVoiceList = new ArrayList<>();
            pinYinVoiceList.add(new PinYinVoice("ang", "昂", 1));
            pinYinVoiceList.add(new PinYinVoice("eng", "亨", 2));
            pinYinVoiceList.add(new PinYinVoice("ing", "英", 3));
            pinYinVoiceList.add(new PinYinVoice("ong", "翁", 4));
            MyAdapter adapter = new MyAdapter(pinYinVoiceList);
            mIdGridview.setAdapter(adapter);

        } else if (Title.equals("整体认读音节")) {
            List<PinYinVoice> pinYinVoiceList = new ArrayList<>();
            pinYinVoiceList.add(new PinYinVoice("zhi", "汁", 1));
            pinYinVoiceList.add(new PinYinVoice("chi", "吃", 2));
            pinYinVoiceList.add(new PinYinVoice("shi", "师", 3));
            pinYinVoiceList.add(new PinYinVoice("ri", "日", 4));
            pinYinVoiceList.add(new PinYinVoice("zi", "资", 5));
            pinYinVoiceList.add(new PinYinVoice("ci", "疵", 6));
            pinYinVoiceList.add(new PinYinVoice("si", "思", 7));
            pinYinVoiceList.add(new PinYinVoice("yi", "衣", 8));
            pinYinVoiceList.add(new PinYinVoice("wu", "乌", 9));
            pinYinVoiceList.add(new PinYinVoice("yu", "淤", 10));
            pinYinVoiceList.add(new PinYinVoice("ye", "耶", 11));
            pinYinVoiceList.add(new PinYinVoice("yue", "约", 12));
            pinYinVoiceList.add(new PinYinVoice("yuan", "冤", 13));
            pinYinVoiceList.add(new PinYinVoice("yin", "音", 14));
            pinYinVoiceList.add(new PinYinVoice("yun", "晕", 15));
            pinYinVoiceList.add(new PinYinVoice("ying", "应", 16));
            MyAdapter adapter = new MyAdapter(pinYinVoiceList);
            mIdGridview.setAdapter(adapter);

        }
    }

    @Override
    public void onStop() {
        // Speech, HandlerUtil timers and MediaUtils playback stop when the fragment leaves the
        // screen. voiceHandler and dialogHandler are not cleared here; onDestroyView empties them.
        super.onStop();
        TTSUtil.stop();
        HandlerUtil.stop();
        MediaUtils.stop();
    }

    @Override
    public void onClick(View view) {
        // Each of the six category cases has the same shape: when ADSDK.mIsGDT is true the
        // category opens at once, otherwise there is a one-in-four chance of an ad first.
        switch (view.getId()) {
            case R.id.id_shengmu:
                // When this flag is true the random-ad step is bypassed completely and the
                // explanation starts immediately.
                if (ADSDK.mIsGDT) {
                    // The explanation text is passed in three pieces so ShowList can join them
                    // with the "\n\n" separator between the definition and the follow-up sentence.
                    ShowList(8000, "声母，声母就是韵母前的辅音。", "\n\n", "它与韵母一起，构成一个完整的音节", "声母", R.drawable.bg_pinyin, R.drawable.bg_gray, R.drawable.bg_gray);
                } else {
                    // Math.random() lies in [0, 1), so Math.random() * 4 + 1 lies in [1, 5) and
                    // the int cast yields 1, 2, 3 or 4 with equal odds. Only 1 takes the ad path,
                    // so about one click in four shows an ad. For example, 0.2 gives 1.8, which
                    // casts to 1 and shows the ad.
                    if ((int) (Math.random() * 4 + 1) == 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                        // The toast is shown first, then after 1000 ms the ad is requested. The
                        // category opens only inside the ad's finish listener, whose isFinish
                        // argument is not checked, so the lesson follows whatever result the ad
                        // reports.
                        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                            @Override
                            public void result(boolean isFinish) {
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isFinish) {
                                        ShowList(8000, "声母，声母就是韵母前的辅音。", "\n\n", "它与韵母一起，构成一个完整的音节", "声母", R.drawable.bg_pinyin, R.drawable.bg_gray, R.drawable.bg_gray);
                                    }
                                });
                            }
                        });
                    } else {
                        ShowList(8000, "声母，声母就是韵母前的辅音。", "\n\n", "它与韵母一起，构成一个完整的音节", "声母", R.drawable.bg_pinyin, R.drawable.bg_gray, R.drawable.bg_gray);
                    }
                }
                break;
            case R.id.id_danyunmu:
                if (ADSDK.mIsGDT) {
                    // Same flow as 声母, with a 13000 ms explanation and a single newline separator.
                    // The highlight moves to the second button.
                    ShowList(13000, "在汉语拼音中，除声母、声调以外的部分，统称为韵母。", "\n", "单韵母是由一个元音构成的韵母，又叫单元音韵母。", "单韵母", R.drawable.bg_gray, R.drawable.bg_pinyin, R.drawable.bg_gray);
                } else {
                    if ((int) (Math.random() * 4 + 1) == 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                            @Override
                            public void result(boolean isFinish) {
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isFinish) {
                                        ShowList(13000, "在汉语拼音中，除声母、声调以外的部分，统称为韵母。", "\n", "单韵母是由一个元音构成的韵母，又叫单元音韵母。", "单韵母", R.drawable.bg_gray, R.drawable.bg_pinyin, R.drawable.bg_gray);
                                    }
                                });
                            }
                        });
                    } else {
                        ShowList(13000, "在汉语拼音中，除声母、声调以外的部分，统称为韵母。", "\n", "单韵母是由一个元音构成的韵母，又叫单元音韵母。", "单韵母", R.drawable.bg_gray, R.drawable.bg_pinyin, R.drawable.bg_gray);
                    }
                }
                break;
            case R.id.id_fuyunmu:
                if (ADSDK.mIsGDT) {
                    // Same flow again with a 14000 ms explanation; the highlight moves to the
                    // third button.
                    ShowList(14000, "复韵母，是由两个或三个元音结合而成的韵母。", "\n\n", "这种复合元音并不是几个元音的简单相加，而是一种新的固定的音组。", "复韵母", R.drawable.bg_gray, R.drawable.bg_gray, R.drawable.bg_pinyin);
                } else {
                    if ((int) (Math.random() * 4 + 1) == 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                            @Override
                            public void result(boolean isFinish) {
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isFinish) {
                                        ShowList(14000, "复韵母，是由两个或三个元音结合而成的韵母。", "\n\n", "这种复合元音并不是几个元音的简单相加，而是一种新的固定的音组。", "复韵母", R.drawable.bg_gray, R.drawable.bg_gray, R.drawable.bg_pinyin);
                                    }
                                });
                            }
                        });
                    } else {
                        ShowList(14000, "复韵母，是由两个或三个元音结合而成的韵母。", "\n\n", "这种复合元音并不是几个元音的简单相加，而是一种新的固定的音组。", "复韵母", R.drawable.bg_gray, R.drawable.bg_gray, R.drawable.bg_pinyin);
                    }
                }
                break;
            case R.id.id_qianbi:
                if (ADSDK.mIsGDT) {
                    // The nasal and whole-syllable groups use ShowListTwo, which takes one
                    // prejoined text and highlights one of the lower three buttons instead.
                    ShowListTwo(20000, "鼻韵母是指带有鼻辅音的韵母，它的特点是，\n\n发音时以元音为主，元音清晰响亮，鼻辅音重在做出发音状态，但发音不太明显。\n\n前鼻韵母指的是鼻韵母中以“n”为韵尾的韵母", "前鼻韵母", R.drawable.bg_pinyin, R.drawable.bg_gray, R.drawable.bg_gray);
                } else {
                    if ((int) (Math.random() * 4 + 1) == 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                            @Override
                            public void result(boolean isFinish) {
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isFinish) {
                                        ShowListTwo(20000, "鼻韵母是指带有鼻辅音的韵母，它的特点是，\n\n发音时以元音为主，元音清晰响亮，鼻辅音重在做出发音状态，但发音不太明显。\n\n前鼻韵母指的是鼻韵母中以“n”为韵尾的韵母", "前鼻韵母", R.drawable.bg_pinyin, R.drawable.bg_gray, R.drawable.bg_gray);
                                    }
                                });
                            }
                        });
                    } else {
                        ShowListTwo(20000, "鼻韵母是指带有鼻辅音的韵母，它的特点是，\n\n发音时以元音为主，元音清晰响亮，鼻辅音重在做出发音状态，但发音不太明显。\n\n前鼻韵母指的是鼻韵母中以“n”为韵尾的韵母", "前鼻韵母", R.drawable.bg_pinyin, R.drawable.bg_gray, R.drawable.bg_gray);
                    }
                }
                break;
            case R.id.id_houbi:
                if (ADSDK.mIsGDT) {
                    // The shortest explanation, 6000 ms, so the grid for 后鼻韵母 appears soonest.
                    ShowListTwo(6000, "后鼻韵母指的是，以舌根浊鼻音“ng”为韵尾的韵母。", "后鼻韵母", R.drawable.bg_gray, R.drawable.bg_pinyin, R.drawable.bg_gray);
                } else {
                    if ((int) (Math.random() * 4 + 1) == 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                            @Override
                            public void result(boolean isFinish) {
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isFinish) {
                                        ShowListTwo(6000, "后鼻韵母指的是，以舌根浊鼻音“ng”为韵尾的韵母。", "后鼻韵母", R.drawable.bg_gray, R.drawable.bg_pinyin, R.drawable.bg_gray);
                                    }
                                });
                            }
                        });
                    } else {
                        ShowListTwo(6000, "后鼻韵母指的是，以舌根浊鼻音“ng”为韵尾的韵母。", "后鼻韵母", R.drawable.bg_gray, R.drawable.bg_pinyin, R.drawable.bg_gray);
                    }
                }
                break;
            case R.id.id_zhengti:
                if (ADSDK.mIsGDT) {
                    // The 20000 ms timer matches the length of this explanation, the longest
                    // alongside 前鼻韵母.
                    ShowListTwo(20000, "整体认读音节一般是指，添加一个韵母后，读音仍和声母一样；或者添加一个声母后，读音仍和韵母一样的音节（yuan比较特殊）；\n\n也就是指不用拼读，可以直接认读的音节。", "整体认读音节", R.drawable.bg_gray, R.drawable.bg_gray, R.drawable.bg_pinyin);
                } else {
                    if ((int) (Math.random() * 4 + 1) == 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                            @Override
                            public void result(boolean isFinish) {
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean isFinish) {
                                        ShowListTwo(20000, "整体认读音节一般是指，添加一个韵母后，读音仍和声母一样；或者添加一个声母后，读音仍和韵母一样的音节（yuan比较特殊）；\n\n也就是指不用拼读，可以直接认读的音节。", "整体认读音节", R.drawable.bg_gray, R.drawable.bg_gray, R.drawable.bg_pinyin);
                                    }
                                });
                            }
                        });
                    } else {
                        ShowListTwo(20000, "整体认读音节一般是指，添加一个韵母后，读音仍和声母一样；或者添加一个声母后，读音仍和韵母一样的音节（yuan比较特殊）；\n\n也就是指不用拼读，可以直接认读的音节。", "整体认读音节", R.drawable.bg_gray, R.drawable.bg_gray, R.drawable.bg_pinyin);
                    }
                }
                break;
            case R.id.id_voice:
                // Plays the whole current group; the group is taken from Title at the moment of
                // the tap.
                PlayVoice();
                break;
            case R.id.id_detail:
                // Skips the rest of the explanation: the text is hidden, the grid and play button
                // shown, and speech stopped. showBorder's pending timer will later set the same
                // visibility again, which changes nothing visible.
                mIdDetail.setVisibility(View.GONE);
                mIdGridview.setVisibility(View.VISIBLE);
                mIdVoice.setVisibility(View.VISIBLE);
                TTSUtil.stop();
                break;
            default:
                break;
        }
    }

    /**
     * 添加数据到本地库
     */
    private void AddList() {
        // Rows are grouped by their third argument into three categories: 23 rows of 声母, 24 rows
        // of 韵母 covering single, compound and both nasal groups, and 16 rows of 整体认读音节, 63 in all.
        // The first argument is null for every row.
        List<PinYinBean> PinYinList = new ArrayList<>();
        //声母
        PinYinList.add(new PinYinBean(null, "b", "声母"));
        PinYinList.add(new PinYinBean(null, "p", "声母"));
        PinYinList.add(new PinYinBean(null, "m", "声母"));
        PinYinList.add(new PinYinBean(null, "f", "声母"));
        PinYinList.add(new PinYinBean(null, "d", "声母"));
        PinYinList.add(new PinYinBean(null, "t", "声母"));
        PinYinList.add(new PinYinBean(null, "n", "声母"));
        PinYinList.add(new PinYinBean(null, "l", "声母"));
        PinYinList.add(new PinYinBean(null, "g", "声母"));
        PinYinList.add(new PinYinBean(null, "k", "声母"));
        PinYinList.add(new PinYinBean(null, "h", "声母"));
        PinYinList.add(new PinYinBean(null, "j", "声母"));
        PinYinList.add(new PinYinBean(null, "q", "声母"));
        PinYinList.add(new PinYinBean(null, "x", "声母"));
        PinYinList.add(new PinYinBean(null, "zh", "声母"));
        PinYinList.add(new PinYinBean(null, "ch", "声母"));
        PinYinList.add(new PinYinBean(null, "sh", "声母"));
        PinYinList.add(new PinYinBean(null, "r", "声母"));
        PinYinList.add(new PinYinBean(null, "z", "声母"));
        PinYinList.add(new PinYinBean(null, "c", "声母"));
        PinYinList.add(new PinYinBean(null, "s", "声母"));
        PinYinList.add(new PinYinBean(null, "y", "声母"));
        PinYinList.add(new PinYinBean(null, "w", "声母"));

        //单韵母
        PinYinList.add(new PinYinBean(null, "a", "韵母"));
        PinYinList.add(new PinYinBean(null, "o", "韵母"));
        PinYinList.add(new PinYinBean(null, "e", "韵母"));
        PinYinList.add(new PinYinBean(null, "i", "韵母"));
        PinYinList.add(new PinYinBean(null, "u", "韵母"));
        PinYinList.add(new PinYinBean(null, "ü", "韵母"));
        //复韵母
        PinYinList.add(new PinYinBean(null, "ai", "韵母"));
        PinYinList.add(new PinYinBean(null, "ei", "韵母"));
        PinYinList.add(new PinYinBean(null, "ui", "韵母"));
        PinYinList.add(new PinYinBean(null, "ao", "韵母"));
        PinYinList.add(new PinYinBean(null, "ou", "韵母"));
        PinYinList.add(new PinYinBean(null, "iu", "韵母"));
        PinYinList.add(new PinYinBean(null, "ie", "韵母"));
        PinYinList.add(new PinYinBean(null, "üe", "韵母"));
        PinYinList.add(new PinYinBean(null, "er", "韵母"));
        //前鼻韵母
        PinYinList.add(new PinYinBean(null, "an", "韵母"));
        PinYinList.add(new PinYinBean(null, "en", "韵母"));
        PinYinList.add(new PinYinBean(null, "in", "韵母"));
        PinYinList.add(new PinYinBean(null, "un", "韵母"));
        PinYinList.add(new PinYinBean(null, "ün", "韵母"));
        //后鼻韵母
        PinYinList.add(new PinYinBean(null, "ang", "韵母"));
        PinYinList.add(new PinYinBean(null, "eng", "韵母"));
        PinYinList.add(new PinYinBean(null, "ing", "韵母"));
        PinYinList.add(new PinYinBean(null, "ong", "韵母"));
        //整体认读音节
        PinYinList.add(new PinYinBean(null, "zhi", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "chi", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "shi", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "ri", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "zi", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "ci", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "si", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "yi", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "wu", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "yu", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "ye", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "yue", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "yuan", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "yin", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "yun", "整体认读音节"));
        PinYinList.add(new PinYinBean(null, "ying", "整体认读音节"));
        //批量添加
        PinYinBeanSqlUtil.getInstance().addList(PinYinList);
    }

    /**
     * 播放音节
     */
    private void PlayVoice() {
        // Anything already sounding is silenced first: MediaUtils playback is paused, speech
        // stopped, and every clip still queued on voiceHandler from an earlier tap is dropped, so
        // a second tap restarts the group from its first clip instead of interleaving two
        // sequences.
        MediaUtils.pause();
        TTSUtil.stop();
        voiceHandler.removeCallbacksAndMessages(null);
        // Playback also ends any explanation on screen, matching a tap on mIdDetail.
        mIdDetail.setVisibility(View.GONE);
        mIdGridview.setVisibility(View.VISIBLE);

        if (Title.equals("声母")) {
            // The initials group plays one recording through MediaUtils instead of 23 staggered
            // clips, so the music field is not touched in this branch.
            MediaUtils.startOne(mContext, R.raw.shengmu);
        } else if (Title.equals("单韵母")) {
            // The resource order must match the grid's order so the sounds follow the cells left
            // to right.
            List<Integer> voiceList = new ArrayList<>();
            voiceList.add(R.raw.a);
            voiceList.add(R.raw.o);
            voiceList.add(R.raw.e);
            voiceList.add(R.raw.i);
            voiceList.add(R.raw.u);
            voiceList.add(R.raw.v);
            // Clips are staggered 1500 ms apart starting at 0, so the sixth of six starts at 7500
            // ms. Each one releases the previous MediaPlayer and stores a new one in music.
            for (int i = 0; i < voiceList.size(); i++) {
                final int finalI = i;
                // voiceHandler was created with the fragment on the main thread, so the players are
                // created there.
                voiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (music != null) {
                            music.release();
                        }
                        music = MediaPlayer.create(mContext, voiceList.get(finalI));
                        music.start();
                    }
                }, i * 1500);
            }
        } else if (Title.equals("复韵母")) {
            List<Integer> voiceList = new ArrayList<>();
            voiceList.add(R.raw.ai);
            voiceList.add(R.raw.ei);
            voiceList.add(R.raw.ui);
            voiceList.add(R.raw.ao);
            voiceList.add(R.raw.ou);
            voiceList.add(R.raw.iu);
            voiceList.add(R.raw.ie);
            voiceList.add(R.raw.ve);
            voiceList.add(R.raw.er);
            // Nine clips at 1500 ms spacing: the last one starts at 8 * 1500 = 12000 ms.
            for (int i = 0; i < voiceList.size(); i++) {
                final int finalI = i;
                voiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (music != null) {
                            music.release();
                        }
                        music = MediaPlayer.create(mContext, voiceList.get(finalI));
                        music.start();
                    }
                }, i * 1500);
            }
        } else if (Title.equals("前鼻韵母")) {
            List<Integer> voiceList = new ArrayList<>();
            voiceList.add(R.raw.an);
            voiceList.add(R.raw.en);
            voiceList.add(R.raw.in);
            voiceList.add(R.raw.un);
            voiceList.add(R.raw.vn);
            // Five clips: starts at 0, 1500, 3000, 4500 and 6000 ms.
            for (int i = 0; i < voiceList.size(); i++) {
                final int finalI = i;
                voiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (music != null) {
                            music.release();
                        }
                        music = MediaPlayer.create(mContext, voiceList.get(finalI));
                        music.start();
                    }
                }, i * 1500);
            }
        } else if (Title.equals("后鼻韵母")) {
            List<Integer> voiceList = new ArrayList<>();
            voiceList.add(R.raw.ang);
            voiceList.add(R.raw.eng);
            voiceList.add(R.raw.ing);
            voiceList.add(R.raw.ong);
            // Four clips: the last starts at 3 * 1500 = 4500 ms.
            for (int i = 0; i < voiceList.size(); i++) {
                final int finalI = i;
                voiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (music != null) {
                            music.release();
                        }
                        music = MediaPlayer.create(mContext, voiceList.get(finalI));
                        music.start();
                    }
                }, i * 1500);
            }
        } else if (Title.equals("整体认读音节")) {
            List<Integer> voiceList = new ArrayList<>();
            voiceList.add(R.raw.zhi1);
            voiceList.add(R.raw.chi1);
            voiceList.add(R.raw.shi1);
            voiceList.add(R.raw.ri1);
            voiceList.add(R.raw.zi1);
            voiceList.add(R.raw.ci1);
            voiceList.add(R.raw.si1);
            voiceList.add(R.raw.yi1);
            voiceList.add(R.raw.wu1);

            voiceList.add(R.raw.yu1);
            voiceList.add(R.raw.ye1);
            voiceList.add(R.raw.yue1);
            voiceList.add(R.raw.yuan1);
            voiceList.add(R.raw.yin1);
            voiceList.add(R.raw.yun1);
            voiceList.add(R.raw.ying1);
            // Sixteen clips make the longest sequence; the last starts at 15 * 1500 = 22500 ms. A
            // new tap or onDestroyView cancels whatever part has not started yet.
            for (int i = 0; i < voiceList.size(); i++) {
                final int finalI = i;
                voiceHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (music != null) {
                            music.release();
                        }
                        music = MediaPlayer.create(mContext, voiceList.get(finalI));
                        music.start();
                    }
                }, i * 1500);
            }
        }
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // A new dialog is built on every cell tap; the image view captured below is the one
        // showItem and both step buttons update.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shengmu, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(dialogView).create();
        // Not cancelable, so back or an outside tap leaves it open; the close button is the only
        // exit and also the only place that stops its repeating sound.
        dialog.setCancelable(false);
        ImageView id_close = (ImageView) dialogView.findViewById(R.id.id_close);
        final ImageView id_img = (ImageView) dialogView.findViewById(R.id.id_img);
        View id_up = dialogView.findViewById(R.id.id_up);
        View id_next = dialogView.findViewById(R.id.id_next);
        // The first item is shown before the dialog appears, using the Num the tapped cell just
        // stored.
        showItem(id_img);

        id_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MediaUtils.stop ends the clip playing now and clearing dialogHandler drops the
                // repeats showModel queued, so no sound continues after the dialog closes.
                MediaUtils.stop();
                dialogHandler.removeCallbacksAndMessages(null);
                dialog.dismiss();
            }
        });
        id_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Num may reach 0 or go past the end here. showItem clamps it back and announces
                // the boundary.
                Num--;
                showItem(id_img);
            }
        });
        id_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping forward works the same way: showItem clamps any overshoot.
                Num++;
                showItem(id_img);
            }
        });
        dialog.show();
    }

    /**
     * 展示图片
     */
    private void showItem(ImageView mImg) {
        // Picks the image and sound for Num within the current Title. The exact-match branches
        // come before the range checks, so 0 and negatives fall to the Num < 1 branch and anything
        // above the group's count to the Num > count branch.
        if (Title.equals("声母")) {
            if (Num == 1) {
                showModel(mImg, R.drawable.b, R.raw.b);
            } else if (Num == 2) {
                showModel(mImg, R.drawable.p, R.raw.p);
            } else if (Num == 3) {
                showModel(mImg, R.drawable.m, R.raw.m);
            } else if (Num == 4) {
                showModel(mImg, R.drawable.f, R.raw.f);
            } else if (Num == 5) {
                showModel(mImg, R.drawable.d, R.raw.d);
            } else if (Num == 6) {
                showModel(mImg, R.drawable.t, R.raw.t);
            } else if (Num == 7) {
                showModel(mImg, R.drawable.n, R.raw.n);
            } else if (Num == 8) {
                showModel(mImg, R.drawable.l, R.raw.l);
            } else if (Num == 9) {
                showModel(mImg, R.drawable.g, R.raw.g);
            } else if (Num == 10) {
                showModel(mImg, R.drawable.k, R.raw.k);
            } else if (Num == 11) {
                showModel(mImg, R.drawable.h, R.raw.h);
            } else if (Num == 12) {
                showModel(mImg, R.drawable.j, R.raw.j);
            } else if (Num == 13) {
                showModel(mImg, R.drawable.q, R.raw.q);
            } else if (Num == 14) {
                showModel(mImg, R.drawable.x, R.raw.x);

            } else if (Num == 15) {
                showModel(mImg, R.drawable.zh, R.raw.zh);
            } else if (Num == 16) {
                showModel(mImg, R.drawable.ch, R.raw.ch);
            } else if (Num == 17) {
                showModel(mImg, R.drawable.sh, R.raw.sh);
            } else if (Num == 18) {
                showModel(mImg, R.drawable.r, R.raw.r);
            } else if (Num == 19) {
                showModel(mImg, R.drawable.z, R.raw.z);
            } else if (Num == 20) {
                showModel(mImg, R.drawable.c, R.raw.c);
            } else if (Num == 21) {
                showModel(mImg, R.drawable.s, R.raw.s);
            } else if (Num == 22) {
                showModel(mImg, R.drawable.y, R.raw.y);
            } else if (Num == 23) {
                showModel(mImg, R.drawable.w, R.raw.w);
            } else if (Num > 23) {
                Num = 23;
                TTSUtil.startNormal(mContext, "这已经是最后一个声母了");
            } else if (Num < 1) {
                Num = 1;
                TTSUtil.startNormal(mContext, "这是第一个声母");
            }
        } else if (Title.equals("单韵母")) {
            if (Num == 1) {
                showModel(mImg, R.drawable.a, R.raw.a);
            } else if (Num == 2) {
                showModel(mImg, R.drawable.o, R.raw.o);
            } else if (Num == 3) {
                showModel(mImg, R.drawable.e, R.raw.e);
            } else if (Num == 4) {
                showModel(mImg, R.drawable.i, R.raw.i);
            } else if (Num == 5) {
                showModel(mImg, R.drawable.u, R.raw.u);
            } else if (Num == 6) {
                showModel(mImg, R.drawable.v, R.raw.v);
            } else if (Num > 6) {
                Num = 6;
                TTSUtil.startNormal(mContext, "这已经是最后一个单韵母了");
            } else if (Num < 1) {
                Num = 1;
                TTSUtil.startNormal(mContext, "这是第一个单韵母");
            }
        } else if (Title.equals("复韵母")) {
            if (Num == 1) {
                showModel(mImg, R.drawable.ai, R.raw.ai);
            } else if (Num == 2) {
                showModel(mImg, R.drawable.ei, R.raw.ei);
            } else if (Num == 3) {
                showModel(mImg, R.drawable.ui, R.raw.ui);
            } else if (Num == 4) {
                showModel(mImg, R.drawable.ao, R.raw.ao);
            } else if (Num == 5) {
                showModel(mImg, R.drawable.ou, R.raw.ou);
            } else if (Num == 6) {
                showModel(mImg, R.drawable.iu, R.raw.iu);
            } else if (Num == 7) {
                showModel(mImg, R.drawable.ie, R.raw.ie);
            } else if (Num == 8) {
                showModel(mImg, R.drawable.ve, R.raw.ve);
            } else if (Num == 9) {
                showModel(mImg, R.drawable.er, R.raw.er);
            } else if (Num > 9) {
                Num = 9;
                TTSUtil.startNormal(mContext, "这已经是最后一个复韵母了");
            } else if (Num < 1) {
                Num = 1;
                TTSUtil.startNormal(mContext, "这是第一个复韵母");
            }
        } else if (Title.equals("前鼻韵母")) {
            if (Num == 1) {
                showModel(mImg, R.drawable.an, R.raw.an);
            } else if (Num == 2) {
                showModel(mImg, R.drawable.en, R.raw.en);
            } else if (Num == 3) {
                showModel(mImg, R.drawable.in, R.raw.in);
            } else if (Num == 4) {
                showModel(mImg, R.drawable.un, R.raw.un);
            } else if (Num == 5) {
                showModel(mImg, R.drawable.vn, R.raw.vn);
            } else if (Num > 5) {
                Num = 5;
                TTSUtil.startNormal(mContext, "这已经是最后一个前鼻韵母了");
            } else if (Num < 1) {
                Num = 1;
                TTSUtil.startNormal(mContext, "这是第一个前鼻韵母");
            }
        } else if (Title.equals("后鼻韵母")) {
            if (Num == 1) {
                showModel(mImg, R.drawable.ang, R.raw.ang);
            } else if (Num == 2) {
                showModel(mImg, R.drawable.eng, R.raw.eng);
            } else if (Num == 3) {
                showModel(mImg, R.drawable.ing, R.raw.ing);
            } else if (Num == 4) {
                showModel(mImg, R.drawable.ong, R.raw.ong);
            } else if (Num > 4) {
                Num = 4;
                TTSUtil.startNormal(mContext, "这已经是最后一个后鼻韵母了");
            } else if (Num < 1) {
                Num = 1;
                TTSUtil.startNormal(mContext, "这是第一个后鼻韵母");
            }
        } else if (Title.equals("整体认读音节")) {
            // This group uses the numbered clip resources, the same ones PlayVoice queues for
            // 整体认读音节.
            if (Num == 1) {
                showModel(mImg, R.drawable.zhi, R.raw.zhi1);
            } else if (Num == 2) {
                showModel(mImg, R.drawable.chi, R.raw.chi1);
            } else if (Num == 3) {
                showModel(mImg, R.drawable.shi, R.raw.shi1);
            } else if (Num == 4) {
                showModel(mImg, R.drawable.ri, R.raw.ri1);
            } else if (Num == 5) {
                showModel(mImg, R.drawable.zi, R.raw.zi1);
            } else if (Num == 6) {
                showModel(mImg, R.drawable.ci, R.raw.ci1);
            } else if (Num == 7) {
                showModel(mImg, R.drawable.si, R.raw.si1);
            } else if (Num == 8) {
                showModel(mImg, R.drawable.yi, R.raw.yi1);
            } else if (Num == 9) {
                showModel(mImg, R.drawable.wu, R.raw.wu1);
            } else if (Num == 10) {
                showModel(mImg, R.drawable.yu, R.raw.yu1);
            } else if (Num == 11) {
                showModel(mImg, R.drawable.ye, R.raw.ye1);
            } else if (Num == 12) {
                showModel(mImg, R.drawable.yue, R.raw.yue1);
            } else if (Num == 13) {
                showModel(mImg, R.drawable.yuan, R.raw.yuan1);
            } else if (Num == 14) {
                showModel(mImg, R.drawable.yin, R.raw.yin1);
            } else if (Num == 15) {
                showModel(mImg, R.drawable.yun, R.raw.yun1);
            } else if (Num == 16) {
                showModel(mImg, R.drawable.ying, R.raw.ying1);
            } else if (Num > 16) {
                Num = 16;
                TTSUtil.startNormal(mContext, "这已经是最后一个整体认读音节了");
            } else if (Num < 1) {
                Num = 1;
                TTSUtil.startNormal(mContext, "这是第一个整体认读音节");
            }
        }
    }

    /**
     * The image changes at once. HandlerUtil.stop runs before the clips are queued, and the queued
     * Runnables go through dialogHandler, not HandlerUtil; the previous item's are dropped first.
     */
    private void showModel(ImageView imageView, final int imgId, final int voiceId) {
        // Setting the image comes first so the new letter shows immediately, before its sound.
        imageView.setImageResource(imgId);
        HandlerUtil.stop();
        dialogHandler.removeCallbacksAndMessages(null);
        // The loop runs for i = 1, 2, 3, so the clip plays three times at 1200, 2400 and 3600 ms
        // after the image appears; there is no clip at 0 ms.
        for (int i = 1; i < 4; i++) {
            dialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each repeat goes through MediaUtils.startOne, so the dialog's sound is
                    // separate from the music player used by PlayVoice.
                    MediaUtils.startOne(mContext, voiceId);
                }
            }, i * 1200);
        }
    }

    /**
     * Feeds the grid from the list onStart builds for the current Title. Each cell shows a letter
     * and its sample character, and tapping it opens the dialog for that entry.
     */
    private class MyAdapter extends BaseAdapter {
        List<PinYinVoice> pinYinVoiceList;

        public MyAdapter(List<PinYinVoice> pinYinVoiceList) {
            this.pinYinVoiceList = pinYinVoiceList;
        }

        @Override
        public int getCount() {
            // The cell count is the list size, so the grid has 23, 6, 9, 5, 4 or 16 cells
            // depending on the group.
            return pinYinVoiceList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call, so the click listener attached below is bound
            // to this position's entry and no other.
            View itemView = View.inflate(mContext, R.layout.item_pinyin, null);
            final PinYinVoice pinYinVoice = pinYinVoiceList.get(position);
            TextView id_title = (TextView) itemView.findViewById(R.id.id_title);
            TextView id_word = (TextView) itemView.findViewById(R.id.id_word);

            // getTitle supplies the pinyin letters and getWord the sample character, as built in
            // onStart.
            id_title.setText(pinYinVoice.getTitle());
            id_word.setText(pinYinVoice.getWord());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This sets the shared index that the dialog reads. It must be assigned before
                    // showDialog, because showItem uses it immediately.
                    Num = pinYinVoice.getNum();
                    showDialog();
                }
            });

            return itemView;
        }
    }

    /**
     * Switches the screen into explanation mode for showTime milliseconds: the text is shown and
     * spoken while the grid and play button are hidden, and HandlerUtil's callback then swaps them
     * back. For example, showTime 15000 keeps the text up for 15 s unless mIdDetail is tapped
     * first.
     */
    private void showBorder(int showTime, String showText) {
        mIdDetail.setVisibility(View.VISIBLE);
        mIdGridview.setVisibility(View.GONE);
        mIdVoice.setVisibility(View.GONE);

        mIdDetail.setText(showText);
        // The spoken string gets a leading full stop that the displayed text lacks.
        TTSUtil.startNormal(mContext, "。" + showText);

        HandlerUtil.start(showTime, new HandlerUtil.OnTimeResult() {
            @Override
            public void result(boolean isFinish) {
                mIdDetail.setVisibility(View.GONE);
                mIdGridview.setVisibility(View.VISIBLE);
                mIdVoice.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Used by the three lower category buttons. It resets the upper three backgrounds to gray and
     * gives the lower three the backgrounds passed in, so exactly one button of the six shows
     * bg_pinyin when callers pass one bg_pinyin.
     */
    private void ShowListTwo(int showTime, String showText, String title, int qianbiBg, int houbiBg, int zhengtiBg) {
        // The explanation starts before Title changes; onStart at the end then rebuilds the hidden
        // grid for the new group, ready when the timer reveals it.
        showBorder(showTime, showText);
        // Title must be one of the exact strings tested in onStart, PlayVoice and showItem. Any
        // other value leaves the grid as it was, plays nothing and shows no image in the dialog.
        Title = title;
        mIdShengmu.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        mIdDanyunmu.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        mIdFuyunmu.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        mIdQianbi.setBackground(getResources().getDrawable(qianbiBg));
        mIdHoubi.setBackground(getResources().getDrawable(houbiBg));
        mIdZhengti.setBackground(getResources().getDrawable(zhengtiBg));
        // Calling onStart here rebuilds the grid for the new Title without waiting for a lifecycle
        // event.
        onStart();
    }

    /**
     * Used by the upper three category buttons; mirror of ShowListTwo with the roles of the two
     * button rows swapped.
     */
    private void ShowList(int showTime, String showText_s, String showText_n, String showText_e, String title, int shengmuBg, int danyunmuBg, int fuyunmuBg) {
        // The three pieces are joined in order. For 声母 the shown and spoken text is the
        // definition, a blank line from "\n\n", then the sentence about forming a syllable.
        showBorder(showTime, showText_s + showText_n + showText_e);
        Title = title;

        mIdShengmu.setBackground(getResources().getDrawable(shengmuBg));
        mIdDanyunmu.setBackground(getResources().getDrawable(danyunmuBg));
        mIdFuyunmu.setBackground(getResources().getDrawable(fuyunmuBg));

        // The lower row is forced to gray so that only the chosen upper button stays highlighted.
        mIdQianbi.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        mIdHoubi.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        mIdZhengti.setBackground(getResources().getDrawable(R.drawable.bg_gray));
        onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attaching activity is kept so that getMyActivity can return it, and serves as the
        // context when the system recreated this fragment with the no-arg constructor.
        mActivity = activity;
        mContext = activity;
    }

    /**
     * Returns the activity stored by onAttach, or null before the fragment is attached.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both handlers are emptied so no queued clip or dialog repeat runs against a destroyed
        // view.
        voiceHandler.removeCallbacksAndMessages(null);
        dialogHandler.removeCallbacksAndMessages(null);
        // The player is released and set to null; the null check in the PlayVoice Runnables then
        // skips a second release on a later sequence.
        if (music != null) {
            music.release();
            music = null;
        }
    }
}
