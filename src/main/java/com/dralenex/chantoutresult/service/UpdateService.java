/*
 * Downloads an APK from the URL in the start intent and reports progress through one status-bar
 * notification. Once the file is saved, it opens the system package installer. onStartCommand
 * hands the URL to downLoad, whose OkGo callbacks pass a percentage to notifyMsg. notifyMsg
 * updates the notification below 100 and launches the installer at 100. The service stops itself
 * after success or failure, and a null start intent counts as a failed download.
 */
package com.dralenex.chantoutresult.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dralenex.chantoutresult.R;
import com.dralenex.chantoutresult.utils.FileUtils;
import com.dralenex.chantoutresult.utils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateService extends Service {

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private String mDownloadUrl;
    SharedPreferences sharedPreferences;

    // binder
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
         sharedPreferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return from super.onStartCommand lets the system restart the service with a
        // null intent. With no URL to fetch, the service reports failure and stops.
        if (intent == null){
            notifyMsg("温馨提醒", "文件下载失败", 0);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        mDownloadUrl = intent.getStringExtra("apkUrl");
        // The file name must match the one notifyMsg rebuilds at 100 percent, or the installer
        // would be pointed at a missing file.
        downLoad(mDownloadUrl,FileUtils.getDownloadDir(), "kousuanka.apk");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示通知，进度达到100时直接打开安装界面
     */
    private void notifyMsg(String title, String content, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher)  // 设置通知的图标
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title); // 设置通知栏标题
        // Values outside 1..99 hide the bar. Progress 0 from a failure shows text only, while 37
        // draws a bar at 37 of 100.
        if (!(progress > 0 && progress < 100)) {
            builder.setProgress(0, 0, false);
        } else {
            builder.setProgress(100, progress, false);
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentText(content);
        builder.setDefaults(Notification.DEFAULT_VIBRATE); // 设置通知的振动
        builder.setPriority(Notification.PRIORITY_DEFAULT); // 设置通知的优先级

        // At 100 no notification is posted and the installer opens instead. FLAG_ACTIVITY_NEW_TASK
        // is needed because a Service has no activity task of its own to start it in.
        if (progress >= 100) {
            // The path is joined by plain concatenation, so it names the saved file only when
            // getDownloadDir() ends with a separator.
            File file = new File(FileUtils.getDownloadDir()+"kousuanka.apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            LogUtils.v(FileUtils.getDownloadDir()+"........................路径啊");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            mNotification = builder.build();
            // The fixed id 0 makes each call replace the previous notification, so progress
            // updates and the failure notice share one entry.
            mNotificationManager.notify(0, mNotification);// 显示通知到通知栏
        }

    }

    /**
     * 安装应用的意图
     */
    private PendingIntent getInstallIntent() {
        File file = new File(FileUtils.getDownloadDir()+"kousuanka.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        LogUtils.v(FileUtils.getDownloadDir()+"........................路径啊");
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return pendingIntent;
    }

    private void downLoad(String url, String destFileDir, final String destFileName) {
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(destFileDir, destFileName) {

                    DecimalFormat mFormat = new DecimalFormat("0.00");

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        notifyMsg("温馨提醒", "文件下载已完成", 100);
                        // stopSelf runs after notifyMsg returns, so the installer activity has
                        // already been started when the service ends.
                        stopSelf();
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is a fraction from 0 to 1 and the cast truncates, so 0.376
                        // shows 37 and 0.999 still shows 99.
                        int percent = (int) (progress * 100);

                        // At 100 the installer opens from onSuccess, once the file is saved.
                        if (percent < 100) {
                            notifyMsg("温馨提醒", "文件正在下载..", percent);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Progress 0 posts the failure text with no bar, replacing the last
                        // progress update, and then the service stops.
                        notifyMsg("温馨提醒", "文件下载失败", 0);
                        LogUtils.e(e.getMessage() + ".................文件下载失败.");
                        stopSelf();
                    }
                });
    }
}
