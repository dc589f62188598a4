/*
 * Downloads an update APK and offers to install it. downloadApk can show a spinner dialog, records
 * the start time and hands the URL to a new SdCardFileThread. downloadFile fetches a URL,
 * following 301 and 302 responses, streams the body into a file and posts a PostUpdateTask through
 * notifyResult. DownloadHandler reads progress, progressDialog and activity from this object to
 * update the dialog and open the install prompt. installApk starts the system installer only when
 * the downloaded archive's signatures match the installed app's.
 */
package com.torlarel.sandbox.myapplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.torlarel.sandbox.myapplication.dialog.CustomDialog;
import com.torlarel.traffic.safety.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

public class UpdateManager {

    /**
     * 进度条
     */
    ProgressDialog progressDialog;

    private PackageManager packageManager = null;
    private int versionCode = -1;
    private String versionName = "";
    private static UpdateManager instance = null;
    Activity activity;
    /**
     * A Handler built without arguments binds to the looper of the constructing thread. Building
     * this object on the main thread is therefore what makes notifyResult deliver there. On a
     * thread with no looper, construction throws.
     */
    private Handler mainHandler = new Handler();

    private Handler downloadHandler = new DownloadHandler(this);

    public String apkName = "inventory.apk";

    /**
     * Posting a PostUpdateTask moves result handling onto mainHandler's thread, whichever thread
     * calls this method.
     */
    final void notifyResult(final boolean showNotice, final String message) {
        mainHandler.post(new PostUpdateTask(this, showNotice, message));
    }

    private boolean canDownload = true;

    private long startTime;

    /**
     * 构造方法
     *
     * @param activity 调用页面
     */
    public UpdateManager(Activity activity) {
        this.activity = activity;
        canDownload = true;
        // Version data is read once, here. If the package lookup fails, versionCode stays -1 and
        // versionName stays empty.
        loadVersionInfo();
    }

    /**
     * 从AndroidManifest.xml获取到当前版本信息
     */
    private void loadVersionInfo() {
        try {
            packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    final void showInstallDialog(Activity activity) {
        if(activity instanceof Activity) {
            // The passed activity replaces the stored one, so installApk and later dialogs use it.
            this.activity = activity;
            String message = "您的" + activity.getString(R.string.app_name) + "版本号为" + getVersionName() + "。";
            String title = activity.getString(R.string.util_tips);
            CustomDialog cd = new CustomDialog(activity, true);
            message += "当前有新版本已下载完毕，是否更新？";
            cd.setDismissOnBack(false);
            cd.setTitleText(title);
            cd.setMessage(message);
            cd.setBottomText(null);
            cd.setOkButton(activity.getString(R.string.util_install), new DialogConfirmListener(this));
            cd.setCancelButton(activity.getString(R.string.util_cancel), new DialogCancelListener(this));

            cd.show();
        }
    }

    /**
     * 在新线程中下载文件，down为false时显示等待框
     *
     * @param url
     */
    public void downloadApk(final String url, boolean down) {
        canDownload = true;
        // A new spinner dialog is created only when down is false. Otherwise progressDialog keeps
        // whatever it held before.
        if (!down) {
            //弹出一个下载的进度条
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        startTime = System.currentTimeMillis();

        //另开一个线程,去下载文件
        new SdCardFileThread(this, url).start();
    }

    /**
     * DownloadHandler reads this value on message 1 and treats 99 or more as finished.
     */
    int progress = 0;
    public void downloadFile(File file, String pathurl) {
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        FileOutputStream fileOutputStream = null;
        try {
            //先删除以前下载好的
            if(file.exists()) {
                // Deleting first matters because the output stream below opens in append mode.
                // Without it, new bytes would be added after any leftover file.
                file.delete();
            }
            String newurl = "";
            // Only the last "/" segment is URL-encoded. Earlier segments, including the empty ones
            // from "//", are rejoined unchanged. For "dl/x y.apk": step 0 gives "dl", and the last
            // step appends "/x%20y.apk".
            String[] strTmp = pathurl.split("/");
            // 重新拼接地址，只对最后的文件名做URL编码
            for(int i=0; i<strTmp.length; i++) {
                if (i == strTmp.length - 1) {
                    // URLEncoder turns spaces into "+", which is valid only in query strings, so
                    // each "+" becomes %20 for a path segment.
                    newurl += "/" + URLEncoder.encode(strTmp[i], "utf-8").replace("+", "%20");
                } else {
                    if (newurl.equals("")) {
                        newurl += strTmp[i];
                    } else {
                        newurl += "/" + strTmp[i];
                    }
                }
            }
            int response;
            boolean loop = true;
            URL url = null;
            // 跟随301/302重定向
            while (loop) {
                url = new URL(newurl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setConnectTimeout(15000);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
                // getResponseCode sends the request. HttpURLConnection follows same-protocol
                // redirects on its own by default, so this loop mainly sees redirects that switch
                // protocol.
                response = httpURLConnection.getResponseCode();
                if (response == 302 || response == 301) {
                    newurl = httpURLConnection.getHeaderField("Location");
                    httpURLConnection.disconnect();
                } else {
                    loop = false;
                }
            }

            if (httpURLConnection == null) {
                return;
            }
            // getInputStream throws for error statuses such as 404. Control then lands in the
            // outer catch with no data written.
            inputStream = httpURLConnection.getInputStream();
            if (inputStream == null) {
                return;
            }

            fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file, true);
                byte[] buffer = new byte[1024];
                int len = 0;
                while (true) {
                    len = inputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, len);
                    fileOutputStream.flush();
                }
                // The result is posted only after the whole body has been copied. A failure
                // mid-copy, or earlier, is logged and nothing is posted.
                this.notifyResult(false, "");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The input stream and the connection are released here in every outcome, including
            // the early returns above.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns true only when both the archive and the installed package report signatures and the
     * two arrays are equal element by element in the same order. An unparsable archive or a
     * missing installed package gives false.
     */
    private boolean isSignedLikeInstalled(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File("/sdcard/" + apkName);
        // A missing file, an unsigned file or a signature mismatch returns here without starting
        // anything.
        if (!isSignedLikeInstalled(file)) {
            return;
        }
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Request code 3 identifies the installer's result in the activity's onActivityResult.
        activity.startActivityForResult(intent, 3);
    }
}
