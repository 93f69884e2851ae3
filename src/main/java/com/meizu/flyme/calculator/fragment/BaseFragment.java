/*
 * Abstract fragment base that requires subclasses to report input availability, accept a context,
 * and handle clicks.
 */
package com.meizu.flyme.calculator.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract boolean isInputEnabled();

    public abstract void onAttachContext(Context context);

    public abstract void onClick(View v);

}
