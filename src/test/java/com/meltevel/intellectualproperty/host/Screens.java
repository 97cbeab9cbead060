/*
 * Collects the visible texts and hints of an activity's window, and of a dialog when one is
 * showing, and prints them on one line under a numbered name. It then draws both windows into one
 * bitmap and writes it as a PNG under that name. The static counter lives for the whole process,
 * so names rise in call order.
 */
package com.meltevel.intellectualproperty.host;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Prints a screen (its class and visible texts) and draws it to a PNG under target/screens/. */
public final class Screens {
    /**
     * Numbers each printed screen; the two-digit prefix keeps the PNG files sorted in print order
     * up to 99.
     */
    private static int count;

    private Screens() {
    }

    public static void print(Activity activity, Dialog dialog) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        // The dialog's texts follow a marker entry, so the printout separates them from the
        // activity's own texts.
        if (dialog != null && dialog.isShowing()) {
            texts.add("| dialog:");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        // The counter is raised before formatting, so the first screen is 01; with count at 2 and
        // the main screen showing, the name is 03-MainActivity.
        String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
        System.out.println("SCREEN " + name + " " + texts);
        // A view not yet laid out has width or height 0, and a bitmap needs both sides positive,
        // so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Draws the dialog centred over the activity: with a 1080×1920 root and a 900×600
            // dialog, the canvas moves by 90 and 660 first.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first call; the result is ignored because the directory
        // usually exists already.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false when encoding fails; the assertion turns that into a test
            // failure.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        } catch (IOException e) {
            // print declares no checked exception, so a write error is rethrown unchecked and
            // fails the test.
            throw new IllegalStateException(e);
        }
    }

    private static void texts(View view, List<String> out) {
        // Returning here also skips every child, so nothing under a hidden or gone view is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
