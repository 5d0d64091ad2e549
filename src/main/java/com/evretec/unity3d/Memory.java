/*
 * Lazily created singleton that reports memory figures for the current process through
 * ActivityManager. setContext must be called before GetMemoryData, which reaches the activity
 * service through that context.
 */
package com.evretec.unity3d;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class Memory {
	public Context context;
	private static Memory instance;

	public Memory() {
		// Every construction overwrites the shared instance, so a later new Memory() replaces what
		// instance() returns.
		instance = this;
	}

	public static Memory instance() {
		if (instance == null)
			instance = new Memory();

		return instance;
	}

	public int[] GetMemoryData() {
		int[] pids;
		ActivityManager am;
		am = (ActivityManager) context
				.getSystemService(context.ACTIVITY_SERVICE);
		pids = new int[1];
		pids[0] = android.os.Process.myPid();
		Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pids);
		// Nine values are returned in a fixed order: dalvik, native, then other, each given as
		// private dirty, PSS and shared dirty.
		int[] f = { memoryInfo[0].dalvikPrivateDirty,
				memoryInfo[0].dalvikPss,
				memoryInfo[0].dalvikSharedDirty,
				memoryInfo[0].nativePrivateDirty,
				memoryInfo[0].nativePss,
				memoryInfo[0].nativeSharedDirty,
				memoryInfo[0].otherPrivateDirty,
				memoryInfo[0].otherPss,
				memoryInfo[0].otherSharedDirty };
		return f;
	}

	public void setContext(Context c) {
		this.context = c;
	}
}
