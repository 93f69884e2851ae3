/*
 * Holds the current update state and download percentage in static fields and pushes changes to
 * the listeners kept by StateCallbackKeeper. Each report method returns early when the value is
 * unchanged, then calls every listener whose weak reference is still set, and only after that
 * stores the new value. A listener that reads getCurrentState or getDownloadProgress during its
 * callback therefore still sees the old value.
 */
package com.meizu.update.state;

import com.meizu.update.component.StateListener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class StateManager {

    private static int sCurrentDownLoadProgress = 0;
    private static int sCurrentUpdateState = 0;

    public static synchronized int getCurrentState() {
        return sCurrentUpdateState;
    }

    public static synchronized int getDownloadProgress() {
        return sCurrentDownLoadProgress;
    }

    /**
     * 向StateListener报告下载进度
     * @param progress 下载进度
     */
    public static void reportDownloadProgress(int progress) {
        // The check uses the raw value while storage clamps it: with 100 stored, reporting 150
        // notifies listeners with 150 and stores 100 again.
        if (getDownloadProgress() == progress) {
            return;
        }
        LinkedList<WeakReference<StateListener>> listeners =
                StateCallbackKeeper.getStateListeners();
        if (listeners != null) {
            for (int idx = 0; idx < listeners.size(); idx++) {
                StateListener listener = (StateListener) listeners.get(idx).get();
                if (listener != null) {
                    listener.onPorgressChanged(progress);
                }
            }
        }
        setDownloadProgress(progress);
    }

    /**
     * 向StateListener报告更新状态
     * @param state 更新状态
     */
    public static void reportState(int state) {
        if (state == getCurrentState()) {
            return;
        }
        LinkedList<WeakReference<StateListener>> listeners =
                StateCallbackKeeper.getStateListeners();
        if (listeners != null) {
            for (int idx = 0; idx < listeners.size(); idx++) {
                StateListener listener = (StateListener) listeners.get(idx).get();
                // Listeners notified from here always get false as the second argument.
                if (listener != null)
                    listener.onStateChanged(state, false);
            }
        }
        setCurrentState(state);
    }

    public static synchronized void setCurrentState(int state) {
        if (sCurrentUpdateState != state) {
            sCurrentUpdateState = state;
        }
    }

    /**
     * Clamps into the range 0 to 100, so -5 stores 0 and 120 stores 100.
     */
    public static synchronized void setDownloadProgress(int progress) {
        if (progress < 0) {
            sCurrentDownLoadProgress = 0;
        } else if (progress > 100) {
            sCurrentDownLoadProgress = 100;
        } else if (progress != sCurrentDownLoadProgress) {
            sCurrentDownLoadProgress = progress;
        }
    }
}
