/*
 * Checks a server endpoint for the newest app version and offers the update when it beats the
 * installed one. On confirmation it downloads the APK on a background thread and launches the
 * system installer. The network callback and the download thread never touch views themselves:
 * they post message codes to mHandler, which shows the dialogs, moves the progress bar and starts
 * the install on its own thread. The callback sets versionname, apkUrl and enforce, which the
 * dialogs then read. The cancel button and the download loop share progress and interceptFlag.
 * Calls run checkUpdateInfo, then the notice dialog, then showDownloadDialog, then the download,
 * then installApk.
 */
package com.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.myapp.MyApp;
import com.quamezo.hxhj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context is used to build AlertDialogs, so it has to be one that can host a window, such as
 * an Activity.
 */
public class updateManager {
	/* 下载中 */
	private static final int DOWN_UPDATE = 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 2;

	private Context mContext;
	private String updateMsg = "";
	private String apkUrl = "";

	private Dialog noticeDialog;

	private Dialog downloadDialog;
	/**
	 * The notice dialog uses the literal code 3, which sits between DOWN_OVER and this code, so
	 * all four handler cases stay distinct.
	 */
	private static final int DOWN_ERROR = 4;

	/* 记录进度条数量 */
	private int progress;
	/* 是否取消更新 */
	private boolean interceptFlag = false;

	private ProgressBar mProgress;

	/**
	 * Both paths are static, so instances share them; the download runnable overwrites both before
	 * writing, and installApk reads saveFileName afterwards.
	 */
	private static String savePath = "/sdcard/updatedemo/";
	private static String saveFileName = savePath + "UpdateDemoRelease.apk";
	/* 创建一个新线程 */
	private Thread downLoadThread;

	private String localVersion = "0";

	private String testdata ="";

	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper, so this object
	 * must be created on the UI thread for the dialog and progress calls to work.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					mProgress.setProgress(progress);
					break;
				case DOWN_OVER:
					MyLog.i("ssssssssssssss", "sssssdddddddd");
					installApk();
					break;
				// Sent by downupdate only when the server version compares greater than
				// localVersion.
				case 3:
					/* 显示通知框 */
					showNoticeDialog();
					break;
				case DOWN_ERROR:
					if (downloadDialog != null) {
						downloadDialog.dismiss();
					}
					showNoticeErrorDialog();
					break;
			}
		};
	};

	private String versionname = "";

	/**
	 * "1" forces the update: no later or cancel buttons, and both dialogs ignore the back key and
	 * outside touches.
	 */
	private String enforce = "0";

	public updateManager(Context context, String v, boolean d) {
		this.mContext = context;
		this.localVersion = v;
		this.isjudge = d;
		updateMsg = this.mContext.getString(R.string.app_can_upload);
	}

	public void checkUpdateInfo() {
		downupdate();
	}

	private boolean isjudge = true;

	/**
	 * Posts type=1 to the configured web base plus /api/set/app; a failed request is only logged
	 * and shows nothing.
	 */
	public void downupdate() {
		MyApp myApp2 = (MyApp) mContext.getApplicationContext();
		MyLog.e("更新", myApp2.getWebConfig());
		String Url = myApp2.getWebConfig()+"/api/set/app";
		MyLog.e("version--url", Url);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		RequestManager.getInstance(mContext).requestAsyn(Url, 2, params, new RequestManager.ReqCallBack<Object>() {
			@Override
			public void onReqSuccess(Object result) {
				MyLog.e("code--result", result.toString());
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(result.toString());
					// A code of "0" or a null msg ends the check silently; only other codes with a
					// msg read the data object.
					if(jsonObj.getString("code").equals("0")){

					}else {

						if (jsonObj.isNull("msg")) {

						} else {
							JSONObject data = jsonObj.getJSONObject("data");

							versionname = data.getString("newversion");
							apkUrl = data.getString("downloadurl");
							enforce = data.getString("enforce");

							MyLog.i("sitevison是 ", "sitevison是:" + versionname);
							MyLog.i("获取到了localVersion", "localVersion是:" + localVersion);
							// For example, server "1.2.10" against local "1.2.9" gives 10 > 9, so
							// 1, and the notice dialog is queued.
							if (compareVersion(versionname, localVersion) > 0) {
								Message msg = new Message();
								msg.what = 3;
								mHandler.sendMessage(msg);
							}

						}
					}
				}  catch (JSONException e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onReqFailed(String errorMsg) {

				MyLog.e("result",errorMsg);
			}

		});
	}


	/**
	 * Skips the server check, so the title and enforce keep whatever a previous check stored, or
	 * their initial values.
	 */
	public void newdownload(String apk) {
		this.apkUrl = apk;
		showNoticeDialog();
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.new_version_found)+"："+this.versionname);
		builder.setMessage("升级新版本");
		builder.setPositiveButton(mContext.getString(R.string.now_upgrading), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Marks that the user accepted, and records which server version was accepted.
				SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
				sp.edit().putString("ishint", "true").commit();
				sp.edit().putString("serviceversion", "" + versionname).commit();
				showDownloadDialog();
				dialog.dismiss();
				// Works only because showDownloadDialog, called just above, has already assigned
				// downloadDialog.
				downloadDialog.setCanceledOnTouchOutside(false);
			}
		});
		if ("1".equals(enforce)) {
		} else {
			// For optional updates, ishint is written as "false" when the dialog is built, before
			// any choice; tapping upgrade then overwrites it with "true".
			SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
			sp.edit().putString("ishint", "false").commit();
			sp.edit().putString("serviceversion", "" + versionname).commit();
			builder.setNegativeButton(mContext.getString(R.string.later_on), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		noticeDialog = builder.create();
		noticeDialog.setCanceledOnTouchOutside(false);
		if ("1".equals(enforce)) {
			noticeDialog.setCancelable(false);
		}
		noticeDialog.show();
	}

	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogCustom));
		builder.setTitle(mContext.getString(R.string.soft_upload));
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// mProgress must exist before downloadApk runs, because DOWN_UPDATE messages call
		// setProgress on it.
		View v = inflater.inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		if ("1".equals(enforce)) {
		} else {
			builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The download loop checks this flag only after each chunk is written; when it
					// stops that way it never posts DOWN_OVER, so nothing is installed.
					interceptFlag = true;
				}
			});
		}
		builder.setView(v);
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		if ("1".equals(enforce)) {
			downloadDialog.setCancelable(false);
		}
		downloadDialog.show();
		downloadApk();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Asking for the identity encoding keeps the body uncompressed, so
				// getContentLength matches the bytes counted for progress.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.connect();
				// Any status other than 200 goes straight to DOWN_ERROR, which dismisses the
				// progress dialog and shows the error dialog.
				if (conn.getResponseCode() == 200) {
					// 获取文件大小
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// The app's own folder, which other apps can't write to, so nothing swaps the
					// download before it is installed. chmod 700 (owner only) runs before mkdir
					// below, so it applies from the second download on.
					savePath = mContext.getExternalFilesDir(null).getPath() + "/update/";
					String[] commands = new String[3];
					commands[0] = "chmod";
					commands[1] = "700";
					commands[2] = savePath;
					ProcessBuilder builder = new ProcessBuilder(commands);
					try {
						builder.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
					File file = new File(savePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					// Reassigns the static name so that installApk, run later from the handler,
					// opens this file.
					saveFileName = savePath + "UpdateDemoRelease.apk";
					File apkFile = new File(saveFileName);
					FileOutputStream fos = new FileOutputStream(apkFile);

					MyLog.i("aaaaaaaaaaa", "sssssssssssss");

					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						// read returns -1 at end of stream, which ends the loop and queues the
						// install.
						if (numread <= 0) {
							// 下载完成
							MyLog.e("下载完成", "开始安装");
							mHandler.sendEmptyMessage(DOWN_OVER);
							break;
						}
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						MyLog.e("下载中", "numread=" + numread + "   count=" + count + "    progress=" + progress);

						// 更新进度
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!interceptFlag);// 点击取消就停止下载.
					fos.close();
					is.close();
				} else {
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_ERROR);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_ERROR);
			}

		}
	};

	/**
	 * Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0.
	 */
	private static int compareVersion(String siteVersion, String installedVersion) {
		// The dot is escaped because split takes a regex. Returns only -1, 0 or 1.
		String[] siteParts = siteVersion.split("\\.");
		String[] installedParts = installedVersion.split("\\.");
		// Worked cases: "1.10" against "1.9" gives 10 > 9, so 1. "2.0" against "2" pads the
		// missing part with 0, so 0. "1.a" against "1.0" reads a as 0, so 0.
		for (int i = 0; i < Math.max(siteParts.length, installedParts.length); i++) {
			int sitePart = 0, installedPart = 0;
			try {
				if (i < siteParts.length) {
					sitePart = Integer.parseInt(siteParts[i].trim());
				}
			} catch (NumberFormatException e) {
			}
			try {
				if (i < installedParts.length) {
					installedPart = Integer.parseInt(installedParts[i].trim());
				}
			} catch (NumberFormatException e) {
			}
			if (sitePart != installedPart) {
				// The first differing part decides; later parts are never looked at.
				return sitePart < installedPart ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * Each call starts a new thread running the same shared runnable and fields.
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void installApk() {
		File apkfile = new File(saveFileName);
		// If the download produced no file, the install is dropped without any message.
		if (!apkfile.exists()) {
			return;
		}

		// Resets appdataver in Appset to "0" before handing off to the installer.
		SharedPreferences setpf = mContext.getSharedPreferences("Appset", Context.MODE_PRIVATE);
		setpf.edit().putString("appdataver", "0").commit();

		// 通过Intent安装APP
		Intent i = new Intent(Intent.ACTION_VIEW);
		// 设置intent的类型是.apk格式的
		Uri data = Uri.fromFile(apkfile);
		if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
			data = FileProvider.getUriForFile(mContext, "com.quamezo.hxhj.fileprovider",
					apkfile);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else{
			data = Uri.fromFile(apkfile);
		}

		i.setDataAndType(data, "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	// 下载出错
	private void showNoticeErrorDialog() {
		// Reuses the noticeDialog field. There is only a dismiss button, so retrying means
		// starting a new update check.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.soft_upload));
		builder.setMessage(mContext.getString(R.string.data_lost_retry));
		builder.setNegativeButton(mContext.getString(R.string.next_time_say), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}
}
