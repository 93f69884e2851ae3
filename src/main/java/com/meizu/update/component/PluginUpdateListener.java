/*
 * Callback that receives a type code and the list of plugin updates.
 */
package com.meizu.update.component;

import com.meizu.update.util.PluginUpdateInfo;

import java.util.List;

public interface PluginUpdateListener {

    public void onPluginUpdate(int type, List<PluginUpdateInfo> updateInfos);
}
