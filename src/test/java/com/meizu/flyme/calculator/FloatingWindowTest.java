/*
 * Exercises the floating small calculator that the Container service shows. Each test opens the
 * main Calculator with overlay drawing allowed and taps the menu item whose content description is
 * the floating-window title. It then runs Container from the intent that tap started and works on
 * the window view it adds. Opening the window finishes the main screen, and the panel's switch
 * button hands the result back to a new main screen.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.meizu.flyme.calculator.container.Container;
import com.meizu.flyme.calculator.view.ArithmeticEditText;
import com.meizu.flyme.calculator.voice.VoiceService;
import com.ruiwei.rv.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating small calculator, opened from the main screen's menu, and its voice read-out. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest extends Screens {
    private Application app;
    private Calculator calculator;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Lets the app draw over other apps for the whole test.
        ShadowSettings.setCanDrawOverlays(true);
        calculator = Robolectric.setupActivity(Calculator.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the menu's floating-window item and runs the service it starts. */
    private View openWindow() {
        View item = null;
        // The loop does not stop at the first match, so the last touchable whose description
        // equals the title is the one clicked.
        for (View v : calculator.getWindow().getDecorView().getTouchables()) {
            if (app.getString(R.string.floating_window_title).contentEquals(String.valueOf(v.getContentDescription()))) {
                item = v;
            }
        }
        item.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        Container container = Robolectric.buildService(Container.class, start).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // mView is the window Container added; the tests type on it and read its display.
        return container.mView;
    }

    @Test
    public void smallPanelCalculatesAndHandsItsStateBack() {
        View window = openWindow();
        assertEquals(true, calculator.isFinishing());
        type(window, "9 × 9 =");
        assertEquals("81", find(window, ArithmeticEditText.class, null).getText().toString());

        window.findViewById(R.id.switchbtn).performClick();
        // The switch button starts the main Calculator. Building that activity stops the Container
        // service and shows 81 in its history view.
        Intent back = shadowOf(app).getNextStartedActivity();
        Calculator main = Robolectric.buildActivity(Calculator.class, back).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Container.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("81", find(main.findViewById(R.id.history), ArithmeticEditText.class, null).getText().toString());
    }

    @Test
    public void aSecondStartLeavesOneWindow() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Counts the views already in the window manager, so the check below is relative to them.
        int shown = windows.getViews().size();
        Robolectric.buildService(Container.class, new Intent(app, Container.class)).create()
                .startCommand(0, 1).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, windows.getViews().size());
    }

    @Test
    public void voiceReadsOutTheKey() throws Exception {
        VoiceHost.install();
        View window = openWindow();
        window.findViewById(R.id.voice_btn).performClick();
        type(window, "5");
        Intent play = null;
        // Polls in real time, 50 times at 20 ms, about a second, for a started service whose
        // action is action_play. Other started services are skipped.
        for (int i = 0; i < 50 && play == null; i++) {
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && "action_play".equals(started.getAction())) {
                play = started;
            }
        }
        org.robolectric.android.controller.ServiceController<VoiceService> voice =
                Robolectric.buildService(VoiceService.class, play).create();
        // The looper is idled after create and before the play command, so work queued by create
        // runs first.
        shadowOf(Looper.getMainLooper()).idle();
        voice.startCommand(0, 1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The typed key 5 is spoken as the word five.
        assertEquals("five", shadowOf(tts).getLastSpokenText());
    }
}
