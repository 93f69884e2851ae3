/*
 * Tests the exchange-rate tool from consent to conversion. Each test opens the tool through the
 * conversion page and accepts the network consent dialog. The tool screen is built from the
 * started activity first, and only then is the started RateService run by hand. The test then
 * idles until the provider's rate rows stop changing, so the screen must pick up rates stored
 * after it opened. The system property calculator.data.server points at a running StandInServer on
 * the stubs data, or at one already stopped so that the built-in rates are used.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meizu.flyme.calculator.service.PullService;
import com.meizu.flyme.calculator.service.RateService;
import com.ruiwei.rv.calculator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StandInServer;

/** The exchange-rate tool: consent, the rate refresh, and the converter screen. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRateScreenTest extends Screens {
    /**
     * Set only by tests that keep a server running; stopServer stops it after the test.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        // Cleared so that the address set by this test does not reach a later test.
        System.clearProperty("calculator.data.server");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Opens the tool from the conversion page and agrees to network use; as on a device, the
     * screen is open before RateService has stored the rates.
     */
    private Calculator openAfterConsent() {
        Application app = RuntimeEnvironment.getApplication();
        Calculator main = Robolectric.setupActivity(Calculator.class);
        idle();
        // The conversion page is reached through its 换算 label, and the tool through its 汇率 entry.
        find(main.getWindow().getDecorView(), android.widget.TextView.class, "换算").performClick();
        idle();
        find(main.getWindow().getDecorView(), android.widget.TextView.class, "汇率").performClick();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The refresh intent is taken here but run only after the screen is set up, so the screen
        // first reads an empty table.
        Intent refresh = shadowOf(app).getNextStartedService();
        Calculator screen = Robolectric.buildActivity(Calculator.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        runRateService(refresh);
        return screen;
    }

    /** Runs the started RateService, and waits until the table stops growing. */
    private static void runRateService(Intent refresh) {
        // Fails at once if the first started service is not RateService.
        assertEquals(RateService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildService(RateService.class, refresh).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        // Idles up to 200 times and stops once the row count is non-zero and equal to the previous
        // pass. For example, counts 0, 0, 12, 30, 30 stop at the second 30.
        for (int i = 0, last = -1, rows; i < 200 && ((rows = storedRates(app)) == 0 || rows != last); i++, last = rows) {
            idle();
        }
        idle();
    }

    private static int storedRates(Application app) {
        // The cursor is closed by try-with-resources; its count is the number of stored rate rows.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(
                "content://com.ruiwei.rv.calculator.ExchageRateProvider/exchange_rate_table"), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private static String row(Calculator screen, int line) {
        return ((EditText) screen.findViewById(line).findViewById(R.id.unit_edit)).getText().toString();
    }

    /** The rates are stored after the screen has read the empty table: it reads them again. */
    @Test
    public void serverRatesStoredWhileTheScreenIsOpenConvertAnAmount() throws Exception {
        server = new StandInServer(new File("stubs/server/data"));
        System.setProperty("calculator.data.server", server.url());
        Calculator screen = openAfterConsent();
        touch(screen.findViewById(R.id.second_line).findViewById(R.id.unit_edit));
        type(screen.getWindow().getDecorView(), "1 0 0");
        // With 100 in the second row, the server's rates give 7.1, 0.92 and 150 per unit in the
        // other rows.
        assertEquals("710", row(screen, R.id.first_line));
        assertEquals("100", row(screen, R.id.second_line));
        assertEquals("92", row(screen, R.id.third_line));
        assertEquals("15,000", row(screen, R.id.fourth_line));
    }

    @Test
    public void withoutTheServerTheBuiltInRatesAreUsedAndAFifthDecimalIsRefused() throws Exception {
        // the data server's address on this machine, with nothing listening there
        StandInServer gone = new StandInServer(new File("stubs/server/data"));
        // Stopping the server at once leaves a local address where connections fail, so the
        // refresh gets no rates.
        gone.stop();
        System.setProperty("calculator.data.server", gone.url());
        Calculator screen = openAfterConsent();
        touch(screen.findViewById(R.id.second_line).findViewById(R.id.unit_edit));
        type(screen.getWindow().getDecorView(), "1 0 0");
        // The built-in rates give four decimals, and a fifth typed decimal is refused with a
        // toast.
        assertEquals("654.3014", row(screen, R.id.first_line));
        type(screen.getWindow().getDecorView(), ". 1 2 3 4 5");
        assertEquals("100.1234", row(screen, R.id.second_line));
        assertEquals("最多输入4位小数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratesLeftBuiltInAtTheFirstConsentAreFetchedAtTheNextStart() throws Exception {
        StandInServer gone = new StandInServer(new File("stubs/server/data"));
        gone.stop();
        System.setProperty("calculator.data.server", gone.url());
        // This first consent leaves the built-in rates, since no server answers.
        openAfterConsent();
        server = new StandInServer(new File("stubs/server/data"));
        System.setProperty("calculator.data.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // Clears the services started so far, so the next ones taken come from this start.
        shadowOf(app).clearStartedServices();
        Calculator main = Robolectric.setupActivity(Calculator.class);
        idle();
        Intent refresh = shadowOf(app).getNextStartedService();
        // This start queues the rate refresh first and PullService second; this line takes the
        // second.
        assertEquals(PullService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        runRateService(refresh);
        // the update check may open its page: only the tool's screen is taken
        shadowOf(app).clearNextStartedActivities();
        find(main.getWindow().getDecorView(), TextView.class, "换算").performClick();
        idle();
        find(main.getWindow().getDecorView(), TextView.class, "汇率").performClick();
        Calculator screen = Robolectric.buildActivity(Calculator.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        touch(screen.findViewById(R.id.second_line).findViewById(R.id.unit_edit));
        type(screen.getWindow().getDecorView(), "1 0 0");
        // 710 comes from the server's rates, so the refresh at this start replaced the built-in
        // table.
        assertEquals("710", row(screen, R.id.first_line));
    }

    /** Each section of the currency grid starts its own row, and a tap picks the tapped currency. */
    @Test
    public void currencySectionsStartTheirOwnRows() throws Exception {
        Intent tool = openAfterConsent().getIntent();
        // a second visit whose read of the stored rates ends before the grid is first measured
        ActivityController<Calculator> second = Robolectric.buildActivity(Calculator.class, tool).create().start().resume();
        idle();
        Calculator screen = second.visible().get();
        screen.findViewById(R.id.first_line).performClick();
        idle();
        GridView grid = screen.findViewById(R.id.coin_grid);
        ListAdapter cells = grid.getAdapter();
        // The header check below relies on this width of three columns.
        assertEquals(3, grid.getNumColumns());
        for (int i = 0; i < cells.getCount(); i++) {
            // a header (type 2) opens a row, and blanks (type 1) fill the row after it
            if (cells.getItemViewType(i) == 2) {
                assertEquals(0, i % 3);
                assertEquals(1, cells.getItemViewType(i + 1));
                assertEquals(1, cells.getItemViewType(i + 2));
            }
        }
        // Index 0 is the first header and 1–2 are its blanks, so the first currency sits at index
        // 3.
        assertEquals("人民币", cells.getItem(3));
        tapItem(grid, "港币");
        // The grid was opened from the first row, so the tapped currency's code appears in that
        // row's unit_key.
        assertEquals("HKD", ((TextView) screen.findViewById(R.id.first_line).findViewById(R.id.unit_key)).getText().toString());
    }
}
