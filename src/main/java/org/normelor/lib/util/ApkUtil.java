/*
 * Downloads an APK over HTTP to external storage and then hands it to the package installer.
 * downLoadApk shows a progress dialog and starts a worker thread. That thread calls
 * getFileFromServer, which updates the dialog as bytes arrive, then calls installApk, which also
 * finishes the calling Activity. A null file or any exception posts FAIL_CODE to downloadHandler,
 * and the dialog is dismissed in every case.
 */
package org.normelor.lib.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Apk相关操作
 */
public class ApkUtil {
    //下载完成
    public static final int FINISH_CODE = 10;
    //下载失败
    public static final int FAIL_CODE = 11;
    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes ApkUtil.
     */
    public static Handler downloadHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case FAIL_CODE:
                break;
            case FINISH_CODE:
                break;
            default:
                break;
            }
        }
    };

    /**
     * The context must be an Activity, because installApk casts it and the dialog needs a window;
     * the dialog is shown before the thread starts.
     */
    public static void downLoadApk(final Context context,final String path) {
        // 创建下载对话框
        final ProgressDialog pd = new ProgressDialog(context);
        // 设置对话框风格
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置对话框消息
        pd.setMessage("正在下载更新");
        // 显示对话框
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(path, pd);
                    if (file == null) {
                        Message msg = new Message();
                        msg.what = FAIL_CODE;
                        downloadHandler.sendMessage(msg);
                    } else {	
                        // Pauses the worker thread for 3 s between download and install.
                        sleep(3000);
                        installApk(context, file);
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown by installApk, is reported as FAIL_CODE.
                    Message msg = new Message();
                    msg.what = FAIL_CODE;
                    downloadHandler.sendMessage(msg);
                    // 下载apk失败
                    e.printStackTrace();
                } finally {
                    // 取消对话框
                    pd.dismiss();
                }
            }
        }.start();
    }
    
    /**
     * Thin alias for downLoadApk with the same arguments.
     */
    public static void downloadNewApp(Context context,String url){
        downLoadApk(context, url);
    }
    
    /** 
     * 从服务器获取new apk 
     */
	public static File getFileFromServer(String path, ProgressDialog pd)
			throws IOException {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Null is returned only when external storage is not mounted; network and file errors
			// are thrown to the caller.
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = null;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			try {
			// The dialog's maximum is the Content-Length header, which is -1 when the server sends
			// none.
			conn.setConnectTimeout(5 * 1000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			is = conn.getInputStream();
			// The fixed name means each download overwrites the previous one.
			File file = new File(Environment.getExternalStorageDirectory(),
					"wt_updata.apk");
			fos = new FileOutputStream(file);
			bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			// Progress is updated after each read of up to 1024 bytes; for example, a 3000-byte
			// body reports 1024, 2048, then 3000.
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// 获取当前下载量
				pd.setProgress(total);
			}
			// Closing here lets a write error escape before the file is returned; the null stops
			// the finally block from closing it again.
			fos.close();
			fos = null;
			return file;
			} finally {
				// The nested finally blocks close each resource even if an earlier close throws;
				// closing bis also closes the stream it wraps.
				try {
					if (fos != null) {
						fos.close();
					}
				} finally {
					try {
						if (bis != null) {
							bis.close();
						} else if (is != null) {
							is.close();
						}
					} finally {
						conn.disconnect();
					}
				}
			}
		} else {
			return null;
		}
	}
    
	/** 
     * 安装apk 
     */
    public static void installApk(Context context,File file) {
        // ACTION_VIEW with the APK MIME type opens the file URI in the installer.
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        // After launching, the context is cast to Activity and finished, so a non-Activity context
        // throws here.
        context.startActivity(intent);
        ((Activity)context).finish();
    }
}
