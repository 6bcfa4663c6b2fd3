/*
 * Robolectric entry point that drives the app through Phone. It starts the app, or logs in when
 * the login property is set, and receives each opened screen through the onScreen hook. show
 * prints the visible texts of the screen and of any dialog still open, then draws the screen at
 * 480 by 800 into a numbered PNG. At the end it prints the last toast and what the server
 * received, and stops the server.
 */
package com.brirelin.mobile.ecobam;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app as a phone would, in Robolectric, against the office
 * server's stand-in; with -Dlogin and -Dpassword it logs in on the connection screen. Prints each
 * screen the app opens and saves a PNG of it under target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counts the saved screens. Because of the pre-increment, the first file is numbered 01.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        // Without the serverVersion system property the server keeps its own version.
        phone.server.version = System.getProperty("serverVersion", phone.server.version);
        phone.onScreen = this::show;
        System.out.println("Office server stand-in on " + phone.server.port());
        String login = System.getProperty("login");
        if (login == null) {
            phone.start();
        } else {
            System.out.println("(" + login + " is typed on the connection screen once it shows)");
            // The password defaults to empty when it is not given.
            phone.logIn(login, System.getProperty("password", ""));
        }
        System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Office server received:\n" + phone.server.state);
        phone.server.stop();
    }

    private void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " " + Phone.visibleTexts(root));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog " + Phone.visibleTexts(dialog.getWindow().getDecorView()));
        }
        // The decor view is measured and laid out at exactly 480 by 800, so the drawing fills the
        // bitmap of that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A name is the two-digit order, then the class name. For example, a third screen of class
        // ListInterventionBacActivity gives 03-ListInterventionBacActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        // Creates target/screens on first use. mkdirs does nothing when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A write failure stops the run instead of skipping the screen.
            throw new IllegalStateException(e);
        }
        System.out.println("   " + file);
    }
}
