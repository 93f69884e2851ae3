/*
 * Tests the housing-loan tool's commercial, fund and combined pages, opened through openTool or
 * through the conversion page and its consent dialog. Amounts are typed in units of ten thousand,
 * so "1 0 0" is the 1,000,000 of AMOUNT. Expected figures are computed here from the long-term
 * base rate LoanRateRepository returns, so they follow whatever rates it holds. One test pulls
 * rates from a StandInServer through PullService and turns the rate picker's wheel. Another
 * follows the detail link to HLResultActivity and its schedule.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meizu.flyme.calculator.finance.Range;
import com.meizu.flyme.calculator.fragment.AccumulationFundLoanFragment;
import com.meizu.flyme.calculator.fragment.CombinedLoanFragment;
import com.meizu.flyme.calculator.fragment.CommercialLoanFragment;
import com.meizu.flyme.calculator.service.PullService;
import com.meizu.flyme.calculator.util.LoanRateRepository;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.view.houseloan.HLResultActivity;
import com.ruiwei.rv.calculator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The housing-loan tool: its three pages, the rates, and the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class LoanScreenTest extends Screens {
    /**
     * The principal that "1 0 0" on the amount pad stands for.
     */
    private static final double AMOUNT = 1000000;
    /**
     * Set only by the test that runs a server; stopServer stops it.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        // Cleared so that this address does not reach a later test.
        System.clearProperty("calculator.data.server");
        if (server != null) {
            server.stop();
        }
    }

    /** The rates the pages use: index 4 holds the rates for more than five years. */
    private static Range longTermRates() {
        // getMinValue of this range is the base rate in percent; the tests divide it by 100 and by
        // 12 to get a monthly rate.
        return LoanRateRepository.getInstance().getRates(RuntimeEnvironment.getApplication()).get(4);
    }

    /** Taps the commercial rate row and returns the picker it opens. */
    private static AlertDialog ratePicker(View page) {
        ((View) find(page, TextView.class, "商贷利率").getParent()).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Scrolls the picker's wheel one step down. */
    private static AlertDialog stepDown(AlertDialog picker) {
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        // The wheel must hold focus for the key event to reach it.
        wheel.requestFocus();
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // Ten passes of 100 ms each, with computeScroll between them, let the scroll run to its
        // end before the dialog is used.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
        return picker;
    }

    private static String money(double value) {
        // Two decimals, the form the result views show.
        return String.format("%.2f", value);
    }

    @Test
    public void equalInstalmentsOverTwentyYearsAndTheirSchedule() {
        // positions saved by an earlier visit: equal principal, 20 years, the base rate
        PreferenceUtils.saveCommercialLoan(RuntimeEnvironment.getApplication(), 1, 15, 7);
        ActivityController<Calculator> controller = openTool("房贷");
        Calculator screen = controller.get();
        View page = page(screen, "商业贷款", CommercialLoanFragment.class);
        // The saved term position shows as 20 years, so the schedule has 240 months.
        assertNotNull(find(page, TextView.class, "20 年"));

        ((View) find(page, TextView.class, "还款方式").getParent()).performClick();
        idle();
        ListView methods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // List position 0 is equal instalments, replacing the saved equal-principal method.
        methods.performItemClick(null, 0, 0);
        idle();
        enterAmount(page, R.id.input_layout, "1 0 0");

        // Annuity over 240 months: monthly = P·r·g/(g−1) with g = (1+r)^240.
        double rate = longTermRates().getMinValue() / 100 / 12;
        double growth = Math.pow(1 + rate, 240);
        double monthly = AMOUNT * rate * growth / (growth - 1);
        assertEquals("每月月供(元)", text(page, R.id.result_label));
        assertEquals(money(monthly), text(page, R.id.result_text));

        page.findViewById(R.id.detail_text).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(HLResultActivity.class.getName(), detail.getComponent().getClassName());
        HLResultActivity details = Robolectric.buildActivity(HLResultActivity.class, detail).setup().get();
        idle();
        assertEquals(money(monthly), ((TextView) details.findViewById(R.id.payment)).getText().toString());
        // The total line is 240 times the monthly payment, with two decimals.
        assertEquals("还款总额 " + money(monthly * 240) + " 元", ((TextView) details.findViewById(R.id.total)).getText().toString());
        ListAdapter schedule = ((ListView) details.findViewById(R.id.schedule)).getAdapter();
        assertEquals(240, schedule.getCount());
        double paid = 0;
        for (int i = 0; i < schedule.getCount(); i++) {
            paid += Double.parseDouble(((Map<?, ?>) schedule.getItem(i)).get("payment").toString());
        }
        // The rows' payments may each be rounded, so their sum may differ from 240 payments by up
        // to 1.
        assertEquals(monthly * 240, paid, 1);

        find(details.getWindow().getDecorView(), TextView.class, "等额本金").performClick();
        idle();
        assertEquals("首月月供(元)", ((TextView) details.findViewById(R.id.payment_label)).getText().toString());
        // Equal principal's first month is a 240th of the principal plus one month's interest on
        // the whole.
        assertEquals(money(AMOUNT / 240 + AMOUNT * rate), ((TextView) details.findViewById(R.id.payment)).getText().toString());

        // leaving the screen keeps the chosen method for the next visit
        controller.pause();
        // The default of 1 means that reading 0 proves the method was written when the screen
        // paused.
        assertEquals(0, PreferenceUtils.getPreferences(screen).getInt("loan_commercial_type_key", 1));
    }

    @Test
    public void equalPrincipalShowsTheFirstMonthAndTheMonthlyDecrease() {
        Calculator screen = openTool("房贷").get();
        View page = page(screen, "商业贷款", CommercialLoanFragment.class);
        enterAmount(page, R.id.input_layout, "1 0 0");

        // the first visit: equal principal over 10 years at the base rate
        double rate = longTermRates().getMinValue() / 100 / 12;
        assertEquals("首月月供(元)", text(page, R.id.result_label));
        assertEquals(money(AMOUNT / 120 + AMOUNT * rate), text(page, R.id.result_text));
        assertEquals("每月递减(元)", text(page, R.id.result_label2));
        // The monthly decrease is one month's interest on a 120th of the principal: P/120 × r.
        assertEquals(money(AMOUNT / 120 * rate), text(page, R.id.result_text2));
    }

    @Test
    public void theCombinedLoanSumsItsTwoParts() {
        Calculator screen = openTool("房贷").get();
        View commercial = page(screen, "商业贷款", CommercialLoanFragment.class);
        enterAmount(commercial, R.id.input_layout, "5 0");
        // The first-month figure for 500,000 commercial, read from the page as shown.
        double commercialFirst = Double.parseDouble(text(commercial, R.id.result_text));
        View fund = page(screen, "公积金贷款", AccumulationFundLoanFragment.class);
        enterAmount(fund, R.id.input_layout, "3 0");
        double fundFirst = Double.parseDouble(text(fund, R.id.result_text));

        View combined = page(screen, "组合贷款", CombinedLoanFragment.class);
        enterAmount(combined, R.id.input_layout, "5 0");
        enterAmount(combined, R.id.input_layout2, "3 0");
        // Each figure is rounded to cents, so their sum may be off by 0.01 plus float slack; hence
        // the 0.011 tolerance.
        assertEquals(commercialFirst + fundFirst, Double.parseDouble(text(combined, R.id.result_text)), 0.011);
    }

    @Test
    public void emptyAmountShowsNoResultAndBackClosesThePadFirst() {
        Calculator screen = openTool("房贷").get();
        View page = page(screen, "商业贷款", CommercialLoanFragment.class);
        enterAmount(page, R.id.input_layout, "8");
        // Any amount shows the detail link.
        assertTrue(page.findViewById(R.id.detail_text).isShown());
        page.findViewById(R.id.del).performClick();
        idle();
        // Deleting the only digit leaves no amount, so the result resets to 0.00 and the link
        // hides.
        assertEquals("0.00", text(page, R.id.result_text));
        assertFalse(page.findViewById(R.id.detail_text).isShown());

        screen.onBackPressed();
        idle();
        // The first back only hides the pad; the second finishes the screen.
        assertFalse(page.findViewById(R.id.pit_button_pad).isShown());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratesPulledFromTheDataServerFillTheRatePickers() throws Exception {
        server = new StandInServer(new File("stubs/server/data"));
        System.setProperty("calculator.data.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        Calculator main = Robolectric.setupActivity(Calculator.class);
        idle();
        find(main.getWindow().getDecorView(), TextView.class, "换算").performClick();
        idle();
        find(main.getWindow().getDecorView(), TextView.class, "房贷").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent pull = shadowOf(app).getNextStartedService();
        // Started services are taken in order until PullService, skipping any others started on
        // consent.
        while (!PullService.class.getName().equals(pull.getComponent().getClassName())) {
            pull = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(PullService.class, pull).create().startCommand(0, 1);
        // Idles up to 200 times, until PullService has stored the loan data in preferences.
        for (int i = 0; i < 200 && PreferenceUtils.getLoanData(app).isEmpty(); i++) {
            idle();
        }
        // The tool's screen is built only after the data is stored, so it opens with the pulled
        // rates.
        Calculator screen = Robolectric.buildActivity(Calculator.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        View page = page(screen, "商业贷款", CommercialLoanFragment.class);
        // 3.95% is the base rate in the server's data.
        assertNotNull(find(page, TextView.class, "基准利率 (3.95%)"));
        // a step scrolled in a picker closed unconfirmed is not taken when it is confirmed later
        stepDown(ratePicker(page)).cancel();
        ratePicker(page).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(find(page, TextView.class, "基准利率 (3.95%)"));
        // one step down the wheel: 1.05 times the base rate
        stepDown(ratePicker(page)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // One step down gives 3.95 × 1.05 = 4.1475, shown as 4.15%.
        assertNotNull(find(page, TextView.class, "1.05倍 (4.15%)"));
        enterAmount(page, R.id.input_layout, "1 0 0");
        // 100 on the default 10-year equal principal: P/120 + P × 3.95 × 1.05 / 100 / 12.
        assertEquals(money(AMOUNT / 120 + AMOUNT * 3.95 * 1.05 / 100 / 12), text(page, R.id.result_text));
    }
}
