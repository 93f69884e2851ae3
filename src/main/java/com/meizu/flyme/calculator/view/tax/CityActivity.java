/*
 * Lets the user pick a city from a list of Station items and broadcasts the choice back. onCreate
 * starts PullService and builds an empty list. CityResultReceiver, registered only between
 * onResume and onPause, fills the list when the city broadcast arrives. It then starts location,
 * first asking for permissions if needed. A location success pins the matching city as a list
 * header, and a location failure offers the system location settings. Tapping a row or the header
 * sends SELECT_CITY with the chosen Station and finishes the activity.
 */
package com.meizu.flyme.calculator.view.tax;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meizu.common.R;
import com.meizu.flyme.calculator.adapter.CityListAdapter;
import com.meizu.flyme.calculator.finance.Station;
import com.meizu.flyme.calculator.service.PullService;
import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.LocationHelper;
import com.meizu.flyme.calculator.util.PermissionUtils;
import com.meizu.flyme.calculator.util.WindowUtils;
import com.meizu.flyme.calculator.view.pinnedheaderlist.PinnedHeaderLetterListView;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends AppCompatActivity {

    public static final String TAG = "CityActivity";

    /**
     * Action of the local broadcast that carries the pulled Station list in its "cities" extra;
     * CityResultReceiver listens for it.
     */
    public static final String PULL_CITY_ACTION = "pull_city_action";

    /**
     * Request code for requestPermissions; onRequestPermissionsResult only acts on this value.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 100;
    /**
     * Request code for the location settings screen; onActivityResult restarts locating whenever
     * this code comes back, whatever the result code.
     */
    private static final int REQUESTCODE_LOCATION_SETTING = 500;
    /**
     * All three permissions must be granted together before LocationHelper.startLocating is called
     * anywhere in this class.
     */
    private final String[] mPermissions = new String[] {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private PinnedHeaderLetterListView mCitiesList;
    private CityListAdapter mCityAdapter;
    /**
     * Backing list shared with CityListAdapter; the receiver replaces its contents in place rather
     * than swapping the reference.
     */
    private List<Station> mCities = new ArrayList<Station>();

    private BroadcastReceiver mReceiver;


    private View mHeaderCityItemView;
    private TextView mHeaderCity;

    /**
     * Location-failure dialog, built once and reused for repeated failures; onPause and a later
     * location success dismiss it and set it back to null.
     */
    private AlertDialog alertDialog;
    /**
     * Set when the user leaves for the app permission settings, so onResume knows to recheck
     * permissions on return.
     */
    private boolean mRequestPermission = false;
    private AlertDialog mPermissionDialog;


    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.clearAllTabs();
            actionBar.setCustomView(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.mz_titlebar_ic_back_light);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setEmbeddedTabsEnabled(false);
            actionBar.setTitle(com.ruiwei.rv.calculator.R.string.select_city);
        }
    }

    /**
     * Explanation dialog shown when the system says a rationale is due. The positive button opens
     * the app's permission settings and flags the return for onResume. Cancel only closes the
     * dialog, so locating does not start.
     */
    private void startRequestPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(com.ruiwei.rv.calculator.R.string.permission_request_location);
        builder.setTitle(com.ruiwei.rv.calculator.R.string.permission_city);
        builder.setPositiveButton(com.ruiwei.rv.calculator.R.string.permission_positive_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.openPermissionSettings(CityActivity.this);
                mRequestPermission = true;
            }
        });
        builder.setNegativeButton(android.R.string.cancel,null);
        mPermissionDialog = builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_LOCATION_SETTING) {
            // The settings screen reports no useful result, so locating simply restarts and
            // reports success or failure through broadcasts again.
            LocationHelper.startLocating(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.adjustWindow(getWindow());

        setupActionBar();

        setContentView(com.ruiwei.rv.calculator.R.layout.pit_city);

        View citiesRoot = findViewById(com.ruiwei.rv.calculator.R.id.cities_root);
        // Adds the action bar's total height to the existing top padding, so the list begins below
        // the bar.
        citiesRoot.setPadding(citiesRoot.getPaddingLeft(),
                citiesRoot.getPaddingTop()+CalculatorUtils.getActionBarTotalHeight(this),
                citiesRoot.getPaddingRight(),
                citiesRoot.getPaddingBottom());

        mReceiver = new CityResultReceiver();

        // Starts the background pull; its result comes back as a PULL_CITY_ACTION broadcast, which
        // is only received once onResume has registered the receiver.
        PullService.startPullInsuranceFund(this);

        mCitiesList = (PinnedHeaderLetterListView) findViewById(com.ruiwei.rv.calculator.R.id.cities_list);
        // Header row for the located city; it is built here but attached only after a successful
        // location match.
        mHeaderCityItemView = View.inflate(this.getApplicationContext(),com.ruiwei.rv.calculator.R.layout.location_city_item,null);
        mHeaderCity = (TextView) mHeaderCityItemView.findViewById(com.ruiwei.rv.calculator.R.id.city_name);

        mCitiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCityAdapter != null) {
                    try {
                        // The position counts the header row too; the header is added with its
                        // Station as data, so tapping it also yields a Station.
                        Station city = (Station) parent.getItemAtPosition(position);
                        Intent select = new Intent("com.meizu.flyme.calculator.action.SELECT_CITY");
                        select.putExtra("city", city);
                        LocalBroadcastManager.getInstance(CityActivity.this).sendBroadcast(select);
                        // Closes right after the broadcast, so the receiving screen applies the
                        // selection.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mCityAdapter = new CityListAdapter(this, mCities);
        mCitiesList.setAdapter(mCityAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mCitiesList != null) {
            mCitiesList.setAdapter(null);
            mCitiesList = null;
        }

        mHeaderCityItemView = null;
        mHeaderCity = null;

        // Clearing and nulling the list makes the receiver's null checks skip any broadcast that
        // still arrives during teardown.
        if (mCities != null) {
            mCities.clear();
            mCities = null;
        }

        if (mCityAdapter != null) {
            mCityAdapter = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home acts like Back, but the item is still passed to super, and its return value is
            // used.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; broadcasts sent while paused are not delivered
        // to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);

        // Both dialogs are dropped when paused, so a later failure broadcast builds a fresh
        // dialog.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Location starts only when every entry of mPermissions is granted.
            if (PermissionUtils.hasPermissions(getApplicationContext(), mPermissions)) {
                LocationHelper.startLocating(getApplicationContext());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PULL_CITY_ACTION);
        filter.addAction("code_lbs_success");
        filter.addAction("code_lbs_fail");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);

        // The flag is cleared first, so returning from any other screen does not recheck
        // permissions again.
        if (mRequestPermission) {
            mRequestPermission = false;
            Context context = this.getApplicationContext();
            if (PermissionUtils.hasPermissions(context, mPermissions)) {
                LocationHelper.startLocating(context);
            }
        }
    }

    /**
     * Handles three broadcast actions: the pulled city list, location success and location
     * failure. All of them are handled on the main thread through LocalBroadcastManager.
     */
    private class CityResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(PULL_CITY_ACTION)) {
                ArrayList<Station> cities = intent.getParcelableArrayListExtra("cities");

                // A null or empty list leaves the current cities untouched, and permission and
                // location handling is skipped.
                if (cities != null && mCitiesList != null) {
                    if (cities.size() > 0 && mCityAdapter != null) {
                        mCities.clear();
                        mCities.addAll(cities);
                        mCityAdapter.setCityList(mCities);
                        mCityAdapter.changePartition(0, mCities);

                        Context appContext = CityActivity.this.getApplicationContext();
                        // Location is requested only after the list is filled, because a later
                        // success must be matched against mCities. Granted permissions start
                        // locating at once. When a rationale is due, the explanation dialog is
                        // shown. Otherwise the system request uses code 100, handled in
                        // onRequestPermissionsResult.
                        if (PermissionUtils.hasPermissions(appContext, mPermissions)) {
                            LocationHelper.startLocating(appContext);
                        } else {
                            if (PermissionUtils.shouldShowRationale(CityActivity.this, mPermissions)) {
                                startRequestPermission();
                            } else {
                                CityActivity.this.requestPermissions(mPermissions, PERMISSIONS_REQUEST_CODE);
                            }
                        }
                    }
                }

            } else if (action.equals("code_lbs_success")) {
                // Expected as exactly two strings, a code and a label; any other shape is ignored.
                String[] locationCity = intent.getStringArrayExtra("city");

                if (locationCity == null || locationCity.length != 2
                        || mCities == null || mCities.size() <= 0  || mCitiesList == null) {
                    return;
                }
                // Linear scan; the first Station whose code and label both equal the located pair
                // wins. If nothing matches, no header is shown.
                for (int i = 0; i < mCities.size(); i++) {
                    Station city = mCities.get(i);
                    //定位城市匹配到大类城市
                    if (locationCity[0].equals(city.getCode()) && locationCity[1].equals(city.getLabel())) {
                        mHeaderCity.setText(city.getCode());
                        // The header is removed before it is added, so repeated success broadcasts
                        // never attach it twice.
                        mCitiesList.removeHeaderView(mHeaderCityItemView);
                        mCitiesList.addHeaderView(mHeaderCityItemView, city, true);
                        mCityAdapter.changePartition(0, mCities);
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                        break;
                    }
                }
            } else if (action.equals("code_lbs_fail")) {
                // Showing a dialog on a finishing activity is skipped.
                if (CityActivity.this.isFinishing()) {
                    return;
                }

                if (alertDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CityActivity.this);
                    builder.setIconAttribute(android.R.attr.alertDialogIcon);
                    builder.setMessage(com.ruiwei.rv.calculator.R.string.location_setting_content);
                    builder.setPositiveButton(com.ruiwei.rv.calculator.R.string.open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Checks for a handler first, so the settings intent is never started
                            // without a matching activity.
                            if (locationIntent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(locationIntent, REQUESTCODE_LOCATION_SETTING);
                            } else {
                                Log.e(TAG, "No Activity found to handle Intent { act=android.settings.LOCATION_SOURCE_SETTINGS }");
                            }
                        }
                    })
                    .setNegativeButton(com.ruiwei.rv.calculator.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog = builder.create();
                }
                // The reused dialog is shown only when it is hidden, so repeated failure
                // broadcasts never stack dialogs.
                if (alertDialog != null && !alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        }
    }

}
