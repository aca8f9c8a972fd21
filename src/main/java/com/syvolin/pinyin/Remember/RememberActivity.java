/*
 * Runs a card drill over one pinyin category. It loads every entry of the selected type from
 * PinYinBeanSqlUtil and keeps as the to-do list those with no RememberBean record, then walks
 * through that list with the index Num. Marking a card as known inserts a RememberBean stamped by
 * TimeUtils.createID; onResume then recomputes the done/total label and the two circular progress
 * views from the database, and the click handlers also call it directly. Tapping the image plays
 * the card's sound three times through the activity's Handler, and any card change or teardown
 * clears those queued plays. The reset button deletes the current type's records and reloads, and
 * the title bar's back button opens a menu that switches between the three types.
 */
package com.syvolin.pinyin.Remember;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.syvolin.pinyin.PYBean.sql.PinYinBean;
import com.syvolin.pinyin.PYBean.sql.PinYinBeanSqlUtil;
import com.syvolin.pinyin.PYBean.sql.RememberBean;
import com.syvolin.pinyin.PYBean.sql.RememberBeanSqlUtil;
import com.syvolin.pinyin.PYMyView.MyCircleProgress;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.syvolin.pinyin.PYUtils.MediaUtils;
import com.syvolin.pinyin.PYUtils.TimeUtils;
import com.syvolin.pinyin.R;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class RememberActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only in showList; onResume computes the bars from DoneSize instead, so this value is not
     * refreshed when cards are marked known.
     */
    private int TodoSize;//剩余大小
    private int DoneSize;//已完成大小
    /**
     * Count of all entries of the current Type; every percentage on screen divides by it.
     */
    private int AllSize;//总大小
    private int Num;

    /**
     * Pinyin string of the card on screen, read by both the image lookup and the sound lookup.
     */
    private String PinYin;//当前拼音
    /**
     * Built fresh in showList and left unchanged when a card is marked known, so Num keeps
     * addressing the same positions during a session.
     */
    private List<PinYinBean> todoBeanList = new ArrayList<>();
    /**
     * Only its size is used, as the done count.
     */
    private List<RememberBean> doneBeanList = new ArrayList<>();
    private List<PinYinBean> searchList = new ArrayList<>();
    /**
     * Passed as the filter to both helpers' searchList, so it has to hold one of the type strings
     * offered by the menu.
     */
    private String Type = "声母";//知识库类型
    // Holds the repeats of the current card's sound, so a new card or leaving drops them.
    private final Handler handler = new Handler();

    //顶部
    TitleBarView mIdTitleBar;
    MyCircleProgress mIdProgressNo;
    MyCircleProgress mIdProgressYes;
    TextView mIdNum;
    //中部
    GifImageView mIdImg;
    TextView mIdReset, mIdDone, mIdForget, mIdKonw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember);
        // initView runs before changeType because changeType calls showList, which writes to the
        // views.
        Num = 0;
        initView();
        changeType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the done count from the database instead of trusting a field, so it reflects
        // records inserted by the know button, which calls this method directly.
        DoneSize = RememberBeanSqlUtil.getInstance().searchList(Type).size();//获取特定类型已完成的number
        mIdNum.setText(DoneSize + "/" + AllSize);
        // The percentages use integer division, so they truncate: with 23 entries and 18 done, the
        // bars show 5*100/23 = 21 and 18*100/23 = 78, which sum to 99.
        mIdProgressNo.SetCurrent((AllSize - DoneSize) * 100 / AllSize);
        mIdProgressYes.SetCurrent(DoneSize * 100 / AllSize);//重新设置待记忆数量和进度条
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending playback posted by playVoice, so no sound starts
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    //选题类型
    private void changeType() {
        // Loads the initial list before installing the listener; this one listener then handles
        // every later type change.
        showList();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The back slot acts as the type picker, and the chosen title string becomes Type
                // unchanged, so these labels are exactly what the database lookups receive.
                String[] Type_Menu = {"声母", "韵母", "整体认读音节"};
                YYSDK.getInstance().showBottomListMenu(RememberActivity.this,
                        "请选择您要记忆的拼音",
                        Type_Menu,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String title) {
                                // Switching type rebuilds everything through showList, which also
                                // resets Num to 0.
                                Type = title;
                                showList();
                            }
                        });
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // Shows the current type together with the total entry count.
                YYSDK.toast(YYSDK.YToastEnum.warn, Type + "：" + AllSize + "个");
            }
        });
    }

    //播放拼音读音
    private void Voice(String PinYin) {
        // Plays nothing once the to-do list is empty, even though PinYin still holds the last card
        // shown.
        if (todoBeanList.size() != 0) {
            // Maps each pinyin string to its raw audio resource. The ü forms use v in the resource
            // names, entries from zhi onward use names with a trailing 1, and a string not listed
            // here plays nothing.
            if (PinYin.equals("b")) {
                playVoice(R.raw.b);
            } else if (PinYin.equals("p")) {
                playVoice(R.raw.p);
            } else if (PinYin.equals("m")) {
                playVoice(R.raw.m);
            } else if (PinYin.equals("f")) {
                playVoice(R.raw.f);
            } else if (PinYin.equals("d")) {
                playVoice(R.raw.d);
            } else if (PinYin.equals("t")) {
                playVoice(R.raw.t);
            } else if (PinYin.equals("n")) {
                playVoice(R.raw.n);
            } else if (PinYin.equals("l")) {
                playVoice(R.raw.l);
            } else if (PinYin.equals("g")) {
                playVoice(R.raw.g);
            } else if (PinYin.equals("k")) {
                playVoice(R.raw.k);
            } else if (PinYin.equals("h")) {
                playVoice(R.raw.h);
            } else if (PinYin.equals("j")) {
                playVoice(R.raw.j);
            } else if (PinYin.equals("q")) {
                playVoice(R.raw.q);
            } else if (PinYin.equals("x")) {
                playVoice(R.raw.x);
            } else if (PinYin.equals("zh")) {
                playVoice(R.raw.zh);
            } else if (PinYin.equals("ch")) {
                playVoice(R.raw.ch);
            } else if (PinYin.equals("sh")) {
                playVoice(R.raw.sh);
            } else if (PinYin.equals("r")) {
                playVoice(R.raw.r);
            } else if (PinYin.equals("z")) {
                playVoice(R.raw.z);
            } else if (PinYin.equals("c")) {
                playVoice(R.raw.c);
            } else if (PinYin.equals("s")) {
                playVoice(R.raw.s);
            } else if (PinYin.equals("y")) {
                playVoice(R.raw.y);
            } else if (PinYin.equals("w")) {
                playVoice(R.raw.w);
            } else if (PinYin.equals("a")) {
                playVoice(R.raw.a);
            } else if (PinYin.equals("o")) {
                playVoice(R.raw.o);
            } else if (PinYin.equals("e")) {
                playVoice(R.raw.e);
            } else if (PinYin.equals("i")) {
                playVoice(R.raw.i);
            } else if (PinYin.equals("u")) {
                playVoice(R.raw.u);
            } else if (PinYin.equals("ü")) {
                playVoice(R.raw.v);
            } else if (PinYin.equals("ai")) {
                playVoice(R.raw.ai);
            } else if (PinYin.equals("ei")) {
                playVoice(R.raw.ei);
            } else if (PinYin.equals("ui")) {
                playVoice(R.raw.ui);
            } else if (PinYin.equals("ao")) {
                playVoice(R.raw.ao);
            } else if (PinYin.equals("ou")) {
                playVoice(R.raw.ou);
            } else if (PinYin.equals("iu")) {
                playVoice(R.raw.iu);
            } else if (PinYin.equals("ie")) {
                playVoice(R.raw.ie);
            } else if (PinYin.equals("üe")) {
                playVoice(R.raw.ve);
            } else if (PinYin.equals("er")) {
                playVoice(R.raw.er);
            } else if (PinYin.equals("an")) {
                playVoice(R.raw.an);
            } else if (PinYin.equals("en")) {
                playVoice(R.raw.en);
            } else if (PinYin.equals("in")) {
                playVoice(R.raw.in);
            } else if (PinYin.equals("un")) {
                playVoice(R.raw.un);
            } else if (PinYin.equals("ün")) {
                playVoice(R.raw.vn);
            } else if (PinYin.equals("ang")) {
                playVoice(R.raw.ang);
            } else if (PinYin.equals("eng")) {
                playVoice(R.raw.eng);
            } else if (PinYin.equals("ing")) {
                playVoice(R.raw.ing);
            } else if (PinYin.equals("ong")) {
                playVoice(R.raw.ong);
            } else if (PinYin.equals("zhi")) {
                playVoice(R.raw.zhi1);
            } else if (PinYin.equals("chi")) {
                playVoice(R.raw.chi1);
            } else if (PinYin.equals("shi")) {
                playVoice(R.raw.shi1);
            } else if (PinYin.equals("ri")) {
                playVoice(R.raw.ri1);
            } else if (PinYin.equals("zi")) {
                playVoice(R.raw.zi1);
            } else if (PinYin.equals("ci")) {
                playVoice(R.raw.ci1);
            } else if (PinYin.equals("si")) {
                playVoice(R.raw.si1);
            } else if (PinYin.equals("yi")) {
                playVoice(R.raw.yi1);
            } else if (PinYin.equals("wu")) {
                playVoice(R.raw.wu1);
            } else if (PinYin.equals("yu")) {
                playVoice(R.raw.yu1);
            } else if (PinYin.equals("ye")) {
                playVoice(R.raw.ye1);
            } else if (PinYin.equals("yue")) {
                playVoice(R.raw.yue1);
            } else if (PinYin.equals("yuan")) {
                playVoice(R.raw.yuan1);
            } else if (PinYin.equals("yin")) {
                playVoice(R.raw.yin1);
            } else if (PinYin.equals("yun")) {
                playVoice(R.raw.yun1);
            } else if (PinYin.equals("ying")) {
                playVoice(R.raw.ying1);
            }
        }
    }

    //重复播放3次
    private void playVoice(final int resourceId) {
        HandlerUtil.stop();
        // Cancels repeats still pending from an earlier tap, so two sequences never interleave.
        handler.removeCallbacksAndMessages(null);
        // Posts three plays at 0, 1200 and 2400 ms after the tap, each one starting the same clip
        // through MediaUtils.startOne.
        for (int i = 0; i < 3; i++) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaUtils.startOne(RememberActivity.this, resourceId);
                }
            }, i * 1200);
        }
    }

    //获取待记忆拼音
    private void showList() {
        // Num returns to 0 because the list below is rebuilt from scratch and old indexes no
        // longer apply.
        Num = 0;
        searchList = new ArrayList<>();
        // The fresh list assigned just above is replaced at once by the query result; AllSize is
        // taken from that result.
        searchList = PinYinBeanSqlUtil.getInstance().searchList(Type);//获取特定类型的所有number
        AllSize = searchList.size();

        //特定类型的仍待记忆的单词列表
        todoBeanList = new ArrayList<>();
        // Runs one searchOne query per entry. An entry counts as to-do only if no RememberBean
        // exists for its pinyin, and the lookup goes by pinyin alone, not by type.
        for (PinYinBean bean : searchList) {
            String pinyin = bean.getPinyin();
            RememberBean b = RememberBeanSqlUtil.getInstance().searchOne(pinyin);
            if (b == null) {
                todoBeanList.add(bean);
            }
        }

        TodoSize = todoBeanList.size();//获取特定类型剩余number

        doneBeanList = new ArrayList<>();//已完成的bean
        // The done count comes from the records stored under this Type, which is a separate query
        // from the per-pinyin check above.
        doneBeanList = RememberBeanSqlUtil.getInstance().searchList(Type);
        DoneSize = doneBeanList.size();
        mIdNum.setText(DoneSize + "/" + AllSize);//重置显示已完成大小
        // Uses the same truncating integer percentage as onResume, but based on the to-do count
        // computed just above.
        mIdProgressNo.SetCurrent((TodoSize * 100) / AllSize);//重新设置待记忆数量和进度条
        mIdProgressYes.SetCurrent((DoneSize * 100) / AllSize);
        // With cards left, the first one is shown and the answer buttons are enabled; otherwise
        // the reset button and a completion message naming the type replace them.
        if (todoBeanList.size() != 0) {
            mIdReset.setVisibility(View.GONE);
            mIdForget.setVisibility(View.VISIBLE);
            mIdKonw.setVisibility(View.VISIBLE);
            mIdDone.setText("");
            // Num is 0 here, so this picks the first remaining entry.
            PinYin = todoBeanList.get(Num).pinyin;
            //GIF图
            PinYinGif();
        } else {
            mIdReset.setVisibility(View.VISIBLE);
            mIdForget.setVisibility(View.GONE);
            mIdKonw.setVisibility(View.GONE);
            mIdDone.setText("太棒了！\n\n您已学会所有的" + Type + "！");
        }//显示待记忆拼音,或全部学完且再次学习
        // The menu slot shows the total count, and the title shows the current type.
        mIdTitleBar.setMenu(AllSize + "");//重置总number
        mIdTitleBar.setTitle(Type);//标题显示当前类型
    }

    //拼音源动态图
    private void PinYinGif() {
        // Runs before the image lookup, so pending plays are dropped even when PinYin matches no
        // entry below.
        handler.removeCallbacksAndMessages(null);
        // Uses the same string-to-resource mapping as Voice but picks drawables. Here the names
        // from zhi onward have no trailing 1, and an unmatched string leaves the previous
        // background in place.
        if (PinYin.equals("b")) {
            mIdImg.setBackgroundResource(R.drawable.b);
        } else if (PinYin.equals("p")) {
            mIdImg.setBackgroundResource(R.drawable.p);
        } else if (PinYin.equals("m")) {
            mIdImg.setBackgroundResource(R.drawable.m);
        } else if (PinYin.equals("f")) {
            mIdImg.setBackgroundResource(R.drawable.f);
        } else if (PinYin.equals("d")) {
            mIdImg.setBackgroundResource(R.drawable.d);
        } else if (PinYin.equals("t")) {
            mIdImg.setBackgroundResource(R.drawable.t);
        } else if (PinYin.equals("n")) {
            mIdImg.setBackgroundResource(R.drawable.n);
        } else if (PinYin.equals("l")) {
            mIdImg.setBackgroundResource(R.drawable.l);
        } else if (PinYin.equals("g")) {
            mIdImg.setBackgroundResource(R.drawable.g);
        } else if (PinYin.equals("k")) {
            mIdImg.setBackgroundResource(R.drawable.k);
        } else if (PinYin.equals("h")) {
            mIdImg.setBackgroundResource(R.drawable.h);
        } else if (PinYin.equals("j")) {
            mIdImg.setBackgroundResource(R.drawable.j);
        } else if (PinYin.equals("q")) {
            mIdImg.setBackgroundResource(R.drawable.q);
        } else if (PinYin.equals("x")) {
            mIdImg.setBackgroundResource(R.drawable.x);
        } else if (PinYin.equals("zh")) {
            mIdImg.setBackgroundResource(R.drawable.zh);
        } else if (PinYin.equals("ch")) {
            mIdImg.setBackgroundResource(R.drawable.ch);
        } else if (PinYin.equals("sh")) {
            mIdImg.setBackgroundResource(R.drawable.sh);
        } else if (PinYin.equals("r")) {
            mIdImg.setBackgroundResource(R.drawable.r);
        } else if (PinYin.equals("z")) {
            mIdImg.setBackgroundResource(R.drawable.z);
        } else if (PinYin.equals("c")) {
            mIdImg.setBackgroundResource(R.drawable.c);
        } else if (PinYin.equals("s")) {
            mIdImg.setBackgroundResource(R.drawable.s);
        } else if (PinYin.equals("y")) {
            mIdImg.setBackgroundResource(R.drawable.y);
        } else if (PinYin.equals("w")) {
            mIdImg.setBackgroundResource(R.drawable.w);
        } else if (PinYin.equals("a")) {
            mIdImg.setBackgroundResource(R.drawable.a);
        } else if (PinYin.equals("o")) {
            mIdImg.setBackgroundResource(R.drawable.o);
        } else if (PinYin.equals("e")) {
            mIdImg.setBackgroundResource(R.drawable.e);
        } else if (PinYin.equals("i")) {
            mIdImg.setBackgroundResource(R.drawable.i);
        } else if (PinYin.equals("u")) {
            mIdImg.setBackgroundResource(R.drawable.u);
        } else if (PinYin.equals("ü")) {
            mIdImg.setBackgroundResource(R.drawable.v);
        } else if (PinYin.equals("ai")) {
            mIdImg.setBackgroundResource(R.drawable.ai);
        } else if (PinYin.equals("ei")) {
            mIdImg.setBackgroundResource(R.drawable.ei);
        } else if (PinYin.equals("ui")) {
            mIdImg.setBackgroundResource(R.drawable.ui);
        } else if (PinYin.equals("ao")) {
            mIdImg.setBackgroundResource(R.drawable.ao);
        } else if (PinYin.equals("ou")) {
            mIdImg.setBackgroundResource(R.drawable.ou);
        } else if (PinYin.equals("iu")) {
            mIdImg.setBackgroundResource(R.drawable.iu);
        } else if (PinYin.equals("ie")) {
            mIdImg.setBackgroundResource(R.drawable.ie);
        } else if (PinYin.equals("üe")) {
            mIdImg.setBackgroundResource(R.drawable.ve);
        } else if (PinYin.equals("er")) {
            mIdImg.setBackgroundResource(R.drawable.er);
        } else if (PinYin.equals("an")) {
            mIdImg.setBackgroundResource(R.drawable.an);
        } else if (PinYin.equals("en")) {
            mIdImg.setBackgroundResource(R.drawable.en);
        } else if (PinYin.equals("in")) {
            mIdImg.setBackgroundResource(R.drawable.in);
        } else if (PinYin.equals("un")) {
            mIdImg.setBackgroundResource(R.drawable.un);
        } else if (PinYin.equals("ün")) {
            mIdImg.setBackgroundResource(R.drawable.vn);
        } else if (PinYin.equals("ang")) {
            mIdImg.setBackgroundResource(R.drawable.ang);
        } else if (PinYin.equals("eng")) {
            mIdImg.setBackgroundResource(R.drawable.eng);
        } else if (PinYin.equals("ing")) {
            mIdImg.setBackgroundResource(R.drawable.ing);
        } else if (PinYin.equals("ong")) {
            mIdImg.setBackgroundResource(R.drawable.ong);
        } else if (PinYin.equals("zhi")) {
            mIdImg.setBackgroundResource(R.drawable.zhi);
        } else if (PinYin.equals("chi")) {
            mIdImg.setBackgroundResource(R.drawable.chi);
        } else if (PinYin.equals("shi")) {
            mIdImg.setBackgroundResource(R.drawable.shi);
        } else if (PinYin.equals("ri")) {
            mIdImg.setBackgroundResource(R.drawable.ri);
        } else if (PinYin.equals("zi")) {
            mIdImg.setBackgroundResource(R.drawable.zi);
        } else if (PinYin.equals("ci")) {
            mIdImg.setBackgroundResource(R.drawable.ci);
        } else if (PinYin.equals("si")) {
            mIdImg.setBackgroundResource(R.drawable.si);
        } else if (PinYin.equals("yi")) {
            mIdImg.setBackgroundResource(R.drawable.yi);
        } else if (PinYin.equals("wu")) {
            mIdImg.setBackgroundResource(R.drawable.wu);
        } else if (PinYin.equals("yu")) {
            mIdImg.setBackgroundResource(R.drawable.yu);
        } else if (PinYin.equals("ye")) {
            mIdImg.setBackgroundResource(R.drawable.ye);
        } else if (PinYin.equals("yue")) {
            mIdImg.setBackgroundResource(R.drawable.yue);
        } else if (PinYin.equals("yuan")) {
            mIdImg.setBackgroundResource(R.drawable.yuan);
        } else if (PinYin.equals("yin")) {
            mIdImg.setBackgroundResource(R.drawable.yin);
        } else if (PinYin.equals("yun")) {
            mIdImg.setBackgroundResource(R.drawable.yun);
        } else if (PinYin.equals("ying")) {
            mIdImg.setBackgroundResource(R.drawable.ying);
        }
    }

    /**
     * Must run before showList, which writes to these views. The two progress views get this
     * listener, but onClick has no case for their ids, so tapping them does nothing.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdProgressNo = (MyCircleProgress) findViewById(R.id.id_progress_no);
        mIdProgressYes = (MyCircleProgress) findViewById(R.id.id_progress_yes);
        mIdNum = (TextView) findViewById(R.id.id_num);
        mIdImg = (GifImageView) findViewById(R.id.id_img);
        mIdReset = (TextView) findViewById(R.id.id_reset);
        mIdDone = (TextView) findViewById(R.id.id_done);
        mIdForget = (TextView) findViewById(R.id.id_forget);
        mIdKonw = (TextView) findViewById(R.id.id_konw);

        mIdProgressNo.setOnClickListener(this);
        mIdProgressYes.setOnClickListener(this);
        mIdImg.setOnClickListener(this);
        mIdReset.setOnClickListener(this);
        mIdForget.setOnClickListener(this);
        mIdKonw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_forget:
                if (Num == todoBeanList.size() - 1) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "这已经是最后一个单词啦！");
                } else {
                    Num++;
                    PinYin = todoBeanList.get(Num).pinyin;
                    PinYinGif();
                    // Called directly to refresh the label and bars; nothing was written, so the
                    // numbers stay the same.
                    onResume();
                }
                break;
            case R.id.id_img:
                // Replays the sound of the card on screen, three times.
                Voice(PinYin);
                break;
            case R.id.id_konw:
                if (Num == todoBeanList.size()) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "这已经是最后一个单词啦！");
                } else {
                    // The record takes pinyin and type from the current card, plus createID's
                    // second-resolution timestamp; its first argument is null.
                    String timeID = TimeUtils.createID();
                    RememberBean bean = new RememberBean(null,
                            todoBeanList.get(Num).pinyin,
                            todoBeanList.get(Num).type,
                            timeID);
                    // This insert is what keeps the card out of future to-do lists and raises the
                    // done count.
                    RememberBeanSqlUtil.getInstance().add(bean);
                    // On the last card the record is still saved, but Num does not move and the
                    // warning is shown instead.
                    if (Num == todoBeanList.size() - 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "这已经是最后一个单词啦！");
                    } else {
                        Num++;
                        PinYin = todoBeanList.get(Num).pinyin;
                        PinYinGif();
                    }
                    // Runs on both branches, so the label and bars always reflect the insert just
                    // made.
                    onResume();
                }
                break;
            case R.id.id_reset:
                // Loads every record and filters by type in memory, deleting through delByID,
                // keyed by pinyin, only those of the current Type; records of other types remain.
                List<RememberBean> beanList = RememberBeanSqlUtil.getInstance().searchAll();
                for (RememberBean bean : beanList) {
                    String type = bean.getType();
                    if (type.equals(Type)) {
                        RememberBeanSqlUtil.getInstance().delByID(bean.pinyin);
                    }
                }
                // Rebuilds the list, so every entry of this type is to-do again and Num restarts
                // at 0.
                showList();
                break;
        }
    }
}
