package com.branotra.expdriver.host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotra.expdriver.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.server.ApiServer;

/**
 * Starts the app under Robolectric, its host (README: "Start the app"): the backend stand-in, the
 * app pointed at it, the Application and the manifest's launcher activity. It prints each screen's
 * texts and writes a PNG of it under target/launcher/. With -Dlauncher.accept=true it also accepts
 * the consent dialog and follows the app to the screen it opens after the splash.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws IOException {
        ApiServer server = AppHost.reset();
        System.out.println("backend stand-in at " + server.baseUrl());
        Activity activity = AppHost.launch();
        AppHost.idle(100);
        show("1-" + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("2-consent-dialog", dialog.getWindow().getDecorView());
            if (Boolean.getBoolean("launcher.accept")) {
                dialog.findViewById(R.id.loginRadioButton).performClick();
                dialog.findViewById(R.id.privacy_sure).performClick();
            }
        }
        AppHost.idle(2100);
        Activity next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            settle(20);
            next = AppHost.next();
        }
        if (next != null) {
            settle(1500);
            show("3-" + next.getClass().getSimpleName(), next.getWindow().getDecorView());
        }
        System.out.println("== requests the backend stand-in received");
        server.requestLog.forEach(request -> System.out.println("   " + request));
    }

    /** Lets answers from the stand-in (other threads) reach the main looper for about the given time. */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            AppHost.idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("== screen " + name);
        printTexts(root);
        int width = root.getWidth() > 0 ? root.getWidth() : 720, height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/launcher/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file + ")");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
