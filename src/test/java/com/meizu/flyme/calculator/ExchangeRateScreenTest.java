package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.meizu.flyme.calculator.service.RateService;
import com.ruiwei.rv.calculator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StandInServer;

/** The exchange-rate tool: consent, the rate refresh, and the converter screen. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRateScreenTest extends Screens {
    private StandInServer server;

    @After
    public void stopServer() {
        System.clearProperty("calculator.data.server");
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the tool from the conversion page, agrees to network use, and lets RateService run. */
    private Calculator openAfterConsent() {
        Application app = RuntimeEnvironment.getApplication();
        Calculator main = Robolectric.setupActivity(Calculator.class);
        idle();
        find(main.getWindow().getDecorView(), android.widget.TextView.class, "换算").performClick();
        idle();
        find(main.getWindow().getDecorView(), android.widget.TextView.class, "汇率").performClick();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(RateService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildService(RateService.class, refresh).create().startCommand(0, 1);
        Intent tool = shadowOf(app).getNextStartedActivity();
        // the service stores the rates on its own thread: wait until the table stops growing
        for (int i = 0, last = -1, rows; i < 200 && ((rows = storedRates(app)) == 0 || rows != last); i++, last = rows) {
            idle();
        }
        Calculator screen = Robolectric.buildActivity(Calculator.class, tool).setup().get();
        idle();
        return screen;
    }

    private static int storedRates(Application app) {
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(
                "content://com.ruiwei.rv.calculator.ExchageRateProvider/exchange_rate_table"), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private static String row(Calculator screen, int line) {
        return ((EditText) screen.findViewById(line).findViewById(R.id.unit_edit)).getText().toString();
    }

    @Test
    public void serverRatesConvertAnAmount() throws Exception {
        server = new StandInServer(new File("stubs/server/data"));
        System.setProperty("calculator.data.server", server.url());
        Calculator screen = openAfterConsent();
        touch(screen.findViewById(R.id.second_line).findViewById(R.id.unit_edit));
        type(screen.getWindow().getDecorView(), "1 0 0");
        assertEquals("710", row(screen, R.id.first_line));
        assertEquals("100", row(screen, R.id.second_line));
        assertEquals("92", row(screen, R.id.third_line));
        assertEquals("15,000", row(screen, R.id.fourth_line));
    }

    @Test
    public void withoutTheServerTheBuiltInRatesAreUsedAndAFifthDecimalIsRefused() throws Exception {
        // the data server's address on this machine, with nothing listening there
        StandInServer gone = new StandInServer(new File("stubs/server/data"));
        gone.stop();
        System.setProperty("calculator.data.server", gone.url());
        Calculator screen = openAfterConsent();
        touch(screen.findViewById(R.id.second_line).findViewById(R.id.unit_edit));
        type(screen.getWindow().getDecorView(), "1 0 0");
        assertEquals("654.3014", row(screen, R.id.first_line));
        type(screen.getWindow().getDecorView(), ". 1 2 3 4 5");
        assertEquals("100.1234", row(screen, R.id.second_line));
        assertEquals("最多输入4位小数", ShadowToast.getTextOfLatestToast());
    }
}
