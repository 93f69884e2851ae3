/*
 * Hosts one screen fragment in fragment_container. Started without a tool number it shows the main
 * calculator; through openTool it shows a single tool, with each tool screen in its own activity
 * instance. onCreate finds or creates the fragment. For a new main screen, once the user has
 * allowed network use, it also starts the update check and the rate and pull services. It stops
 * the floating window's service when the application flag says that window is up, and listens for
 * the broadcast that closes this screen once the window starts. Keypad clicks, back presses, menu
 * items and the save on pause go to the fragment by its runtime type, and only the first matching
 * instanceof branch runs.
 */
package com.meizu.flyme.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meizu.flyme.calculator.container.Container;

import com.meizu.flyme.calculator.fragment.BaseFragment;
import com.meizu.flyme.calculator.fragment.CalculatorMainFragment;
import com.meizu.flyme.calculator.fragment.ExchangeRateFragment;
import com.meizu.flyme.calculator.fragment.IncomeTaxFragment;
import com.meizu.flyme.calculator.fragment.LengthConverterFragment;
import com.meizu.flyme.calculator.fragment.LoanFragment;
import com.meizu.flyme.calculator.fragment.NumSysConversionFragment;
import com.meizu.flyme.calculator.fragment.UnitConvertFragment;
import com.meizu.flyme.calculator.fragment.UnitConverterFragment;
import com.meizu.flyme.calculator.fragment.VolumeFragment;
import com.meizu.flyme.calculator.fragment.WeightConverterFragment;
import com.meizu.flyme.calculator.geo.GeoMainFragment;
import com.meizu.flyme.calculator.service.PullService;
import com.meizu.flyme.calculator.service.RateService;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.AppCompatActivity;

/**
 * The launcher screen: the main calculator and conversion pages, or, started by openTool, one
 * tool. The keypads' android:onClick keys reach the shown screen through onKeyClick.
 */
public class Calculator extends AppCompatActivity {
    /** Sent by the floating window's service once its window is up. */
    public static final String ACTION_FLOATING_WINDOW_START = "com.meizu.flyme.calculator.action.FLOATING_WINDOW_START";
    /**
     * Intent extra that carries the tool number createScreen reads; when the extra is absent the
     * number is 0, which gives the main screen.
     */
    private static final String EXTRA_TOOL = "tool";

    /**
     * The only screen fragment this activity shows. onCreate sets it either from the fragment
     * manager or from a new fragment, and every dispatch method below reads it.
     */
    private Fragment fragment;

    /** Closes this screen once the floating window has taken over. */
    private final BroadcastReceiver floatingWindowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The floating window replaces this screen, so this screen is closed rather than left
            // in the back stack behind it.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_activity);
        // After the activity is recreated, the fragment manager has already re-added the fragment,
        // so looking it up first avoids adding a second copy on top.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            // A number that createScreen does not list, such as 1 or 10, falls to its default
            // branch, just like a missing extra.
            fragment = createScreen(getIntent().getIntExtra(EXTRA_TOOL, 0));
            // commitNow attaches the fragment at once, so it is already in place when
            // setUserVisibleHint and invalidateOptionsMenu use it below.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
            // The main screen looks for a new version, and refreshes the rates when they are due,
            // once the user has allowed network use.
            if (fragment instanceof CalculatorMainFragment
                    && PreferenceUtils.getPreferences(this).getBoolean("store_choose", false)) {
                CalculatorUtils.checkUpdate(this, new Handler(Looper.getMainLooper()));
                RateService.startIfDue(this);
                PullService.startPullIfAvailable(this);
            }
        }
        // A tool shown on its own is the visible page, as a pager would tell its pages.
        fragment.setUserVisibleHint(true);
        // The menu depends on the fragment's type (see onCreateOptionsMenu), so it is rebuilt now
        // that the fragment is known.
        invalidateOptionsMenu();
        // Back from the floating window: it closes and this screen shows the state it saved.
        CalculatorApplication application = CalculatorApplication.getInstance();
        if (application.isFloatingWindowShowing) {
            // Stopping the service and clearing the flag together keep the flag in step with the
            // window. The flag lives on the application, so it outlives the activity that set it.
            stopService(new Intent(this, Container.class));
            application.isFloatingWindowShowing = false;
        }
        // The receiver stays registered for the activity's whole life and is removed in onDestroy,
        // so the start broadcast can close this screen even while it is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(floatingWindowReceiver,
                new IntentFilter(ACTION_FLOATING_WINDOW_START));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the broadcast manager does not keep holding
        // this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(floatingWindowReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the main calculator gets the floating-window and settings items; tool screens add
        // nothing here.
        if (fragment instanceof CalculatorMainFragment) {
            menu.add(Menu.NONE, R.id.menu_floating_window, 0, R.string.floating_window_title)
                    .setIcon(com.meizu.common.res.R.drawable.mz_titlebar_ic_floating_window);
            menu.add(Menu.NONE, R.id.menu_setting, 1, R.string.menu_setting_title);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** Opens the floating small calculator, once the user has allowed drawing over other apps. */
    private void startFloatingWindow() {
        // Without the overlay permission, the system's settings page for this package opens
        // instead, and the user has to pick the menu item again after granting it.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            return;
        }
        // The calculator's state is saved first, so the small window starts from it.
        saveState();
        // The flag is set before the service starts, so a Calculator created while the window is
        // up stops the service in onCreate and takes over again.
        CalculatorApplication.getInstance().isFloatingWindowShowing = true;
        startService(new Intent(this, Container.class));
    }

    /** The screen of a tool number of the conversion page (CombinationFragment); 0 is the main screen. */
    private Fragment createScreen(int tool) {
        // Tool numbers not listed here, such as 1 and 10, reach default and show the main
        // calculator.
        switch (tool) {
            case 2:
                return new ExchangeRateFragment();
            case 3:
                return new IncomeTaxFragment();
            case 4:
                return new LoanFragment();
            case 5:
                return new UnitConvertFragment();
            case 6:
                return new WeightConverterFragment();
            case 7:
                return new VolumeFragment();
            case 8:
                return new LengthConverterFragment();
            case 9:
                return new NumSysConversionFragment();
            case 11:
                return new GeoMainFragment();
            default:
                return new CalculatorMainFragment();
        }
    }

    /** Opens a tool of the conversion page on its own screen, above this one. */
    public void openTool(int tool) {
        // Each call starts a new Calculator, whose onCreate reads the extra and shows only that
        // tool; the current screen stays below it in the back stack.
        startActivity(new Intent(this, Calculator.class).putExtra(EXTRA_TOOL, tool));
    }

    /**
     * The keypad layouts name this method in android:onClick, so it must stay public and take a
     * single View. Only the first branch whose type matches runs, and a fragment of none of these
     * types ignores the key.
     */
    public void onKeyClick(View view) {
        if (fragment instanceof CalculatorMainFragment) {
            ((CalculatorMainFragment) fragment).dispatchClick(view);
        } else if (fragment instanceof LoanFragment) {
            ((LoanFragment) fragment).dispatchClick(view);
        } else if (fragment instanceof IncomeTaxFragment) {
            ((IncomeTaxFragment) fragment).dispatchClick(view);
        } else if (fragment instanceof GeoMainFragment) {
            ((GeoMainFragment) fragment).handleTabClick(view);
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onClick(view);
        } else if (fragment instanceof UnitConverterFragment) {
            ((UnitConverterFragment) fragment).onClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        // Each check returns true when the fragment has used the back press itself; only then is
        // the activity's own back handling skipped. && binds tighter than ||, so each type test
        // guards its own cast.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isInputEnabled()
                || fragment instanceof GeoMainFragment && ((GeoMainFragment) fragment).dismissMoreMenu()
                || fragment instanceof UnitConverterFragment && ((UnitConverterFragment) fragment).isUnitPadEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow of a tool screen goes through the same back handling, so an open grid
            // or pad is closed before the screen is left.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_floating_window) {
            startFloatingWindow();
            return true;
        } else if (item.getItemId() == R.id.menu_setting) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the stored state current whether the user leaves the app,
        // rotates the screen or opens the floating window, which starts from that state.
        saveState();
    }

    /**
     * Stores the shown fragment's state through a method chosen by its type. For a
     * UnitConverterFragment that no earlier branch catches, such as ExchangeRateFragment's
     * setContext, this writes the focused row, the row units and the typed amount to preferences.
     */
    private void saveState() {
        if (fragment instanceof CalculatorMainFragment) {
            ((CalculatorMainFragment) fragment).notifyFragmentResume();
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onAttachContext(this);
        } else if (fragment instanceof UnitConverterFragment) {
            ((UnitConverterFragment) fragment).setContext(this);
        } else if (fragment instanceof GeoMainFragment) {
            ((GeoMainFragment) fragment).saveSelectedTab();
        }
    }
}
