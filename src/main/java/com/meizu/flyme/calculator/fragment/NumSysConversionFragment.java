/*
 * Shows a single number-system conversion pad created by CalculatorPanelFactory under the key
 * "nsc_calculator", under a plain action bar with a title and no tabs. onAttach keeps the
 * activity, and onCreateView uses it to build the pad and its view once, reusing that view on
 * later calls. Clicks go to the pad's onDigitClick. onAttachContext saves the pad's state, and
 * onDestroy pauses the pad and reports usage.
 */
package com.meizu.flyme.calculator.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.calculator.view.BaseConverterPad;
import com.meizu.flyme.calculator.view.CalculatorPanelFactory;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

public class NumSysConversionFragment extends BaseFragment{
    /**
     * Cached pad view, returned again on later onCreateView calls instead of building a new pad.
     */
    View rootView;
    BaseConverterPad calculatorView;
    /**
     * Set in onAttach; it is needed by the factory in onCreateView and for the application context
     * in onDestroy.
     */
    Activity activity;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pauses the pad before reporting usage; skipped when no pad was created.
        if (calculatorView != null) {
            calculatorView.onPause();
            calculatorView.trackUsage(activity.getApplicationContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears tabs left by tabbed fragments and switches to standard navigation. The transparent
     * indicator drawable leaves no visible tab underline.
     */
    public void setupActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.clearAllTabs();
            actionBar.setCustomView(null);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
            Drawable bgDrawable =new ColorDrawable(getResources().getColor(com.meizu.common.R.color.transparent, null));
            actionBar.setTabIndicatorDrawable(bgDrawable);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.tab_number_system_conversion));
            actionBar.setTitleTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("test", "onClick: NumSysConversionCalculatorFragment");
        if (calculatorView != null) {
            calculatorView.onDigitClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = null;
        // Only the first successful call builds the pad. If the factory returns null, rootView
        // stays null and the next call tries again.
        if (rootView == null) {
            calculatorView = (BaseConverterPad) CalculatorPanelFactory.create(activity, "nsc_calculator", inflater);
            view = calculatorView == null ? null : calculatorView.createView();
            rootView = view;
        }
        setupActionBar();
        return rootView;
    }

    @Override
    public void onAttachContext(Context context) {
        // Saving is skipped until a pad exists and when no context is given.
        if(context != null && calculatorView != null) {
            calculatorView.saveState(context);
        }
    }

    /**
     * Always false, so this fragment never claims the input event for itself.
     */
    @Override
    public boolean isInputEnabled() {
        return false;
    }
}
