/*
 * Runs UpdateService under Robolectric against a local HTTP server that serves a fixed APK body at
 * /app.apk. One test checks that a good download is saved byte for byte, leaves one notification
 * and starts the package installer on the saved file. The other checks that an unknown path, which
 * gets a 404, or a null intent leaves a failure notification. Each test starts the service by hand
 * and pumps the main looper until the service stops itself, so the download's posted callbacks get
 * to run.
 */
package com.dralenex.chantoutresult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralenex.chantoutresult.service.UpdateService;
import com.dralenex.chantoutresult.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    /**
     * Filled in serve() with (byte) i, so the bytes cycle through 0..127, -128..-1; 20000 bytes
     * needs several 8192-byte buffer reads, so a lost or reordered chunk fails the byte compare.
     */
    private static final byte[] APK = new byte[20000];

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port, which the tests read back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            OutputStream out = exchange.getResponseBody();
            out.write(APK);
            out.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * create() does not call onStartCommand, so it is called here with startId 1. The download
     * runs off the main thread, so the loop sleeps 50 ms and idles the main looper up to 100 times
     * (about 5 seconds), running the posted callbacks, until stopSelf has been called.
     */
    private ServiceController<UpdateService> start(Intent intent) throws InterruptedException {
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, intent).create();
        service.get().onStartCommand(intent, 0, 1);
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the service did not stop", shadowOf(service.get()).isStoppedBySelf());
        return service;
    }

    /**
     * Texts of all notifications the shadow manager holds; the tests compare the whole list as a
     * string, so any extra notification fails them.
     */
    private static List<String> notices() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    @Test
    public void downloadsTheUpdateAndOpensTheInstaller() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        start(new Intent().putExtra("apkUrl", url));
        // The directory string is joined directly to the name, so getDownloadDir must end with a
        // separator.
        File apk = new File(FileUtils.getDownloadDir() + "kousuanka.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals("[文件正在下载..]", notices().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void aFailedDownloadOrAStartWithoutIntentReportsTheFailure() throws Exception {
        start(new Intent().putExtra("apkUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.apk"));
        assertEquals("[文件下载失败]", notices().toString());
        // Same test, second start: after the null intent, the list must still hold the single
        // failure text.
        start(null);
        assertEquals("[文件下载失败]", notices().toString());
    }
}
