/*
 * Drives the settings screen under Robolectric: each test starts the main Calculator activity,
 * taps its settings entry, builds the SettingsActivity from the started intent, then opens the
 * privacy page or runs the manual update check. Update tests first call serve, which writes a
 * latest.json into a temporary folder, serves it locally and hands the URL over through the
 * calculator.data.server system property. stopServer clears that property and stops the server
 * after each test. The find and idle helpers are inherited from Screens.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meizu.update.component.MzUpdatePlatform;
import com.meizu.update.component.preference.ManualUpdatePreference2;
import com.ruiwei.rv.calculator.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import flyme.support.v7.app.WebViewActivity;
import server.StandInServer;

/** Settings: the privacy policy page and the manual update check against the update server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends Screens {
    /**
     * Holds the served data folder; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null when no server runs, including after serve(..., false) has already stopped it.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        // Cleared so one test's URL cannot reach the next.
        System.clearProperty("calculator.data.server");
        if (server != null) {
            server.stop();
        }
    }

    /** The update server, offering the app's own version or a newer one; or none at all. */
    private void serve(long versionCode, boolean up) throws Exception {
        // Root of the served data; the update metadata sits at update/latest.json beneath it.
        File data = folder.newFolder();
        new File(data, "update").mkdirs();
        // Only versionCode varies: 11000800 is the code theSameVersionIsUpToDate treats as
        // current, 11000900 is newer.
        Files.write(new File(data, "update/latest.json").toPath(), ("{\"packageName\":\"com.ruiwei.rv.calculator\","
                + "\"versionCode\":" + versionCode + ",\"versionName\":\"11.0.9\",\"versionDesc\":\"修复已知问题\","
                + "\"updateUrl\":\"https://update.example/c.apk\"}").getBytes("UTF-8"));
        server = new StandInServer(data);
        System.setProperty("calculator.data.server", server.url());
        // For the offline case the server is started and then stopped, so the property names a URL
        // that no longer answers.
        if (!up) {
            server.stop();
            server = null;
        }
    }

    private SettingsActivity openSettings() {
        Calculator main = Robolectric.setupActivity(Calculator.class);
        // Flushes work the activity posted while starting before the settings entry is looked up.
        idle();
        find(main.getWindow().getDecorView(), TextView.class, "设置").performClick();
        // Under Robolectric the click only records the intent, so SettingsActivity is built from
        // it by hand.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        idle();
        return screen;
    }

    /** Taps the update row and answers the network-use dialog. */
    private TextView checkUpdate(SettingsActivity settings, boolean agree) {
        // Tapping the row first asks for consent to use the network; the check starts only after
        // the positive button.
        settings.findViewById(R.id.setting_update).performClick();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the button's handler and the first status text on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView desc = settings.findViewById(R.id.setting_update_desc);
        // Polls up to 100 idle passes while the row still shows the checking text, since the
        // result arrives from background work; if it never changes, the caller's assertion sees
        // that text.
        for (int i = 0; i < 100 && desc.getText().toString().equals(settings.getString(R.string.checking_for_updates)); i++) {
            idle();
        }
        return desc;
    }

    @Test
    public void privacyPolicyOpensTheBundledPage() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.setting_policy).performClick();
        // The policy row starts a WebViewActivity; building it from this intent loads the bundled
        // page so the WebView's last URL can be read.
        Intent page = shadowOf(settings).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) find(web.getWindow().getDecorView(),
                android.webkit.WebView.class, null);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aNewerVersionIsShownWithItsDialog() throws Exception {
        serve(11000900, true);
        TextView desc = checkUpdate(openSettings(), true);
        // The row switches to the new-version label, and a dialog naming 11.0.9 is shown as well.
        assertEquals("发现新版本", desc.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(find(dialog.getWindow().getDecorView(), TextView.class, "发现新版本 11.0.9") != null);
    }

    @Test
    public void anAndroidxUpdatePreferenceHandedToTheCheckShowsTheNewVersion() throws Exception {
        serve(11000900, true);
        SettingsActivity settings = openSettings();
        // androidx preferences get the Activity wrapped in a theme
        android.content.Context themed = new android.view.ContextThemeWrapper(settings, settings.getApplicationInfo().theme);
        // Calls the update platform directly with an androidx preference instead of tapping the
        // row, so no consent dialog appears.
        MzUpdatePlatform.checkUpdateManual(themed, new ManualUpdatePreference2(themed, null));
        Dialog dialog = null;
        // Polls like checkUpdate, but waits for a dialog to exist.
        for (int i = 0; i < 100 && dialog == null; i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog != null && find(dialog.getWindow().getDecorView(), TextView.class, "发现新版本 11.0.9") != null);
    }

    @Test
    public void theSameVersionIsUpToDate() throws Exception {
        // Same versionCode as the installed app, so no update is offered.
        serve(11000800, true);
        assertEquals("已是最新版本", checkUpdate(openSettings(), true).getText().toString());
    }

    @Test
    public void withoutTheServerTheCheckEndsAsFailedAndTheVersionComesBack() throws Exception {
        serve(11000900, false);
        SettingsActivity settings = openSettings();
        TextView desc = checkUpdate(settings, true);
        // A failed check first shows the up-to-date text; after three seconds of looper time the
        // row reverts to the version label.
        assertEquals("已是最新版本", desc.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("版本 11.0.8_u", desc.getText().toString());
    }

    @Test
    public void refusingNetworkUseLeavesNoCheck() throws Exception {
        serve(11000900, true);
        SettingsActivity settings = openSettings();
        TextView desc = checkUpdate(settings, false);
        // Declining leaves the version label that the row shows before any check.
        assertEquals("版本 11.0.8_u", desc.getText().toString());
    }
}
