package com.meizu.flyme.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.StandInServer;

/**
 * Starts the app with Robolectric as the Android host (the manifest's application and launcher
 * activity), with the voice assistant stand-in installed as the device would have it and the data
 * and update server stand-in on this machine, and prints what the first screen shows.
 * Run: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(new File("stubs/server/data"));
        System.setProperty("calculator.data.server", server.url());
        VoiceHost.install();
        Calculator activity = Robolectric.setupActivity(Calculator.class);
        // Runs the work posted during startup before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println("---- " + activity.getClass().getSimpleName() + " ----\n" + screen.toString().trim());
        server.stop();
    }

    /** One line per row of shown texts: the bar and its tabs, the input, each row of keys. */
    private static void print(View view, StringBuilder screen) {
        // Hidden views and views with no on-screen area are skipped along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // An input gets its own bracketed line and a selected text is marked with "*". A content
        // description is printed only for a leaf view without text.
        if (view instanceof EditText) {
            screen.append("\n[").append(((TextView) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(((TextView) view).getText()).append(view.isSelected() ? "* " : "  ");
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            screen.append(view.getContentDescription()).append("  ");
        }
        if (view instanceof ViewGroup) {
            // A horizontal LinearLayout ends its line after its children, unless a line was just
            // ended.
            boolean row = view instanceof android.widget.LinearLayout
                    && ((android.widget.LinearLayout) view).getOrientation() == android.widget.LinearLayout.HORIZONTAL;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
            if (row && screen.length() > 0 && screen.charAt(screen.length() - 1) != '\n') {
                screen.append('\n');
            }
        }
    }
}
