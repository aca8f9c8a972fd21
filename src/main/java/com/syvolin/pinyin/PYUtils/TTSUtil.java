/*
 * Speaks text through one shared TextToSpeech engine held in a static field. Each start call tears
 * down the previous engine, builds a fresh one and speaks once initialization reports success.
 * stop only halts the current speech and keeps the engine alive.
 */
package com.syvolin.pinyin.PYUtils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class TTSUtil {
    public static TextToSpeech mTextToSpeech;

    /**
     * Shuts down any engine in use and builds a new one; the text is spoken only after the engine
     * reports that setup succeeded.
     */
    public static void startSlow(Context context, final String text) {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        mTextToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    mTextToSpeech.setPitch(1.2f);
                    mTextToSpeech.setSpeechRate(0.8f);
                    // QUEUE_FLUSH drops anything still queued, so only this text is heard; if
                    // initialization fails, nothing is spoken at all.
                    mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    /**
     * Follows the same sequence as startSlow, except that the speech rate is 0.85 instead of 0.8.
     */
    public static void startNormal(Context context, final String text) {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        mTextToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    mTextToSpeech.setPitch(1.2f);
                    mTextToSpeech.setSpeechRate(0.85f);
                    mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    /**
     * Leaves the engine allocated, so it is released only when the next start call replaces it.
     */
    public static void stop() {
        if(mTextToSpeech!=null)
        {
            mTextToSpeech.stop();
        }
    }
}
