/*
 * A preference row that starts a manual update check when clicked and shows the update platform's
 * state and download progress in its summary. onStart(Activity) must run first: it keeps the
 * activity weakly, installs the click handler and registers this object as a state listener, and
 * onStop unregisters it. State and progress callbacks store the latest values and post summary
 * changes through a Handler. onBindView shows the indicator only for some states. When a check
 * result reports an update, MzUpdatePlatform.displayUpdateInfoManual is posted with the activity.
 */
package com.meizu.update.component.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meizu.update.UpdateInfo;
import com.meizu.update.component.CheckListener;
import com.meizu.update.component.MzUpdatePlatform;
import com.meizu.update.component.ResourceId;
import com.meizu.update.component.ResourceLayout;
import com.meizu.update.component.ResourceString;
import com.meizu.update.component.StateListener;
import com.meizu.update.util.Utility;

import java.lang.ref.WeakReference;

public class ManualUpdatePreference extends Preference implements CheckListener, StateListener {
    /**
     * Set by onStart; the click handler and onCheckEnd do nothing while it is null or its activity
     * is gone.
     */
    private WeakReference<Activity> mActivityWeakReference = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the preference; every summary change from a callback goes through it.
     */
    private Handler mUpdateHandler = new Handler();
    /**
     * Last code from onStateChanged; the click guard, onBindView and onPorgressChanged all read
     * it.
     */
    private int mCurrentState = 0;
    /**
     * Read when a posted runnable runs, not when it is posted, so several quick progress calls may
     * all show the newest value.
     */
    private int mDownloadProgress = 0;

    /**
     * One shared instance is posted on every progress tick; with progress 42 the text "42" is put
     * into the downloading format.
     */
    private Runnable mUpdateRunnable = new Runnable() {

        @Override
        public void run() {
            if (getContext() == null) {
                return;
            }
            setSummary(String.format(getContext().getString(ResourceString.mzuc_manual_downloading), mDownloadProgress + ""));
        }
    };

    /**
     * Holds the preference weakly, so a pending check does not keep it alive; it takes the
     * activity from the preference's own context, and only when that context is an Activity.
     */
    public static class WeakPreferenceCheckListener implements CheckListener {
        private WeakReference<ManualUpdatePreference> preferenceRef = null;

        public WeakPreferenceCheckListener(ManualUpdatePreference preference) {
            preferenceRef = new WeakReference<ManualUpdatePreference>(preference);
        }

        @Override
        public void onCheckEnd(int code, final UpdateInfo updateInfo) {
            if (preferenceRef == null || preferenceRef.get() == null) {
                return;
            }
            // Only code 0 with an update present leads to the dialog; every other result is
            // dropped.
            if (code == 0) {
                if (updateInfo.mExistsUpdate) {
                    if (preferenceRef.get() != null && preferenceRef.get().mUpdateHandler != null) {
                        preferenceRef.get().mUpdateHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Checked again inside run because the preference can be collected
                                // between posting and running.
                                if (preferenceRef != null && preferenceRef.get() != null
                                        && preferenceRef.get().getContext() instanceof Activity) {
                                    MzUpdatePlatform.displayUpdateInfoManual(
                                            (Activity) preferenceRef.get().getContext(), updateInfo);
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    public ManualUpdatePreference(Context context) {
        this(context, null);
    }

    public ManualUpdatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This widget layout holds the ResourceId.indicator view that onBindView shows or hides.
        setWidgetLayoutResource(ResourceLayout.manual_update_preference_widget_layout);
        setTitle(ResourceString.mzuc_manual_update_title);
    }

    public ManualUpdatePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWidgetLayoutResource(ResourceLayout.manual_update_preference_widget_layout);
        setTitle(ResourceString.mzuc_manual_update_title);
    }

    private void runOnUi(Runnable action) {
        mUpdateHandler.post(action);
    }

    // Maps the update platform's state code to the summary text
    private void updatePreference(int state, boolean success) {
        if (getContext() == null) {
            return;
        }
        // States 2, 6, 7 and 9 pick their text by the success flag; a state outside 0 to 10 leaves
        // the summary unchanged.
        switch (state) {
            case 0:
                // Puts the version string of this app's own package into the current-version
                // format.
                setSummary(String.format(getContext().getString(ResourceString.mzuc_manual_current_version),
                        Utility.getAppVersionString(getContext(), getContext().getPackageName())));
                break;
            case 1:
                setSummary(getContext().getString(ResourceString.mzuc_manual_checking_update));
                break;
            case 2:
                if (success) {
                    setSummary(String.format(getContext().getString(ResourceString.mzuc_manual_current_version),
                            Utility.getAppVersionString(getContext(), getContext().getPackageName())));
                } else {
                    setSummary(getContext().getString(ResourceString.mzuc_manual_latest_version));
                }
                break;
            case 3:
                setSummary(getContext().getString(ResourceString.mzuc_manual_found_new_version));
                break;
            case 4:
                setSummary(String.format(getContext().getString(ResourceString.mzuc_manual_downloading), mDownloadProgress + ""));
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

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ImageView indicator = (ImageView) view.findViewById(ResourceId.indicator);
        if (indicator != null) {
            // Indicator is visible for states 3, 5, 6, 7 and 10 and hidden for all others; it
            // reflects mCurrentState as of the last bind.
            if (mCurrentState == 3 || mCurrentState == 5 || mCurrentState == 10 || mCurrentState == 6
                    || mCurrentState == 7) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be called before clicks do anything; a null activity throws NullPointerException at
     * once.
     */
    public void onStart(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("Activity can't be null!!!");
        }

        mActivityWeakReference = new WeakReference<Activity>(activity);
        setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
                    // A click in state 1, 4 or 8 starts no check, so repeated clicks in those
                    // states are ignored.
                    if (mCurrentState != 1 && mCurrentState != 4
                            && mCurrentState != 8) {
                        // Passes the application context and a WeakPreferenceCheckListener, not
                        // this, so the result of a click arrives in the nested class's onCheckEnd.
                        MzUpdatePlatform.checkUpdateManual(mActivityWeakReference.get().getApplicationContext(),
                                new WeakPreferenceCheckListener(ManualUpdatePreference.this));
                    }
                }
                // Returning true reports the click as handled whether or not a check started.
                return true;
            }
        });

        MzUpdatePlatform.registerStateListener(getContext(), this);
    }

    @Override
    public void onStateChanged(int state, final boolean success) {
        // Stored before posting; run reads the field, so if two changes arrive before either runs,
        // both show the newer state, each with its own success flag.
        this.mCurrentState = state;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                updatePreference(mCurrentState, success);
            }
        });
    }

    @Override
    public void onPorgressChanged(int progress) {
        this.mDownloadProgress = progress;
        // Progress updates the summary only in state 4; otherwise the value is just kept and used
        // when the state 4 text is built.
        if (mCurrentState == 4) {
            runOnUi(mUpdateRunnable);
        }
    }

    public void onStop() {
        // Stops state callbacks, then drops the activity so later click or check results do
        // nothing.
        MzUpdatePlatform.unRegisterStateListener(getContext(), this);
        if (mActivityWeakReference.get() != null) {
            mActivityWeakReference.clear();
        }
    }

    /*
     * call back from update platform when has result
     */
    @Override
    public void onCheckEnd(final int code, final UpdateInfo updateInfo) {
        // Uses the activity stored by onStart; the result is dropped if onStart has not run or the
        // activity is gone.
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null) {
            return;
        }
        if (code == 0) {
            if (updateInfo.mExistsUpdate) {
                mUpdateHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity may be gone by the time the posted
                        // runnable runs.
                        if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
                            MzUpdatePlatform.displayUpdateInfoManual(mActivityWeakReference.get(), updateInfo);
                        }
                    }
                });
            }
        }
    }
}
