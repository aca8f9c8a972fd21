/*
 * Settings screen: it shows the app version and handles taps on rows for a support ad, a contact
 * dialog, an upgrade check, the service agreement and the privacy policy. Both pages open in
 * WebViewActivity with "title" and "url" extras. The agreement is loaded from the app's assets,
 * and the privacy page's address includes ADSDK.appFlag. The support row is hidden for members
 * when the view is built, and ADSDK.isCheck is read again on each tap.
 */
package com.syvolin.pinyin.PYFragmeng;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.beta.Beta;
import com.syvolin.pinyin.AD.ADSDK;
import com.syvolin.pinyin.PYActivity.WebViewActivity;
import com.syvolin.pinyin.R;
import com.syvolin.pinyin.PYUtils.HandlerUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class SettingFragment extends Fragment implements View.OnClickListener{
	private Context mContext;
	private Activity mActivity;

	public SettingFragment() {

	}

	/**
	 * mContext comes from this constructor or from onAttach. getVersion(), the contact dialog,
	 * the ad and the web page intents all depend on it.
	 */
	public SettingFragment(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root element's layout attributes are not resolved
		// against container.
		View view = inflater.inflate(R.layout.fragment_setting, null);

		mImgUserLogo = (RoundedImageView) view.findViewById(R.id.img_user_logo);
		mIdZan = (LinearLayout) view.findViewById(R.id.id_zan);
		mIdBtQuetion = (LinearLayout) view.findViewById(R.id.id_bt_quetion);
		mIdVersion = (TextView) view.findViewById(R.id.id_version);
		mIdBtUpdate = (LinearLayout) view.findViewById(R.id.id_bt_update);
		mIdServerText = (TextView) view.findViewById(R.id.id_server_text);
		mIdServer = (LinearLayout) view.findViewById(R.id.id_server);
		mIdServerLine = view.findViewById(R.id.id_server_line);
		mIdPrivate = (LinearLayout) view.findViewById(R.id.id_private);
		mIdBtExit = (TextView) view.findViewById(R.id.id_bt_exit);
		mIdRemain = (ScrollView) view.findViewById(R.id.id_remain);

		mIdZan.setOnClickListener(this);
		mIdBtQuetion.setOnClickListener(this);
		mIdBtUpdate.setOnClickListener(this);
		mIdServer.setOnClickListener(this);
		mIdPrivate.setOnClickListener(this);
		mIdBtExit.setOnClickListener(this);

		// Visibility is decided only here, so a later change in ADSDK.isCheck shows only when the
		// view is rebuilt.
		if(ADSDK.isCheck){
			mIdZan.setVisibility(View.GONE);
		}else{
			mIdZan.setVisibility(View.VISIBLE);
		}

		return view;
	}



	@Override
	public void onStart() {
		super.onStart();
		// Set in onStart, so the label is refreshed each time the fragment starts. If the version
		// cannot be read, only the prefix string is shown.
		mIdVersion.setText(getString(R.string.now_version) + getVersion());

	}

	/**
	 * 调用系统分享
	 */
	private void shareapk() {
		//因为需要调用分享功能，同样发送一个隐式的intent
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, "http://share.example/app");
		intent.setType("text/plain");
		// createChooser makes the system show an app picker, titled with R.string.share_to, on
		// every share.
		startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
	}
	/**
	 * Reads versionName for this app's own package with flags 0. Any exception is printed and
	 * yields "" instead of propagating.
	 */
	private String getVersion() {
		try {
			PackageManager manager = mContext.getPackageManager();
			String packName = mContext.getPackageName();
			PackageInfo info = manager.getPackageInfo(packName, 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// Replaces any context passed to the constructor, so later calls use the attached
		// activity.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.id_zan:
				// Members only get a thank-you toast. Others see a toast, then after 1000 ms an ad
				// whose result is ignored.
				if(ADSDK.isCheck){
					YYSDK.toast(YYSDK.YToastEnum.success,"感谢您的支持!");
				}else{
					YYSDK.toast(YYSDK.YToastEnum.success,"感谢您的支持，广告后马上回来！");
					HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
						@Override
						public void result(boolean isFinish) {
							ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
								@Override
								public void result(boolean status) {

								}
							});
						}
					});
				}

				break;
			case R.id.id_bt_quetion:
				//			问题
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("软件使用过程中，如有问题、建议、个性化定制，可通过以下方式联系作者:\n" +
						"微信：demo_wechat\n" +
						"QQ：123456789");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.create().show();
				break;
			// The upgrade check is handed entirely to Beta.checkUpgrade().
			case R.id.id_bt_update:
//			更新
				Beta.checkUpgrade();
				break;
			case R.id.id_server:
//			服务协议
				Intent intent = new Intent(mContext, WebViewActivity.class);
				// The page title is wrapped in 《》 title marks.
				intent.putExtra("title", "《" + "服务协议" + "》");
				intent.putExtra("url", "file:///android_asset/server.html");
				startActivity(intent);
				break;
			case R.id.id_private:
				Intent intent2 = new Intent(mContext, WebViewActivity.class);
				intent2.putExtra("title", "《" + "隐私政策" + "》");
				// The address embeds ADSDK.appFlag as a path segment.
				intent2.putExtra("url", "https://privacy.example/download/" + ADSDK.appFlag + "/private_new.html");
				startActivity(intent2);
				break;

		}
	}

	/**
	 * Bound in onCreateView; null before it runs.
	 */
	RoundedImageView mImgUserLogo;
	LinearLayout mIdZan;
	LinearLayout mIdBtQuetion;
	TextView mIdVersion;
	LinearLayout mIdBtUpdate;
	TextView mIdServerText;
	LinearLayout mIdServer;
	View mIdServerLine;
	LinearLayout mIdPrivate;
	TextView mIdBtExit;
	ScrollView mIdRemain;
}
