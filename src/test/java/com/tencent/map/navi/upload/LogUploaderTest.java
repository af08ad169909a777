package com.tencent.map.navi.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.map.navi.net.auth.sign.ParamSigner;
import com.tencent.navi.surport.net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

import stub.feedback.FeedbackServer;

/**
 * A navigation log is announced to the feedback server stand-in with the signed query LogUploader
 * builds; the stand-in stores it, and LogUploader logs the server's verdict. The fixed feedback host
 * is sent to the stand-in by the host's redirect in the transport, as the SDK reads no setting for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploaderTest {
    private FeedbackServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = FeedbackServer.start();
        app = RuntimeEnvironment.getApplication();
        NetManager.getInstance().redirect("https://feedback.example", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadsSignedQueryAndReportsRefusal() throws Exception {
        File log = new File(app.getFilesDir(), "navlog/nav_20261217.log");
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("18:00:00 start navi\n18:20:00 arrived\n".getBytes(StandardCharsets.UTF_8));
        }

        new LogUploader().uploadLog(log.getName(), app);
        waitForLog("logUpload cos url suc");
        assertEquals(1, server.uploads.size());
        TreeMap<String, String> params = new TreeMap<>(server.uploads.get(0).params);
        assertEquals("nav_20261217.log", params.get("file_name"));
        assertEquals("nav_sdk", params.get("source"));
        String sign = params.remove("sign");
        assertEquals(ParamSigner.sign(params), sign);
        assertTrue(Math.abs(System.currentTimeMillis() / 1000L - Long.parseLong(params.get("reqtime"))) < 60);

        // no file name: the server refuses, and the uploader logs its message
        new LogUploader().uploadLog("", app);
        waitForLog("logUpload cos url fail : 缺少参数 file_name");
        assertEquals(1, server.uploads.size());
    }

    /** Runs the main looper until LogUploadModel has logged the line (the answer comes from OkHttp's thread). */
    private static void waitForLog(String line) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUploadModel")) {
                if (item.msg.endsWith(line)) {
                    return;
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no log: " + line + " in " + ShadowLog.getLogsForTag("LogUploadModel"));
    }
}
