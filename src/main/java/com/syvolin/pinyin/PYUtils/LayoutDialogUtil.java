/*
 * Builds and shows title-less Dialogs from a layout resource: centered, bottom, full-screen, or as
 * a two-button confirm. When the context is the MyApp application rather than an activity, the
 * window is made an overlay (TYPE_APPLICATION_OVERLAY on Android O and above, TYPE_SYSTEM_ALERT
 * below). If overlay permission is missing, YYPerUtils.openOp is called first. Every factory calls
 * show itself and catches exceptions, so the returned Dialog may be unshown if setup failed.
 * showSureDialog keeps its dialog in a static field so that only one confirm dialog is visible at
 * a time. The class also copies text to the clipboard and announces image files to the media
 * store.
 */
package com.syvolin.pinyin.PYUtils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvolin.pinyin.AD.MyApp;
import com.syvolin.pinyin.R;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

public class LayoutDialogUtil {
     // 布局对话框
    private Dialog mBottomDailog;

    /**
     * Only setCopyText is an instance method, so getInstance exists to reach it. Every other
     * member is static.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    /**
     * Gives a centered, content-sized window with the dialog_bg background. It never becomes an
     * overlay, so it needs an activity context to show.
     */
    public static Dialog createDailog(Context context, int resourceId) {
        Dialog dialog = new Dialog(context);
        try {
            // Android requires requestWindowFeature before setContentView, so this order must
            // stay.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resourceId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.dialog_bg); // 设置背景
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
    /**
     * Always makes an overlay window, whatever the context. Missing permission opens the
     * permission screen but does not stop the attempt. If showing fails, as it can while overlay
     * permission is still missing, openOp is called again.
     */
    public static Dialog createSysDailog(Context context, int resourceId) {
        Dialog dialog = new Dialog(context);
        if(!YYPerUtils.hasOp()){
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resourceId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.setBackgroundDrawableResource(R.drawable.dialog_bg); // 设置背景
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // TYPE_SYSTEM_ALERT is no longer allowed for overlays from Android O, hence the
            // version split.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }else{
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * A full-width bottom sheet of content height using ActionSheetDialogStyle. It becomes an
     * overlay only for a MyApp context. No background drawable is set here, unlike createDailog.
     */
    public static Dialog createBottomDailog(Context context, int resourceId) {
        Dialog dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
        if(context instanceof MyApp){
            if(!YYPerUtils.hasOp()){
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resourceId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams params = window.getAttributes();
            //设置显示位置
            window.setGravity(Gravity.BOTTOM);
            if(context instanceof MyApp){
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }else{
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            //设置dialog宽度为屏幕宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Like createBottomDailog, but full height. The PhoneTop flag, not the context type, decides
     * whether overlay permission is requested and the overlay window type is used.
     */
    public static Dialog createBottomDailogNew(Context context, int resourceId,boolean PhoneTop) {
        Dialog dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
        if(PhoneTop){
            if(!YYPerUtils.hasOp()){
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resourceId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams params = window.getAttributes();
            //设置显示位置
            window.setGravity(Gravity.BOTTOM);
            if(PhoneTop){
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }else{
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            //设置dialog宽度为屏幕宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Holds the current confirm dialog so that the next showSureDialog can dismiss it first.
     */
    private static Dialog dialog;
    private static Dialog dialogButtom;
    private static final String TAG = "LayoutDialogUtil";

    /**
     * Non-cancelable two-button confirm. Cancel reports false and sure reports true, each after
     * dismissing. isRed paints the content red and isCen centers it.
     */
    public static void showSureDialog(final Context context,
                                      String title,
                                      String content,
                                      boolean isRed,
                                      boolean isCen,
                                      String cancelValue,
                                      String sureValue,
                                      OnResultClickListener onResultClickListener) {
        try {
            // A previous confirm dialog that is still showing is closed without calling its
            // listener.
            if (dialog != null&&dialog.isShowing()) {
                dialog.dismiss();
            }
            // The application context has no activity window, so it needs the system overlay
            // variant. Any other context uses an ordinary dialog.
            if(context instanceof MyApp){
                dialog = createSysDailog(context, R.layout.dialog_xy_sure);
            }else {
                dialog = createDailog(context,R.layout.dialog_xy_sure);
            }

            // Back and outside taps cannot close it, so the dialog ends only through the two
            // buttons and the listener always gets an answer.
            dialog.setCancelable(false);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            TextView idContent = (TextView) dialog.findViewById(R.id.id_content);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
            tvTitle.setText(title);
            idContent.setText(content);
            if (isRed) {
                idContent.setTextColor(Color.RED);
            }
            if(isCen){
                idContent.setGravity(Gravity.CENTER);
            }
            tvCancel.setText(cancelValue);
            tvSure.setText(sureValue);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback lets the listener open another dialog without
                    // this one still on screen.
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Replaces the system clipboard's primary clip with msg as plain text under the label "Label".
     * Failures are only printed.
     */
    public void setCopyText(Context context,String msg){
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", msg));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the image at IMG_PATH into the MediaStore and then broadcasts a media scan for the
     * file. A failed insert is caught by the inner handler, so the broadcast is still attempted.
     */
    public static void noticSystem(String IMG_PATH) {
        try {

            File file = new File(IMG_PATH);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(),
                        file.getAbsolutePath(),file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //发送广播通知更新相册
            Uri uri = Uri.fromFile(new File(IMG_PATH));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                //7.0内部存储路径更改
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(IMG_PATH));
            }
            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnResultClickListener {
        void result(boolean b);
    }

    /**
     * A full-screen bottom dialog meant for text input. For a MyApp context without overlay
     * permission, it shows a warning toast before opening the permission screen.
     */
    public static Dialog createBottomDailogMatchParent(Context context, int resourceId) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp) {
            if (!YYPerUtils.hasOp()) {
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resourceId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams params = window.getAttributes();
            //设置显示位置
            window.setGravity(Gravity.BOTTOM);
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            //设置dialog宽度为屏幕宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 去除对话框的 FLAG_ALT_FOCUSABLE_IM，以便弹出输入法
            // This replaces the SOFT_INPUT_STATE_UNCHANGED set earlier, so the keyboard opens as
            // soon as the dialog appears. It is applied after show together with the flag change
            // above.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Centered and content-sized, but built with ActionSheetDialogStyle and with no background
     * drawable or soft input mode set. It becomes an overlay only for a MyApp context.
     */
    public static Dialog createCenterDialog(Context context, int resourceId) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp) {
            if (!YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(resourceId);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //设置显示位置
            window.setGravity(Gravity.CENTER);
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            //宽高随内容
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
