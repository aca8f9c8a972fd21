/*
 * Plays raw sound resources through a single static MediaPlayer. start plays in a loop at volume
 * 0.6, and startOne plays once at 0.7. stop, pause and star act on whatever player is current and
 * do nothing if there is none.
 */
package com.syvolin.pinyin.PYUtils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One shared player. start, startOne and startss release the previous one first, so two tracks never
 * overlap.
 */
public class MediaUtils {
    private static MediaPlayer mediaPlayer;

    public static void start(Context context, int sourceid) {
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            // reset and release free the old player's resources before the field is replaced.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer=null;
        }

        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly. It returns null if creation fails.
        mediaPlayer = MediaPlayer.create(context, sourceid);
        mediaPlayer.setVolume(0.6f,0.6f);
        mediaPlayer.start();
        // Set right after start, the loop flag still applies to the playback in progress.
        mediaPlayer.setLooping(true);
    }


    public static void startOne(Context context, int sourceid) {
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer=null;
        }

        mediaPlayer = MediaPlayer.create(context, sourceid);
        mediaPlayer.setVolume(0.7f,0.7f);
        mediaPlayer.start();
    }

    /**
     * Same as startOne.
     */
    public static void startss(Context context, int sourceid) {
        startOne(context, sourceid);
    }

    /**
     * After stop, a MediaPlayer must be prepared again before it can play. star resumes only a
     * paused player, so a new track needs start or startOne.
     */
    public static void stop() {
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
    }

    /**
     * Resumes playback after pause on the current player.
     */
    public static void star() {
        if(mediaPlayer!=null){
            mediaPlayer.start();
        }
    }

    public static void pause() {
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
    }
}
