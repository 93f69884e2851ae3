package com.meizu.flyme.calculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.meizu.flyme.calculator.fragment.BaseFragment;
import com.meizu.flyme.calculator.fragment.CalculatorMainFragment;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.AppCompatActivity;

/**
 * The launcher screen: the main calculator and conversion pages, or, started by openTool, one
 * tool. The keypads' android:onClick keys reach the shown screen through onKeyClick.
 */
public class Calculator extends AppCompatActivity {
    /** Sent by the floating window's service once its window is up. */
    public static final String ACTION_FLOATING_WINDOW_START = "com.meizu.flyme.calculator.action.FLOATING_WINDOW_START";
    private static final String EXTRA_TOOL = "tool";

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_activity);
        fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = createScreen(getIntent().getIntExtra(EXTRA_TOOL, 0));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        }
    }

    private Fragment createScreen(int tool) {
        switch (tool) {
            default:
                return new CalculatorMainFragment();
        }
    }

    /** Opens a tool of the conversion page on its own screen, above this one. */
    public void openTool(int tool) {
        startActivity(new Intent(this, Calculator.class).putExtra(EXTRA_TOOL, tool));
    }

    public void onKeyClick(View view) {
        if (fragment instanceof CalculatorMainFragment) {
            ((CalculatorMainFragment) fragment).dispatchClick(view);
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isInputEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fragment instanceof CalculatorMainFragment) {
            ((CalculatorMainFragment) fragment).notifyFragmentResume();
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onAttachContext(this);
        }
    }
}
