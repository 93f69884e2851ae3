/*
 * Keeps a process-wide list of weakly held StateListener objects, which StateManager walks to send
 * progress and state changes. addStateListener creates the list on first use and skips a listener
 * that is already present by identity, while removeStateListener drops an entry by its index. All
 * three public methods lock on the class. getStateListeners hands out the live list itself, so
 * callers see later additions and removals.
 */
package com.meizu.update.state;

import com.meizu.update.component.StateListener;
import com.meizu.update.util.UpdateLog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 负责管理{@link com.meizu.update.component.StateListener}，并处理监听
 */
public class StateCallbackKeeper {

    /**
     * Stays null until the first addStateListener call; a collected listener leaves its entry in
     * place, and that entry then yields null.
     */
    private static LinkedList<WeakReference<StateListener>> sListeners;

    public static final synchronized void addStateListener(StateListener listener) {
        initList();
        int idx = findInListIndex(listener);
        if (idx == -1) {
            sListeners.add(new WeakReference<StateListener>(listener));
            UpdateLog.debug("add StateListener : " + listener);
        } else {
            UpdateLog.debug("duplicate StateListener : " + listener);
        }
    }

    /**
     * Scans from the tail and matches by reference identity, not equals; returns -1 when the list
     * is null, empty or has no match.
     */
    private static int findInListIndex(StateListener listener) {
        if ((sListeners != null) && (sListeners.size() > 0)) {
            for (int idx = -1 + sListeners.size(); idx >= 0; idx--) {
                if (((StateListener) ((WeakReference) sListeners.get(idx)).get())
                        != listener) {
                    continue;
                }
                return idx;
            }
        }
        return -1;
    }

    public static synchronized LinkedList<WeakReference<StateListener>> getStateListeners() {
        return sListeners;
    }

    private static void initList() {
        if (sListeners == null) {
            UpdateLog.debug("init StateListener list");
            sListeners = new LinkedList<WeakReference<StateListener>>();
        }
    }

    public static final synchronized void removeStateListener(StateListener listener) {
        int idx = findInListIndex(listener);
        if (idx != -1) {
            sListeners.remove(idx);
            UpdateLog.debug("rm StateListener" + listener);
        } else {
            UpdateLog.debug("cant find StateListener :" + listener);
        }
    }
}
