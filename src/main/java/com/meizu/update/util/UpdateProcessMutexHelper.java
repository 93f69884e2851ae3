/*
 * Static flag recording whether an update run is under way, set and read directly by callers.
 */
package com.meizu.update.util;

/**
 * 记录是否有更新流程正在进行
 */
public class UpdateProcessMutexHelper {
	private static boolean sUpdateInProcess = false;
	
	public static boolean isUpdateInProcess() {
		return sUpdateInProcess;
	}
	
	public static void setUpdateInProcess(boolean inProcess) {
		sUpdateInProcess = inProcess;
	}
}
