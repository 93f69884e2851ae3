/*
 * Shows the page of tool buttons and opens the tool chosen by a click. The host activity's
 * openTool receives a fixed code for each button. The exchange rate, income tax and housing loan
 * tools first go through a network-permission step. Once that step is accepted, the choice is kept
 * in the "store_choose" preference, so later clicks open those tools without asking.
 */
package com.meizu.flyme.calculator.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meizu.common.util.ResourceUtils;
import com.meizu.flyme.calculator.Calculator;
import com.meizu.flyme.calculator.service.PullService;
import com.meizu.flyme.calculator.service.RateService;
import com.meizu.flyme.calculator.util.PreferenceUtils;
import com.meizu.flyme.calculator.util.WindowUtils;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.PermissionDialogBuilder;

public class CombinationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.combination_fragment_layout, container, false);
        FragmentActivity activity = getActivity();
        // A detached fragment returns the layout without padding.
        if (activity == null) {
            return view;
        }

        // Pads the bottom by the status bar height plus the navigation bar height, for example 24
        // + 48 = 72 pixels.
        int navigationBarHeight = WindowUtils.getNavigationBarHeight(activity);
        int flymeStatusBarHeight = ResourceUtils.getStatusBarHeight(activity);
        int bottomPadding = flymeStatusBarHeight + navigationBarHeight;
        View combinationView = view.findViewById(R.id.combination_layout);
        combinationView.setPaddingRelative(0, 0, 0, bottomPadding);

        return view;
    }

    /**
     * Called from the main fragment's dispatchClick rather than from the views themselves. It
     * ignores clicks while the activity is missing or finishing.
     */
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The host must be a Calculator, or this cast throws a ClassCastException. A view ID not
        // listed below does nothing.
        Calculator calculator = (Calculator) activity;
        switch (v.getId()) {
            case R.id.exchange_rate: { // 汇率
                requestPermissionThen(() -> calculator.openTool(2));
                break;
            }
            case R.id.personal_income_tax: { // 个人所得税
                requestPermissionThen(() -> calculator.openTool(3));
                break;
            }
            case R.id.housing_loan: { // 住房贷款
                requestPermissionThen(() -> calculator.openTool(4));
                break;
            }
            case R.id.number_system_conversion: { // 数制转换
                calculator.openTool(9);
                break;
            }
            case R.id.geo_conversion: { // 几何计算
                calculator.openTool(11);
                break;
            }
            case R.id.weight: { // 重量
                calculator.openTool(6);
                break;
            }
            case R.id.area: { // 面积
                calculator.openTool(5);
                break;
            }
            case R.id.length: { // 长度
                calculator.openTool(8);
                break;
            }
            case R.id.volume: { // 体积
                calculator.openTool(7);
                break;
            }
        }
    }

    // Runs the action at once when network use was already allowed, otherwise asks first.
    private void requestPermissionThen(Runnable runnable) {
        Context context = getContext();
        SharedPreferences sharedPreferences = PreferenceUtils.getPreferences(context);
        // The flag defaults to false, so the dialog appears until the user accepts with the
        // checkbox set.
        boolean storeChoose = sharedPreferences.getBoolean("store_choose", false);
        if (storeChoose) {
            runnable.run();
        } else {
            PermissionDialogBuilder dialog = new PermissionDialogBuilder(getActivity());
            dialog.setMessage(getString(R.string.mz_permission_use_info));
            String permissionType = getString(R.string.permission_msg_network);
            dialog.setPermissions(new String[]{Manifest.permission.INTERNET}, new String[]{permissionType});

            dialog.setNegativeButtonText(getString(R.string.mz_permission_deny));
            dialog.setOnPermissionClickListener(new PermissionDialogBuilder.OnPermissionClickListener() {
                @Override
                public void onClick(DialogInterface dialog, boolean which, boolean isChecked) {
                    // Only an accepted choice with the checkbox set saves the flag and time,
                    // starts the rate and pull services and runs the action. Any other answer runs
                    // nothing, so the next click shows the dialog again.
                    if (isChecked) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("store_choose", isChecked);
                        editor.putLong("dialog_time", System.currentTimeMillis());
                        // apply writes the preferences in the background. The services get the
                        // same SharedPreferences instance, which already sees the in-memory
                        // change.
                        editor.apply();
                        RateService.startIfDueWithPrefs(getContext(), sharedPreferences);
                        PullService.startPullIfAvailable(getContext());
                        runnable.run();
                    }
                }
            });
            dialog.show();
        }
    }

}
