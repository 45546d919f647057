/*
 * Answers ActivityManager.getProcessMemoryInfo under Robolectric. For each requested pid it
 * returns a new MemoryInfo whose otherPrivateDirty holds this JVM's heap in use, in KB.
 */
package com.minelor.platformsdk;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The host's answer that Robolectric lacks: each process's memory, here this JVM's heap in use.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        // One entry per pid, in the same order; an empty pid array gives an empty result.
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        Runtime runtime = Runtime.getRuntime();
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Used heap is total minus free, in bytes, divided by 1024: 256 MB total and 56 MB
            // free give 204800.
            infos[i].otherPrivateDirty = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
        }
        return infos;
    }
}
