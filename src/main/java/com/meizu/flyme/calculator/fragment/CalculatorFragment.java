/*
 * Hosts the calculator keypad screen. It inflates a layout that holds a simple pad and a
 * scientific pad, builds one CalculatorInputPanel over them once an activity is attached, and
 * hands key clicks to that panel. A click on either pad-switch button saves the panel's state,
 * swaps which pad is visible, tells the panel the new layout mode and restores that pad's state.
 * Every panel call is guarded, because the panel stays null when no activity was available during
 * view creation.
 */
package com.meizu.flyme.calculator.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meizu.flyme.calculator.view.CalculatorInputPanel;
import com.ruiwei.rv.calculator.R;

/**
 * Description: This class defines the function of calculator pan, does the key handle function for the keyboard
 */
public class CalculatorFragment extends Fragment implements View.OnClickListener {

    /**
     * Only one of the two pads is visible at a time; onClick toggles between them.
     */
    private View simplePad;
    private View sciencePad;

    private CalculatorInputPanel panel;

    private ListView history;

    @Override
    public void onStart() {
        super.onStart();
        if (panel != null) {
            panel.relayoutPanel(getActivity());
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.calculator_fragment, container, false);

        simplePad = view.findViewById(R.id.simple_pad);
        sciencePad = view.findViewById(R.id.science_pad);

        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.calculator_layout);

        final View simpleChange = simplePad.findViewById(R.id.simple_change);
        final View scienceChange = sciencePad.findViewById(R.id.science_change);
        simpleChange.setOnClickListener(this);
        scienceChange.setOnClickListener(this);

        Activity activity = getActivity();

        // Without an activity no panel is built, so later callbacks skip every panel call.
        if (activity == null) {
            return view;
        }

        Context context = activity.getApplicationContext();
        history = (ListView) view.findViewById(R.id.history);
        panel = new CalculatorInputPanel(context, layout, history, simplePad, sciencePad);
        panel.initPanel(activity);
        return view;
    }

    /**
     * Saves the panel's current state with the given context. onClick calls this before switching,
     * so the outgoing pad's state is stored before the other pad's state is restored.
     */
    public void setContext(Context context) {
        if (panel != null) {
            panel.saveState(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

        FragmentActivity activity = getActivity();
        switch (view.getId()) {
            // The switch button on the scientific pad leads to the simple pad, so layout mode true
            // goes with the simple layout.
            case R.id.science_change:
                setContext(activity);
                simplePad.setVisibility(View.VISIBLE);
                sciencePad.setVisibility(View.GONE);
                if (panel != null) {
                    panel.setLayoutMode(true);
                    panel.restoreSimpleState(activity);
                }
                break;

            case R.id.simple_change:
                setContext(activity);
                simplePad.setVisibility(View.GONE);
                sciencePad.setVisibility(View.VISIBLE);
                if (panel != null) {
                    panel.setLayoutMode(false);
                    panel.restoreScienceState(activity);
                }
                break;

            // Any other clicked view is passed to the panel as a keypad key.
            default:
                if(panel != null) {
                    panel.onKeyPressed(view);
                }
                break;
        }
    }
}
