/*
 * Holds one pending delayed callback in a static Handler. start cancels anything pending and posts
 * listener.result(true) after millis, and stop cancels it. The no-argument Handler binds to the
 * calling thread's Looper, so calls must come from a thread that has one, such as the main thread.
 */
package com.syvolin.pinyin.PYUtils;

import android.os.Handler;

public class HandlerUtil {
    private static Handler handler=new Handler();
    public static void start(final int millis,final OnTimeResult listener){
        if(handler!=null){
            // Clearing all callbacks first means only the latest start can fire.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        handler=new Handler();
        Runnable  runnable=new Runnable() {
            @Override
            public void run() {
                if(listener!=null){
                    listener.result(true);
                }
            }
        };
        // A negative or zero millis runs the callback as soon as the Looper gets to it.
        handler.postDelayed(runnable, millis);

    }

    public static void  stop(){
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }


    public interface OnTimeResult{
        public void result(boolean b);
    }
}
