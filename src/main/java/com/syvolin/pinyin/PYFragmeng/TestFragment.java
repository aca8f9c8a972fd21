/*
 * Runs a pinyin teaching screen whose page is chosen in two steps: a mode label (Type) from the
 * title bar's back-button popup, then a sub-item (PinYin) from the popup on the type label. Both
 * popups, and the ad path, end by calling onStart, which sets the title and hands off to one page
 * builder. Each builder sets which views are visible, fills the text and image, and asks
 * HandlerUtil to speak through TTSUtil one second later. In the pronunciation mode a grid of
 * labels is shown, and a tap goes through Click to Play. Play shows the matching image and
 * caption, speaks it, and then plays a raw sound clip three times on the fragment's own Handler.
 * onStop and onDestroyView cancel speech, the HandlerUtil timer and the Handler's pending sounds.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.PYBean.bean.PinYinVoice;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.syvolin.pinyin.PYUtils.MediaUtils;
import com.syvolin.pinyin.PYUtils.TTSUtil;
import com.syvolin.pinyin.R;
import com.syvolin.pinyin.Remember.RememberActivity;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The fragment listens for clicks on the type label itself. The title bar and the grid cells have
 * their own anonymous listeners.
 */
public class TestFragment extends Fragment implements View.OnClickListener {
    /**
     * Context used for popups, TTS, sound playback and inflating grid cells. The constructor may
     * set it, and onAttach always replaces it with the attaching Activity.
     */
    private Context mContext;
    /**
     * Attached Activity, stored only by onAttach and returned by getMyActivity; it is null before
     * attach.
     */
    private Activity mActivity;
    /**
     * Label of the last tapped grid cell. Click sets it before calling Play, because Play reads it
     * to choose the spoken text.
     */
    private String PY;

    TitleBarView mIdTitleBar;
    GifImageView mIdImg;
    TextView mIdPinyin;
    TextView mIdTitle;
    TextView mIdDetail;
    GridView mIdGridview;
    TextView mIdType;

    /**
     * Current mode label. It becomes the title bar text, routes onStart to a builder, picks the
     * sub-item list in onClick, and is put in front of most spoken text.
     */
    private String Type = "";
    /**
     * Current sub-item inside the mode. Selecting a mode may reset it, and the type-label popup
     * sets it; each builder compares it to choose content.
     */
    private String PinYin = "";
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment. Play posts its delayed sounds here, and onDestroyView clears them all at once.
     */
    private final Handler handler = new Handler();

    public TestFragment() {
    }

    /**
     * Only stores the given context. onAttach later replaces it with the Activity.
     */
    public TestFragment(Context context) {
        mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout_ attributes are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_story, null);
        mIdTitleBar = (TitleBarView) view.findViewById(R.id.id_title_bar);
        mIdImg = (GifImageView) view.findViewById(R.id.id_img);
        mIdPinyin = (TextView) view.findViewById(R.id.id_pinyin);
        mIdTitle = (TextView) view.findViewById(R.id.id_title);
        mIdDetail = (TextView) view.findViewById(R.id.id_detail);
        mIdGridview = (GridView) view.findViewById(R.id.id_gridview);
        mIdType = (TextView) view.findViewById(R.id.id_type);

        // Taps on the type label reach onClick, which opens the sub-item popup for the current
        // mode.
        mIdType.setOnClickListener(this);

        // The back button opens the mode popup and the menu button starts RememberActivity. The
        // title tap is left empty on purpose.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                // The five labels shown in the mode popup. The selected label comes back as data
                // in onSelect.
                String[] strings_type = {"", "", "", "", ""};
                YYSDK.getInstance().showPopup(mContext, strings_type, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String data) {
                        // Type is stored first so that the onStart call further down sees the new
                        // mode together with its reset sub-item.
                        Type = data;
                        // Chooses a default sub-item for the new mode. The first matching branch
                        // wins, and if data matches none of them PinYin keeps its previous value.
                        if (data.equals("")) {
                            PinYin = "";
                        } else if (data.equals("")) {
                            PinYin = "";
                        } else if (data.equals("")) {
                            PinYin = "";
                        } else if (data.equals("")) {
                            PinYin = "";
                        }
                        // When ADSDK.mIsGDT is set, the random ad is skipped and the page is
                        // rebuilt at once.
                        if (ADSDK.mIsGDT) {
                            onStart();
                        } else {
                            // one in three chance of showing an ad before continuing
                            int temp = (int) (Math.random() * 3) + 1;
                            // Math.random() is in [0,1), so times 3 gives [0,3); the cast floors
                            // that to 0, 1 or 2, and adding 1 gives 1 to 3. Only 3 leads to the
                            // ad, so the odds are one in three.
                            if (temp == 3) {
                                YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                                // A toast is shown first. One second later the ad is shown, and
                                // the page is rebuilt only in the ad's finish callback, whatever
                                // its success flag is.
                                HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                                    @Override
                                    public void result(boolean success) {
                                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                            @Override
                                            public void result(boolean success) {
                                                onStart();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // No ad on this draw, so the page for the new mode is built at
                                // once.
                                onStart();
                            }
                        }
                    }
                });
            }

            @Override
            public void onMenuClick(View view) {
                // Starts RememberActivity with an explicit Intent built from mContext.
                Intent intent = new Intent();
                intent.setClass(mContext, RememberActivity.class);
                startActivity(intent);
            }
        });
        // Lets long detail text scroll inside its TextView instead of being cut off.
        mIdDetail.setMovementMethod(new ScrollingMovementMethod());
        return view;
    }

    /**
     * Also called directly after every popup choice, so it must be able to rebuild the page from
     * Type and PinYin at any time. If Type matches no label, only the title changes and the
     * previous page content stays.
     */
    @Override
    public void onStart() {
        super.onStart();
        mIdTitleBar.setTitle(Type);
        if (Type.equals("")) {
            shuxie();
        } else if (Type.equals("")) {
            fayin();
        } else if (Type.equals("")) {
            shengDiao();
        } else if (Type.equals("")) {
            pingDu();
        } else if (Type.equals("")) {
            raoKouLing();
        }
    }


    /**
     * Builds the sub-item list for the current mode: six, three, two or six entries. A mode with
     * no list gets an empty array, so the popup opens with nothing to pick.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_type) {
            String[] strings_pinyin;
            if (Type.equals("")) {
                strings_pinyin = new String[]{"", "", "", "", "", ""};
            } else if (Type.equals("")) {
                strings_pinyin = new String[]{"", "", ""};
            } else if (Type.equals("")) {
                strings_pinyin = new String[]{"", ""};
            } else if (Type.equals("")) {
                strings_pinyin = new String[]{"", "", "", "", "", ""};
            } else {
                strings_pinyin = new String[0];
            }
            YYSDK.getInstance().showPopup(mContext, strings_pinyin, null, mIdType, new OnSelectListener() {
                @Override
                public void onSelect(int position, String data) {
                    // Stores the chosen sub-item and rebuilds the page so the new text and speech
                    // take effect.
                    PinYin = data;
                    onStart();
                }
            });
        }
    }

    /**
     * Ends any speech and the pending HandlerUtil delay when the fragment stops. Runnables already
     * posted by Play to the fragment's own handler are not removed here; onDestroyView clears
     * those.
     */
    @Override
    public void onStop() {
        super.onStop();
        TTSUtil.stop();
        HandlerUtil.stop();
    }

    /**
     * Shows the pinyin text and the type selector and hides the grid. The detail text is chosen by
     * PinYin and then spoken one second later.
     */
    private void raoKouLing() {
        mIdPinyin.setVisibility(View.VISIBLE);
        mIdGridview.setVisibility(View.GONE);
        mIdType.setVisibility(View.VISIBLE);
        mIdType.setText(PinYin);
        mIdTitle.setText("");
        mIdPinyin.setText("");
        mIdDetail.setGravity(Gravity.CENTER);

        // The first matching branch sets the detail text. With no match, the detail keeps whatever
        // the previous page left in it.
        if (PinYin.equals("")) {
            mIdDetail.setText("");
        } else if (PinYin.equals("")) {
            mIdDetail.setText("");
        } else if (PinYin.equals("")) {
            mIdDetail.setText("");
        } else if (PinYin.equals("")) {
            mIdDetail.setText("");
        } else if (PinYin.equals("")) {
            mIdDetail.setText("");
        } else if (PinYin.equals("")) {
            mIdDetail.setText("");
        }

        // The 1000 ms delay lets the new text settle on screen before speech starts. onStop
        // cancels it if the fragment stops first.
        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
            @Override
            public void result(boolean success) {
                if (PinYin.equals("")) {
                    TTSUtil.startNormal(mContext, "");
                } else if (PinYin.equals("")) {
                    TTSUtil.startNormal(mContext, "们,森,本。很,文,问。真,尘,人");
                } else {
                    // The text view is read when the timer fires, not when the page was built. If
                    // the detail changes within that second, the newer text is spoken.
                    TTSUtil.startNormal(mContext, mIdDetail.getText().toString());
                }
            }
        });
    }

    /**
     * Same layout as the tongue-twister page. Gravity, detail and pinyin text are set only inside
     * the matching branch, so with no match they keep the values from the earlier page.
     */
    private void pingDu() {
        mIdPinyin.setVisibility(View.VISIBLE);
        mIdGridview.setVisibility(View.GONE);
        mIdType.setVisibility(View.VISIBLE);
        mIdType.setText(PinYin);
        // The centred rhyme and the left-aligned detail use different gravity. That is why each
        // branch sets gravity itself instead of setting it once before the chain.
        mIdTitle.setText("");if (PinYin.equals("")) {
                mIdDetail.setGravity(Gravity.CENTER);
                mIdDetail.setText("前音轻短，后音重。\n" +
                        "两音相连，猛一碰。");
                mIdPinyin.setText("");
            } else if (PinYin.equals("")) {
                mIdDetail.setGravity(Gravity.LEFT);
                mIdDetail.setText("");
                mIdPinyin.setText("");
            }
        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
            @Override
            public void result(boolean success) {
                if (PinYin.equals("")) {
                    TTSUtil.startNormal(mContext, "声母要读轻。介音要快读。韵母要读响。三音连读很顺当。");
                } else if (PinYin.equals("")) {
                    TTSUtil.startNormal(mContext, "");
                } else {
                    // The fallback speaks the mode label, then the sub-item, then the detail text
                    // on screen, in that order, joined through the literal pieces between them.
                    TTSUtil.startNormal(mContext, Type+""+PinYin+""+mIdDetail.getText().toString());
                }
            }
        });
    }

    /**
     * Tone page. It has the same visibility as the reading page, and the detail text and gravity
     * depend on which sub-item is selected.
     */
    private void shengDiao() {
        mIdPinyin.setVisibility(View.VISIBLE);
        mIdGridview.setVisibility(View.GONE);
        mIdType.setVisibility(View.VISIBLE);
        mIdType.setText(PinYin);
        mIdTitle.setText("");
        // Only the first matching branch runs. Each branch sets gravity, because the multi-line
        // tone rhyme is centred and the other detail is left-aligned.
        if (PinYin.equals("")) {
            mIdDetail.setGravity(Gravity.CENTER);
            mIdDetail.setText("一声平平，左到右。\n" +
                    "二声就像，上山坡。\n" +
                    "三声下坡，又上坡。\n" +
                    "四声就像，下山坡。");
            mIdPinyin.setText("");
        } else if (PinYin.equals("")) {
            mIdPinyin.setText("");
            mIdDetail.setGravity(Gravity.LEFT);
            mIdDetail.setText("");
        } else if (PinYin.equals("")) {
            mIdDetail.setGravity(Gravity.CENTER);
            mIdPinyin.setText("");
            mIdDetail.setText("");
        }

        // Speech is delayed one second through HandlerUtil, the same as in the other builders, so
        // onStop can cancel it.
        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
            @Override
            public void result(boolean success) {
                if (PinYin.equals("")) {
                    TTSUtil.startNormal(mContext, "");
                } else if (PinYin.equals("")) {
                    TTSUtil.startNormal(mContext, "");
                } else {
                    // The fallback joins the mode, the sub-item and the current detail text into
                    // one TTS call.
                    TTSUtil.startNormal(mContext, Type+""+PinYin+""+mIdDetail.getText().toString());
                }
            }
        });

    }

    /**
     * Pronunciation page: hides the pinyin text and shows the grid. Each branch sets the detail
     * rhyme and the image background, builds a fresh list and installs a new adapter. With no
     * match, the grid keeps its previous adapter.
     */
    private void fayin() {
        mIdTitle.setText("");
        mIdPinyin.setVisibility(View.GONE);
        mIdGridview.setVisibility(View.VISIBLE);
        mIdType.setVisibility(View.VISIBLE);
        mIdType.setText(PinYin);
        // Declared outside the branches, but each branch creates and sets its own adapter. A null
        // value never reaches the grid.
        MyAdapter adapter = null;
        if (PinYin.equals("")) {
            mIdDetail.setText("读声母，要留心。\n" +
                    "堵住气儿，再发音。");
            // This sets the background. Play later sets the image source, which is drawn on top of
            // this background, so a tap changes the picture without clearing the background.
            mIdImg.setBackgroundResource(R.drawable.b);
            List<PinYinVoice> voiceList = new ArrayList<>();
            // Each entry becomes one grid cell, so this branch shows 23 cells. The third argument
            // counts up from 1 in every list.
            voiceList.add(new PinYinVoice("", "", 1));
            voiceList.add(new PinYinVoice("", "", 2));
            voiceList.add(new PinYinVoice("", "", 3));
            voiceList.add(new PinYinVoice("", "", 4));
            voiceList.add(new PinYinVoice("", "", 5));
            voiceList.add(new PinYinVoice("", "", 6));
            voiceList.add(new PinYinVoice("", "", 7));
            voiceList.add(new PinYinVoice("", "", 8));
            voiceList.add(new PinYinVoice("", "", 9));
            voiceList.add(new PinYinVoice("", "", 10));
            voiceList.add(new PinYinVoice("", "", 11));
            voiceList.add(new PinYinVoice("", "", 12));
            voiceList.add(new PinYinVoice("", "", 13));
            voiceList.add(new PinYinVoice("", "", 14));
            voiceList.add(new PinYinVoice("", "", 15));
            voiceList.add(new PinYinVoice("", "", 16));
            voiceList.add(new PinYinVoice("", "", 17));
            voiceList.add(new PinYinVoice("", "", 18));
            voiceList.add(new PinYinVoice("", "", 19));
            voiceList.add(new PinYinVoice("", "", 20));
            voiceList.add(new PinYinVoice("", "", 21));
            voiceList.add(new PinYinVoice("", "", 22));
            voiceList.add(new PinYinVoice("", "", 23));
            adapter = new MyAdapter(voiceList);
            mIdGridview.setAdapter(adapter);
        } else if (PinYin.equals("")) {
            mIdDetail.setText("单韵母，很重要。\n" +
                    "发音口形，要摆好。");
            mIdImg.setBackgroundResource(R.drawable.a);
            List<PinYinVoice> voiceList = new ArrayList<>();
            voiceList.add(new PinYinVoice("", "", 1));
            voiceList.add(new PinYinVoice("", "", 2));
            voiceList.add(new PinYinVoice("", "", 3));
            voiceList.add(new PinYinVoice("", "", 4));
            voiceList.add(new PinYinVoice("", "", 5));
            voiceList.add(new PinYinVoice("", "", 6));
            adapter = new MyAdapter(voiceList);
            mIdGridview.setAdapter(adapter);
        } else if (PinYin.equals("")) {
            mIdDetail.setText("");
            mIdImg.setBackgroundResource(R.drawable.ai);
            List<PinYinVoice> voiceList = new ArrayList<>();
            voiceList.add(new PinYinVoice("", "", 1));
            voiceList.add(new PinYinVoice("", "", 2));
            voiceList.add(new PinYinVoice("", "", 3));
            voiceList.add(new PinYinVoice("", "", 4));
            voiceList.add(new PinYinVoice("", "", 5));
            voiceList.add(new PinYinVoice("", "", 6));
            voiceList.add(new PinYinVoice("", "", 7));
            voiceList.add(new PinYinVoice("", "", 8));
            voiceList.add(new PinYinVoice("", "", 9));
            adapter = new MyAdapter(voiceList);
            mIdGridview.setAdapter(adapter);

        } else if (PinYin.equals("")) {
            mIdDetail.setText("");
            mIdImg.setBackgroundResource(R.drawable.an);
            List<PinYinVoice> voiceList = new ArrayList<>();
            voiceList.add(new PinYinVoice("", "", 1));
            voiceList.add(new PinYinVoice("", "", 2));
            voiceList.add(new PinYinVoice("", "", 3));
            voiceList.add(new PinYinVoice("", "", 4));
            voiceList.add(new PinYinVoice("", "", 5));
            adapter = new MyAdapter(voiceList);
            mIdGridview.setAdapter(adapter);
        } else if (PinYin.equals("")) {
            mIdDetail.setText("");
            mIdImg.setBackgroundResource(R.drawable.ang);
            List<PinYinVoice> voiceList = new ArrayList<>();
            voiceList.add(new PinYinVoice("", "", 1));
            voiceList.add(new PinYinVoice("", "", 2));
            voiceList.add(new PinYinVoice("", "", 3));
            voiceList.add(new PinYinVoice("", "", 4));
            adapter = new MyAdapter(voiceList);
            mIdGridview.setAdapter(adapter);
        } else if (PinYin.equals("")) {
            mIdDetail.setText("添加一个韵母后，读音仍和声母一样。或者添加一个声母后，读音仍和韵母一样的音节。也就是指不用拼读，可以直接认读的音节。\n" +
                    "\n" +
                    "yuan比较特殊");
            mIdImg.setBackgroundResource(R.drawable.a);
            List<PinYinVoice> voiceList = new ArrayList<>();
            voiceList.add(new PinYinVoice("", "", 1));
            voiceList.add(new PinYinVoice("", "", 2));
            voiceList.add(new PinYinVoice("", "", 3));
            voiceList.add(new PinYinVoice("", "", 4));
            voiceList.add(new PinYinVoice("", "", 5));
            voiceList.add(new PinYinVoice("", "", 6));
            voiceList.add(new PinYinVoice("", "", 7));
            voiceList.add(new PinYinVoice("", "", 8));
            voiceList.add(new PinYinVoice("", "", 9));
            voiceList.add(new PinYinVoice("", "", 10));
            voiceList.add(new PinYinVoice("", "", 11));
            voiceList.add(new PinYinVoice("", "", 12));
            // One of the cells given a literal label. Click has a separate branch that matches
            // "yuan" exactly.
            voiceList.add(new PinYinVoice("yuan", "", 13));
            voiceList.add(new PinYinVoice("", "", 14));
            voiceList.add(new PinYinVoice("", "", 15));
            // The second literal label. It is matched by the "ying" branch in Click.
            voiceList.add(new PinYinVoice("ying", "", 16));
            adapter = new MyAdapter(voiceList);
            mIdGridview.setAdapter(adapter);
        }
        // Speaks the mode, the sub-item and the detail rhyme one second after the grid is filled.
        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
            @Override
            public void result(boolean success) {
                TTSUtil.startNormal(mContext, Type+""+PinYin+""+mIdDetail.getText().toString());
            }
        });
    }

    /**
     * Writing page: shows an image and the detail text and hides the pinyin text, grid and type
     * selector, so there is no sub-item to pick in this mode.
     */
    private void shuxie() {
        mIdImg.setBackgroundResource(R.drawable.ing);
        mIdTitle.setText("");
        mIdDetail.setGravity(Gravity.CENTER);
        mIdDetail.setText("");
        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
            @Override
            public void result(boolean success) {
                // Only the mode label and the detail text are spoken; PinYin is left out on this
                // page.
                TTSUtil.startNormal(mContext, Type+""+mIdDetail.getText().toString());
            }
        });
        // These views are hidden after the timer is started. That is harmless, because the speech
        // fires a second later and does not read their visibility.
        mIdPinyin.setVisibility(View.GONE);
        mIdGridview.setVisibility(View.GONE);
        mIdType.setVisibility(View.GONE);
    }

    /**
     * Grid adapter over a fixed list of PinYinVoice entries. Each cell shows the entry's title and
     * sends a tap to Click.
     */
    private class MyAdapter extends BaseAdapter {
        List<PinYinVoice> pinYinVoiceList;

        public MyAdapter(List<PinYinVoice> pinYinVoiceList) {
            this.pinYinVoiceList = pinYinVoiceList;
        }

        @Override
        public int getCount() {
            // The number of cells equals the list size, for example 6 or 23 depending on the
            // branch that built it.
            return pinYinVoiceList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null rather than the entry; code that needs an item must index
            // pinYinVoiceList directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so ids cannot tell cells apart. Clicks are told apart by
            // the label captured in getView instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh cell is inflated on every call, and the recycled view passed in is ignored.
            // This means each cell's listener always matches the position it was built for.
            View itemView = View.inflate(mContext, R.layout.item_pinyin2, null);
            PinYinVoice pinYinVoice = pinYinVoiceList.get(i);
            TextView textView = (TextView) itemView.findViewById(R.id.id_title);
            // Declared final so the anonymous click listener below can capture this cell's label.
            final String pinyin = pinYinVoice.getTitle();
            textView.setText(pinyin);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the label to Click, which maps it to an image, caption, sound and
                    // delay.
                    Click(pinyin);
                }
            });
            return itemView;
        }
    }

    /**
     * Stores the label in PY before any branch runs, because Play reads PY. The first matching
     * branch wins, and a label that matches nothing only updates PY.
     */
    private void Click(String pinyin) {
        PY = pinyin;
        if (pinyin.equals("")) {
            // This entry waits 2000 ms before its sound loop starts; every other entry waits 1200
            // ms.
            Play(R.drawable.b, "", R.raw.b, 2000);
        } else if (pinyin.equals("")) {
            Play(R.drawable.p, "", R.raw.p, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.m, "", R.raw.m, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.f, "", R.raw.f, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.d, "", R.raw.d, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.t, "", R.raw.t, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.n, "", R.raw.n, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.l, "", R.raw.l, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.g, "", R.raw.g, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.k, "", R.raw.k, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.h, "", R.raw.h, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.j, "", R.raw.j, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.q, "", R.raw.q, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.x, "", R.raw.x, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.zh, "", R.raw.zh, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ch, "", R.raw.ch, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.sh, "", R.raw.sh, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.r, "", R.raw.r, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.z, "", R.raw.z, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.c, "", R.raw.c, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.s, "", R.raw.s, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.y, "", R.raw.y, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.w, "", R.raw.w, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.a, "", R.raw.a, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.o, "", R.raw.o, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.e, "", R.raw.e, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.i, "", R.raw.i, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.u, "", R.raw.u, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.v, "", R.raw.v, 1200);
        } else if (pinyin.equals("")) {
            // From here on many entries pass a caption line, which Play shows in the detail view
            // and also speaks by default.
            Play(R.drawable.ai, "阿姨和我比高矮", R.raw.ai, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ei, "白鹅穿衣天上飞", R.raw.ei, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ui, "我穿大衣要喝水", R.raw.ui, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ao, "", R.raw.ao, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ou, "大海上空飞海鸥", R.raw.ou, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.iu, "邮筒前面把信邮", R.raw.iu, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ie, "", R.raw.ie, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ve, "小鱼骑鹅去访月", R.raw.ve, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.er, "野鹅有个小小耳", R.raw.er, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.an, "阿姨登上天安门", R.raw.an, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.en, "白鹅门前把铃摁", R.raw.en, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.in, "穿衣出门笑吟吟", R.raw.in, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.un, "乌鸦门前修车轮", R.raw.un, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.vn, "小鱼撞门头发晕", R.raw.vn, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ang, "阿姨走路头高昂", R.raw.ang, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.eng, "", R.raw.eng, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ing, "一件花衣送老鹰", R.raw.ing, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ong, "公鸡喔喔要捉虫", R.raw.ong, 1200);
        } else if (pinyin.equals("")) {
            // These entries use raw sound resources whose names differ from their drawable names,
            // so the image and the sound are chosen separately.
            Play(R.drawable.zhi, "白鸽飞上小树枝", R.raw.zhi1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.chi, "测量长度小皮尺", R.raw.chi1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.shi, "大家一起背唐诗", R.raw.shi1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ri, "冉冉升起大红日", R.raw.ri1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.zi, "手握毛笔写大字", R.raw.zi1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ci, "小小刺猬满身刺", R.raw.ci1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.si, "", R.raw.si1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.yi, "微风拂面柳依依", R.raw.yi1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.wu, "大家一起来跳舞", R.raw.wu1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.yu, "乌云密布要下雨", R.raw.yu1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.ye, "", R.raw.ye1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.yue, "", R.raw.yue1, 1200);
        } else if (pinyin.equals("yuan")) {
            Play(R.drawable.yuan, "蓝蓝天上飘白云", R.raw.yuan1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.yin, "绿树红花小花园", R.raw.yin1, 1200);
        } else if (pinyin.equals("")) {
            Play(R.drawable.yun, "榆槐树下绿成荫", R.raw.yun1, 1200);
        } else if (pinyin.equals("ying")) {
            Play(R.drawable.ying, "蓝蓝天上飞雄鹰", R.raw.ying1, 1200);
        }
    }

    /**
     * Shows the image and caption, speaks, then waits time ms and plays the voiceid clip three
     * times. The sounds are posted to the fragment handler so onDestroyView can cancel them.
     */
    private void Play(final int imgid, String content, final int voiceid, int time) {
        mIdImg.setImageResource(imgid);
        mIdDetail.setText(content);
        // A few labels get fixed spoken phrases instead of the caption. Any other label falls
        // through to speaking content, which may be an empty caption.
        if (PY.equals("")) {
            TTSUtil.startNormal(mContext, "");
        } else if (PY.equals("")) {
            TTSUtil.startNormal(mContext, "芝字加把椅子");
        } else if (PY.equals("")) {
            TTSUtil.startNormal(mContext, "疵字加把椅子");
        } else if (PY.equals("")) {
            TTSUtil.startNormal(mContext, "狮字加把椅子");
        } else {
            TTSUtil.startNormal(mContext, content);
        }
        // after the delay, play the sound three times, 1.3 s apart
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls HandlerUtil.stop just before the sound loop starts, the same call onStop
                // uses for the HandlerUtil delay.
                HandlerUtil.stop();
                // i takes 1, 2 and 3, giving offsets of 1300, 2600 and 3900 ms after this
                // runnable. With time 1200 the clip plays 2500, 3800 and 5100 ms after the tap;
                // with 2000 it plays at 3300, 4600 and 5900.
                for (int i = 1; i < 4; i++) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Plays the raw clip once per post. A second tap before these run adds
                            // its own posts and does not replace the earlier ones.
                            MediaUtils.startOne(mContext, voiceid);
                        }
                    }, 1300 * i);
                }
            }
        }, time);
    }


    /**
     * Overwrites mContext with the Activity, so every later popup, TTS and sound call uses the
     * attached Activity even if the constructor was given another context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        mContext = activity;
    }

    /**
     * Returns the Activity stored in onAttach, or null if the fragment has not been attached yet.
     */
    public Activity getMyActivity() {
        return mActivity;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending runnable and message on this handler, which drops any
        // of Play's sound posts that have not run. The HandlerUtil delay is not on this handler
        // and is stopped in onStop.
        handler.removeCallbacksAndMessages(null);
    }
}
