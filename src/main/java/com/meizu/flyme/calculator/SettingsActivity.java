/*
 * Settings screen with a privacy policy page and a manual update check, plus a status line that
 * shows the app version when idle. Clicks route through onItemClick. The update check first passes
 * a one-time network-permission dialog, whose acceptance is saved in preferences, and then calls
 * the update platform. The platform's callback posts text changes back to the UI thread. The
 * shared UpdateHandler puts the version text back once at startup and again three seconds after a
 * check ends without a new version.
 */
package com.meizu.flyme.calculator;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.update.UpdateInfo;
import com.meizu.update.component.CheckListener;
import com.meizu.update.component.MzUpdatePlatform;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;
import flyme.support.v7.app.WebViewActivity;
import flyme.support.v7.app.PermissionDialogBuilder;

import java.lang.ref.WeakReference;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Status line reused for the version, the checking message and the check result; it is
     * assigned in onCreate, so it is null before then.
     */
    private TextView updateDescView;

    /**
     * Created during field initialization on the main thread, so its messages run there; any
     * message, whatever its what value, resets the status line to the version text.
     */
    private Handler handler = new UpdateHandler(this);

    private void showPrivacyPolicy() {
        // Opens the HTML page bundled in the app's assets inside an in-app web view.
        WebViewActivity.start(this,
                getString(R.string.privacy_policy_title),
                "file:///android_asset/privacy_policy.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is set up before the layout is set, and setupActionBar dereferences it
        // without a null check.
        setupActionBar();
        setContentView(R.layout.setting_activity);
        updateDescView = findViewById(R.id.setting_update_desc);
        // The version text appears when this queued message is handled, after onCreate returns.
        handler.sendEmptyMessage(0);
    }

    /**
     * Click handler for the settings rows; any view id other than the two rows is ignored.
     */
    public void onItemClick(View view){
        int id = view.getId();
        if (id == R.id.setting_policy){
            showPrivacyPolicy();
        }else if (id == R.id.setting_update){
           runAfterStorePermission(() -> checkUpdate());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkUpdate() {
        // The callback arrives later and possibly off the UI thread, which is why every branch
        // below switches back with runOnUiThread before touching views.
        updateDescView.setText(R.string.checking_for_updates);
        MzUpdatePlatform.checkUpdateManual(this, new CheckListener() {
            @Override
            public void onCheckEnd(int errorCode, final UpdateInfo info) {
                Log.i("Setting", "check update: " + errorCode);
                // Only codes 0, 1 and 2 are handled; any other code leaves the checking message on
                // screen.
                switch (errorCode) {
                case 0://更新成功
                    // A null info with code 0 is handled the same as no update.
                    if (info != null && info.mExistsUpdate) {//存在新版本
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDescView.setText(R.string.check_update_new);
                                // No revert is scheduled here, so the new-version text stays while
                                // the platform shows the update details.
                                MzUpdatePlatform.displayUpdateInfo(SettingsActivity.this, info);
                            }
                        });
                    }else{//不存在新版本
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDescView.setText(R.string.check_update_info);
                                // Three seconds later the handler replaces this result with the
                                // version text again.
                                handler.sendEmptyMessageDelayed(0, 3000);
                            }
                        });
                    }
                    break;
                case 1:
                // Both codes get the same result text and delayed revert as the no-update case.
                case 2:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDescView.setText(R.string.check_update_info);
                            handler.sendEmptyMessageDelayed(0, 3000);
                        }
                    });
                    break;
                }
            }
        });
    }

    private static class UpdateHandler extends Handler {
        /**
         * Weak so that a message still queued, such as the three-second revert, does not keep a
         * closed activity alive.
         */
        WeakReference<SettingsActivity> activityRef;

        UpdateHandler(SettingsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingsActivity activity = activityRef.get();
            // Skips the update when the activity is gone or finishing, because its views may no
            // longer be valid.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            activity.updateDescView.setText(activity.getString(R.string.check_update_version,
                    "11.0.8_u"));
        }
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitleTextColor(Color.WHITE);
        actionBar.setTitle(R.string.menu_setting_title);
        actionBar.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
    }

    /**
     * Runs the action only after the user has once accepted the network permission notice; the
     * store_choose flag persists, so later calls run the action at once.
     */
    private void runAfterStorePermission(Runnable runnable) {
        SharedPreferences prefs = PreferenceUtils.getPreferences(getApplicationContext());
        boolean hasStorePermission = prefs.getBoolean("store_choose", false);
        if (!hasStorePermission) {
            PermissionDialogBuilder dialog = new PermissionDialogBuilder(this);
            dialog.setMessage(getString(R.string.mz_permission_use_info));
            dialog.setPermissions(new String[]{Manifest.permission.INTERNET},
                    new String[]{getString(R.string.permission_msg_network)});
            dialog.setNegativeButtonText(getString(R.string.mz_permission_deny));
            dialog.setOnPermissionClickListener(new PermissionDialogBuilder.OnPermissionClickListener() {
                @Override
                public void onClick(DialogInterface dialog, boolean cancle, boolean confirm) {
                    // Declining or cancelling stores nothing and skips the action, so the dialog
                    // appears again on the next attempt.
                    if (confirm) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("store_choose", true);
                        // Also records when consent was given; nothing in this class reads it
                        // back.
                        editor.putLong("dialog_time", System.currentTimeMillis());
                        editor.apply();

                        runnable.run();
                    }
                }
            });
            dialog.show();
        } else {
            runnable.run();
        }
    }
}
