/*
 * Drives the income tax tool through its screens under Robolectric: each test opens the tool with
 * the base class's helpers, picks the monthly or bonus page, types an amount on the pad and
 * compares the shown net income with a value worked out here or written out. Robolectric only
 * records started services and activities, so the tests start them by hand: runPull runs the
 * recorded PullService request, and the city picker, help and detail screens are built from the
 * recorded intents. The last test swaps in a geocoder and a local data server. stopServer undoes
 * the server's settings after each test.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.flyme.calculator.finance.Station;
import com.meizu.flyme.calculator.fragment.CalculatorFragment2;
import com.meizu.flyme.calculator.fragment.TaxCalculatorFragment;
import com.meizu.flyme.calculator.service.PullService;
import com.meizu.flyme.calculator.view.tax.CityActivity;
import com.meizu.flyme.calculator.view.tax.PITResultActivity;
import com.meizu.flyme.calculator.view.tax.SpecDeducDescActivity;
import com.ruiwei.rv.calculator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The income tax tool: monthly salary, year-end bonus, the detail screen and the city picker. */
@RunWith(RobolectricTestRunner.class)
public class TaxScreenTest extends Screens {
    /**
     * Stays null except in the test that starts a server, so stopServer has nothing to stop in the
     * other tests.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        // System properties belong to the JVM and outlive each test's application, so the server
        // address is cleared before the next test runs.
        System.clearProperty("calculator.data.server");
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the app's next PullService request for that action. */
    private static void runPull(String action) {
        // getNextStartedService removes intents in start order, so requests for other actions are
        // skipped and lost; if none matches, pull ends up null and getAction throws.
        Application app = RuntimeEnvironment.getApplication();
        Intent pull = shadowOf(app).getNextStartedService();
        while (!("com.meizu.flyme.calculator.service.action." + action).equals(pull.getAction())) {
            pull = shadowOf(app).getNextStartedService();
        }
        // The service is created and started with flags 0 and start id 1, as if the system had
        // delivered the intent.
        Robolectric.buildService(PullService.class, pull).create().startCommand(0, 1);
        // Ten idle rounds are fifty main-loop passes with 20 ms real sleeps, about a second, for
        // the service's background work to post its results.
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** Taps the city row, and returns the city picker once the pulled cities are listed. */
    private static CityActivity openCities(Calculator screen, View page) {
        page.findViewById(R.id.my_city_layout).performClick();
        // Advances the paused main looper's clock by half a second, so that delayed posts from the
        // tap run before the picker's intent is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        CityActivity cities = Robolectric.buildActivity(CityActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The picker is set up before the fund data is pulled, and the cities appear once the
        // pull's results are posted.
        runPull("PULL_INSURANCE_FUND_DATA");
        return cities;
    }

    /** The cities that the list holds. */
    private static List<String> cities(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only Station items are collected, so any other item the adapter returns is left out;
            // a Station's code is the city name, such as 北京.
            if (list.getItemAtPosition(i) instanceof Station) {
                codes.add(((Station) list.getItemAtPosition(i)).getCode());
            }
        }
        return codes;
    }

    /** Net monthly income in January: personal insurance at the rates in percent, then the 3% bracket. */
    private static String net(double salary, double rates, double deduction) {
        // Worked example: salary 20000 at 17.5% gives insurance 3500, taxable 20000 − 3500 − 5000
        // = 11500, tax 345, net 16155, shown as "16,155.00". A single 3% rate is applied, so this
        // only matches the app while the taxable part stays in that bracket.
        double insurance = salary * rates / 100;
        double tax = (salary - insurance - 5000 - deduction) * 0.03;
        return String.format("%,.2f", salary - insurance - tax);
    }

    @Test
    public void aPickedCityGivesItsNetIncome() {
        Calculator screen = open("个税");
        View page = page(screen, "固定月薪", CalculatorFragment2.class);
        // The update text on the monthly page comes from this pull's result.
        runPull("PULL_INSURANCE_UPDATE_DESC");
        assertEquals("数据更新于2020年12月", text(page, R.id.pit_update_desc));

        CityActivity cities = openCities(screen, page);
        tapItem((ListView) cities.findViewById(R.id.cities_list), "上海");
        // The chosen city comes back from the picker and shows in the city row of the original
        // page.
        assertEquals("上海", find(page.findViewById(R.id.my_city_layout), TextView.class, "上海").getText().toString());
        enterAmount(page, R.id.income_input_layout, "2 0 0 0 0");
        // Shanghai: housing fund 7, medical 2, pension 8, unemployment 0.5
        assertEquals(net(20000, 17.5, 0), text(page, R.id.pit_obtained_income));
    }

    @Test
    public void aSpecialDeductionLowersTheTaxAndTheDetailShowsTheFigures() {
        Calculator screen = open("个税");
        View page = page(screen, "固定月薪", CalculatorFragment2.class);
        enterAmount(page, R.id.income_input_layout, "2 0 0 0 0");
        // Beijing, the first visit's city: housing fund 12, medical 2, pension 8, unemployment 0.2
        assertEquals(net(20000, 22.2, 0), text(page, R.id.pit_obtained_income));

        // Tapping the section's title opens it. The children's education row then selects one
        // item, and the tax is recalculated at once: taxable 9560, tax 286.80, net 15,273.20.
        page.findViewById(R.id.special_deduction_layout).findViewById(R.id.title_layout).performClick();
        idle();
        page.findViewById(R.id.children_education_layout).performClick();
        idle();
        assertEquals("已选1项", text(page.findViewById(R.id.special_deduction_layout), R.id.summary));
        assertEquals(net(20000, 22.2, 1000), text(page, R.id.pit_obtained_income));

        page.findViewById(R.id.pit_spec_deduc_desc).performClick();
        SpecDeducDescActivity helpScreen = Robolectric.buildActivity(SpecDeducDescActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        WebView help = helpScreen.findViewById(R.id.content_webview);
        // The help text is checked through the data last passed to loadDataWithBaseURL, not
        // through any rendered page.
        assertTrue(shadowOf(help).getLastLoadDataWithBaseURL().data.contains("子女教育"));

        page.findViewById(R.id.pit_detail_text).performClick();
        PITResultActivity detail = Robolectric.buildActivity(PITResultActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(net(20000, 22.2, 1000), text(detail.getWindow().getDecorView(), R.id.result_text));
        assertEquals("20000.00元", text(detail.getWindow().getDecorView(), R.id.pre_tax_amount));
        // The detail figures match the trace: tax 9560 × 3% = 286.80, insurance 20000 × 22.2% =
        // 4440, and housing fund 20000 × 12% = 2400.
        assertEquals("286.80元", text(detail.getWindow().getDecorView(), R.id.personal_tax));
        assertEquals("4440.00元", text(detail.getWindow().getDecorView(), R.id.insurance_sum));
        assertEquals("2400.00元", text(detail.getWindow().getDecorView(), R.id.accumulation_fund));
    }

    @Test
    public void theInsuranceBaseStopsAtTheCityUpperLimitAndAnEmptyIncomeShowsNoResult() {
        Calculator screen = open("个税");
        View page = page(screen, "固定月薪", CalculatorFragment2.class);
        enterAmount(page, R.id.income_input_layout, "4 0 0 0 0");
        // Beijing's upper limit 27849 is the insurance base
        double insurance = 27849 * 0.222;
        assertEquals(String.format("%,.2f", 40000 - insurance - (40000 - insurance - 5000) * 0.03),
                text(page, R.id.pit_obtained_income));

        // Five presses of the delete key remove the five digits typed. With an empty amount the
        // result reads 0.00 and the detail link is hidden.
        for (int i = 0; i < 5; i++) {
            page.findViewById(R.id.del).performClick();
            idle();
        }
        assertEquals("", text(page, R.id.income_input_layout));
        assertEquals("0.00", text(page, R.id.pit_obtained_income));
        assertFalse(page.findViewById(R.id.pit_detail_text).isShown());
    }

    @Test
    public void aBonusOf36000() {
        Calculator screen = open("个税");
        View page = page(screen, "年终奖", TaxCalculatorFragment.class);
        enterAmount(page, R.id.income_input_layout, "3 6 0 0 0");
        // 36000 × 3% = 1080. The tax is shown without grouping, while the net 36000 − 1080 is
        // shown grouped.
        assertEquals("1080.00", text(page, R.id.personal_tax));
        assertEquals("34,920.00", text(page, R.id.pit_obtained_income));
    }

    /** The device's geocoder, as it answers in Shanghai. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        /**
         * Ignores the coordinates and maxResults. It always answers one address whose city and
         * province read 上海市, while the picker is expected to list the code 上海.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            address.setAdminArea("上海市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShanghaiGeocoder.class)
    public void theCitiesComeFromTheServerElseFromTheAssetAndTheLocatedOneIsPinned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants the app cannot reach the network or the location service.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // the device is in Shanghai
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only a last known network fix is set, so the location comes from that cached value and
        // no live update is needed.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        Calculator screen = open("个税");
        View page = page(screen, "固定月薪", CalculatorFragment2.class);
        CityActivity cities = openCities(screen, page);
        ListView list = cities.findViewById(R.id.cities_list);
        // With no server address set, the cities come from the bundled data, which has 北京 but not
        // 杭州.
        assertTrue(cities(list).contains("北京"));
        assertFalse(cities(list).contains("杭州"));
        // The located city is pinned as a list header that can arrive after the list. The loop
        // waits up to 20 idle rounds, about two seconds, and stops as soon as a header exists.
        for (int i = 0; i < 20 && list.getHeaderViewsCount() == 0; i++) {
            idle();
        }
        // the pinned row above the list is the located city
        assertEquals("上海", ((Station) list.getItemAtPosition(0)).getCode());
        // Closing the picker lets the second openCities build a fresh one, which then reads the
        // server's data.
        cities.finish();

        // The server serves the files under stubs/server/data, and the property gives the app its
        // address.
        server = new StandInServer(new File("stubs/server/data"));
        System.setProperty("calculator.data.server", server.url());
        cities = openCities(screen, page);
        list = cities.findViewById(R.id.cities_list);
        assertTrue(cities(list).contains("杭州"));
        tapItem(list, "北京");
        // the server's limits for Beijing: the base of 40000 stops at 33891
        enterAmount(page, R.id.income_input_layout, "4 0 0 0 0");
        // 33891 × 0.222 = 7523.802, taxable 27476.198, tax 824.286, net 31,651.91.
        double insurance = 33891 * 0.222;
        assertEquals(String.format("%,.2f", 40000 - insurance - (40000 - insurance - 5000) * 0.03),
                text(page, R.id.pit_obtained_income));
    }
}
