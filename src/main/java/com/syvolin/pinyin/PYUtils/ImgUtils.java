/*
 * Saves a Bitmap as a PNG under a folder on external storage, and converts Bitmaps to and from
 * Base64 text. saveBitmap first asks for storage permission through YYPerUtils.sdThree. Only
 * inside that callback does it write the file, broadcast a media scan and report the result to
 * OnSaveListener. The listener is therefore called later, from the permission callback, not before
 * saveBitmap returns.
 */
package com.syvolin.pinyin.PYUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.syvolin.pinyin.AD.MyApp;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {
    public static void saveBitmap(final Bitmap bmp, final String pngName, final OnSaveListener onSaveListener){
        YYPerUtils.sdThree(MyApp.getContext(), "本地存储权限说明：\n用于读取本地图片、保存图片、分享图片文件", new OnPerListener() {
            @Override
            public void result(boolean per, String msg) {
                // Denied permission, or a file that could not be written, reports false with an
                // empty path.
                if(per){
                    FileOutputStream fos=null;
                    File file=null;
                    boolean saved=false;
                    try {
                        // The folder is created if absent, and the file below is placed in it.
                        File path = new File(Environment.getExternalStorageDirectory() + "/宝宝学习");
                        if (!path.exists()){
                            path.mkdirs();
                        }

                        // The file name is pngName plus ".png". An existing file of that name is
                        // overwritten when FileOutputStream opens it.
                        file = new File(Environment.getExternalStorageDirectory() + "/宝宝学习", pngName+".png");
                        if (!file.exists()){
                            new File(file.getParent()).mkdirs();
                            file.createNewFile();
                        }

                        fos = new FileOutputStream(file);
                        if (null != fos){
                            // PNG is lossless, so the quality 100 is ignored. saved becomes true
                            // only if compress reports success.
                            saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        }
                        // The scan broadcast is sent whenever no exception occurred, even if
                        // compress returned false, so gallery apps pick up the file.
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                        MyApp.getContext().sendBroadcast(scannerIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // The stream is closed in finally, so it is released whether or not
                        // writing failed.
                        if(fos!=null){
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if(onSaveListener!=null){
                        // A path is given only when saved is true. If the file failed before
                        // compress, saved is still false and file is never dereferenced.
                        onSaveListener.result(saved,saved?file.getAbsolutePath():"");
                    }
                }else{
                    if(onSaveListener!=null){
                        onSaveListener.result(false,"");
                    }
                }
            }
        });

    }

    //bitmap转换成String
    public static String bitmapToString(Bitmap bitmap, int bitmapQuality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // With PNG the bitmapQuality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG,bitmapQuality , baos);
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT wraps lines, and StringToBitmap decodes with the same flag, so the two
        // round-trip.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


    //String转成Bitmap
    public static Bitmap StringToBitmap(String str) {
        try {
            // Invalid Base64 makes decode throw, and the catch turns that into null. Bytes that
            // are not an image make decodeByteArray return null.
            byte[] bitmapByte = Base64.decode(str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
        } catch (Exception e) {
            return null;
        }

    }

    public interface OnSaveListener{
        public void result(boolean b,String path);
    }
}
