/*
 * The same update row built on the androidx Preference: state and progress callbacks post summary
 * changes through a Handler, and onBindViewHolder toggles the indicator from the last state. No
 * click handler or listener registration appears here, so the row only reacts to callbacks that
 * other code routes to it. The activity used to show update info is found lazily on a check result
 * by unwrapping the context until an Activity turns up.
 */
package com.meizu.update.component.preference;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.meizu.update.UpdateInfo;
import com.meizu.update.component.CheckListener;
import com.meizu.update.component.MzUpdatePlatform;
import com.meizu.update.component.ResourceId;
import com.meizu.update.component.ResourceLayout;
import com.meizu.update.component.ResourceString;
import com.meizu.update.component.StateListener;
import com.meizu.update.util.Utility;

import java.lang.ref.WeakReference;

/**
 * 为了兼容support库：androidx.preference.Preference
 */
public class ManualUpdatePreference2 extends androidx.preference.Preference implements CheckListener, StateListener {
    /**
     * Found from the preference's context at the first check result. While it is null, check
     * results are dropped.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * Tied to the looper of the constructing thread; runOnUi posts every summary change here.
     */
    private Handler updateHandler = new Handler();
    /**
     * Last state from onStateChanged; onBindViewHolder and onPorgressChanged read it.
     */
    private int currentState = 0;
    /**
     * Read when the posted runnable runs, so quick successive ticks may all show the newest value.
     */
    private int downloadProgress = 0;

    /**
     * One instance is posted for each progress tick while in state 4; the progress number is put
     * into the downloading format as text.
     */
    private Runnable mUpdateRunnable = new Runnable() {

        @Override
        public void run() {
            if (getContext() == null) {
                return;
            }

            setSummary(String.format(getContext().getString(ResourceString.mzuc_manual_downloading),
                    downloadProgress + ""));
        }
    };

    /**
     * Both constructors need an AttributeSet; each sets the widget layout that holds the indicator
     * view.
     */
    public ManualUpdatePreference2(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWidgetLayoutResource(ResourceLayout.manual_update_preference_widget_layout);
        setTitle(ResourceString.mzuc_manual_update_title);
    }

    public ManualUpdatePreference2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWidgetLayoutResource(ResourceLayout.manual_update_preference_widget_layout);
        setTitle(ResourceString.mzuc_manual_update_title);
    }

    @Override
    public void onCheckEnd(int status, final UpdateInfo updateInfo) {
        // androidx hands preferences the Activity wrapped in a theme.
        for (Context c = getContext(); activityRef == null && c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                activityRef = new WeakReference<>((Activity) c);
            }
        }
        // No activity was found or it has been collected, so the result is dropped.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        // Only status 0 with an update present posts the dialog; every other status is ignored.
        switch (status) {
            case 0:
                if (updateInfo.mExistsUpdate) {
                    updateHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again because the activity can be collected before the
                            // posted runnable runs.
                            if (activityRef != null && activityRef.get() != null) {
                                MzUpdatePlatform.displayUpdateInfoManual(activityRef.get(), updateInfo);
                            }
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPorgressChanged(int progress) {
        downloadProgress = progress;
        // Outside state 4 the value is only stored and shows up once a state 4 summary is built.
        if (currentState == 4) {
            runOnUi(mUpdateRunnable);
        }
    }

    @Override
    public void onStateChanged(int state, final boolean success) {
        // Set before posting; the runnable reads the field, so two quick changes both show the
        // newer state with their own success flags.
        this.currentState = state;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                updatePreference(currentState, success);
            }
        });
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        // A null holder or a layout without the indicator view skips the visibility change.
        ImageView indicator = null;
        if (view != null && (indicator = (ImageView) view.findViewById(ResourceId.indicator)) != null) {
            // Visible for states 3, 5, 6, 7 and 10, hidden otherwise.
            if (currentState == 3
                    || currentState == 5
                    || currentState == 10
                    || currentState == 6
                    || currentState == 7) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
        // Called after the indicator is set, so the base binding runs on a view whose visibility
        // is already updated.
        super.onBindViewHolder(view);
    }

    private void runOnUi(Runnable action) {
        updateHandler.post(action);
    }

    // Maps the update platform's state code to the summary text
    private void updatePreference(int state, boolean success) {
        if (getContext() == null) {
            return;
        }

        // States 2, 6, 7 and 9 use the success flag to pick the text; codes outside 0 to 10 leave
        // the summary as it was.
        switch (state) {
            case 0:
                // Fills the current-version format with the version string of this app's own
                // package.
                setSummary(String.format(getContext().getString(ResourceString.mzuc_manual_current_version), Utility
                        .getAppVersionString(getContext(), getContext().getPackageName())));
                break;
            case 1:
                setSummary(getContext().getString(ResourceString.mzuc_manual_checking_update));
                break;
            case 2:
                if (success) {
                    setSummary(String.format(getContext().getString(ResourceString.mzuc_manual_current_version), Utility
                            .getAppVersionString(getContext(), getContext().getPackageName())));
                } else {
                    setSummary(getContext().getString(ResourceString.mzuc_manual_latest_version));
                }
                break;
            case 3:
                setSummary(getContext().getString(ResourceString.mzuc_manual_found_new_version));
                break;
            case 4:
                setSummary(String.format(getContext().getString(ResourceString.mzuc_manual_downloading), downloadProgress + ""));
                break;
            case 5:
                setSummary(getContext().getResources().getString(ResourceString.mzuc_manual_install_new_version));
                break;
            case 6:
                if (!success) {
                    setSummary(getContext().getResources().getString(ResourceString.mzuc_manual_download_fail));
                } else {
                    setSummary(getContext().getString(ResourceString.mzuc_manual_found_new_version));
                }
                break;
            case 7:
                if (!success) {
                    setSummary(getContext().getResources().getString(ResourceString.mzuc_manual_download_cancel));
                } else {
                    setSummary(getContext().getString(ResourceString.mzuc_manual_found_new_version));
                }
                break;
            case 8:
                setSummary(getContext().getResources().getString(ResourceString.mzuc_manual_installing));
                break;
            case 9:
                if (!success) {
                    setSummary(getContext().getResources().getString(ResourceString.mzuc_manual_install_fail));
                } else {
                    setSummary(getContext().getString(ResourceString.mzuc_manual_install_new_version));
                }
                break;
            case 10:
                setSummary(getContext().getString(ResourceString.mzuc_manual_install_new_version));
                break;
            default:
                break;
        }
    }
}
