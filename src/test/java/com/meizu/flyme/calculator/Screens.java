package com.meizu.flyme.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.ruiwei.rv.calculator.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the screen tests: each test starts from fresh stored settings; helpers find, tap and
 * type on screens as a user does, and open the conversion page's tools.
 */
public abstract class Screens {

    /** Each test gets a new application; the settings cache must not keep the last test's store. */
    @Before
    public void freshPreferences() {
        PreferenceUtils.prefs = null;
    }

    /** The first shown text view under the view with that text. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        // A null text matches any text. When a text is given, the view must be a TextView. Parents
        // are checked before their children, and hidden views never match.
        if (type.isInstance(view) && view.isShown()
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown key with that label: a text view that is not a text field. */
    static View key(View view, String label) {
        // Text fields are excluded because they are TextViews that could hold the same text as a
        // key label.
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the keys, given by their labels, on the pad. */
    static void type(View pad, String keys) {
        // Labels are separated by single spaces: "1 0 0" taps 1, then 0, then 0.
        for (String label : keys.split(" ")) {
            key(pad, label).performClick();
            // The page is idled after each key so it updates before the next tap.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app, goes to the conversion tab, taps the tool's tile and returns its screen. */
    static Calculator open(String tile) {
        return openTool(tile).get();
    }

    /** As open, with the tool screen's controller, to pause or recreate it. */
    static ActivityController<Calculator> openTool(String tile) {
        Calculator main = Robolectric.setupActivity(Calculator.class);
        idle();
        View root = main.getWindow().getDecorView();
        find(root, TextView.class, "换算").performClick();
        idle();
        find(root, TextView.class, tile).performClick();
        // the network tools first ask for consent: it is given
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The latest dialog may already have been dismissed, so it is only answered while it
            // is still showing.
            idle();
        }
        // The tile starts a second Calculator for the tool. Robolectric does not launch it, so it
        // is built from the started intent.
        Intent tool = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<Calculator> screen = Robolectric.buildActivity(Calculator.class, tool).setup();
        idle();
        return screen;
    }

    /** The view of the tool's page of that type, after its tab is tapped. */
    static View page(Calculator screen, String tab, Class<? extends Fragment> type) {
        find(screen.getWindow().getDecorView(), TextView.class, tab).performClick();
        idle();
        // The tool's pages are child fragments of the container's fragment. The first page of the
        // given type wins, and the result is null when no such page is added.
        Fragment tool = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment page : tool.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        return null;
    }

    /** Touches the amount field of a loan or tax page, then types on the pad that it shows. */
    static void enterAmount(View page, int field, String keys) {
        // Touching the field shows the pad that the keys are typed on.
        touch(page.findViewById(field));
        type(page.findViewById(R.id.pit_button_pad), keys);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main thread's pending work, and lets background loads post their results. */
    static void idle() {
        // Five rounds of idle, real sleep, idle: work posted from other threads during the sleep
        // runs in the second idle. Each call takes about 100 ms of real time.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the cell of a grid or list that shows the text. */
    static void tapItem(AdapterView<?> list, String text) {
        View cell = find(list, TextView.class, text);
        // Climbs to the list's direct child, the row, so its position and id are passed as a real
        // tap would pass them.
        while (cell.getParent() != list) {
            cell = (View) cell.getParent();
        }
        int position = list.getPositionForView(cell);
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** A real pause, for work on other threads (the host's clock is virtual). */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void touch(View view) {
        // A single ACTION_UP at (0, 0) with time 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

}
