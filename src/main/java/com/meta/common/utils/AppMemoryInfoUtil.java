/*
 * Reads device and process memory figures from ActivityManager.MemoryInfo and Runtime, converts
 * byte counts to MiB or GiB, and either returns them or logs them through MetaLog; it also reports
 * the CPU hardware name. getTotalMemoryGb passes a decimal-gigabyte total to findClosestValue,
 * which snaps it to the nearest size in a fixed table. logAppMemory first logs the device figures
 * through logMemoryInfo and then adds the Java heap figures taken from Runtime.
 */
package com.meta.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.meta.core.log.MetaLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.TreeSet;

public class AppMemoryInfoUtil {

    /**
     * Scans the set in ascending order and keeps a value only when its distance is strictly
     * smaller, so a tie goes to the smaller value: for 5.0 with 4 and 6 both at distance 1, it
     * returns 4. An empty set returns 0. The caller's set is cleared before returning, so it
     * cannot be reused.
     */
    public static int findClosestValue( double num, TreeSet<Integer> set) {
        int closestValue = 0;
        double minDiff = Double.MAX_VALUE;
        for (Integer value : set) {
            double diff = Math.abs(num - value);
            if (diff < minDiff) {
                minDiff = diff;
                closestValue = value;
            }
        }
        set.clear();
        return closestValue;
    }


    public static String getCpuHardware() {
        String cpuHardware = null;

        try {
            // Runs a shell cat of /proc/cpuinfo and keeps the segment after the first colon of the
            // first line that contains "Hardware".
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    cpuHardware = line.split(":")[1].trim();
                    break;
                }
            }

            bufferedReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Build.HARDWARE is the fallback when no such line was found or the read failed with an
        // IOException.
        if (cpuHardware == null) {
            cpuHardware = Build.HARDWARE;
        }

        return cpuHardware;
    }


    /**
     * Returns {Float total GiB, Float available GiB, Boolean lowMemory}. The long divisions
     * truncate to whole MiB before the float division. For example, 8,053,063,680 bytes becomes
     * 7680 MiB, which gives 7.50 GiB.
     */
    public static Object[] logMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(outInfo);
        long availableMem = outInfo.availMem / 1024 / 1024; //bytes to mbytes
        long totalMem = outInfo.totalMem / 1024 / 1024; //bytes to mbytes
        float availableGiB = availableMem / 1024f; //MiB to GiB
        float totalGiB = totalMem / 1024f; //MiB to GiB
        boolean lowMemory = outInfo.lowMemory;
        // String.format without a Locale uses the default locale, so the decimal separator can
        // differ here from getTotalMemoryText, which pins Locale.ENGLISH.
        MetaLog.instance.ignore("设备总内存:" + String.format("%.2f", totalGiB) + "G");
        MetaLog.instance.ignore( "设备可用内存:" + String.format("%.2f", availableGiB) + "G");
        MetaLog.instance.ignore( "是否低内存状态:" + outInfo.lowMemory);
        MetaLog.instance.ignore( "是否低内存状态:" + outInfo.lowMemory);

        return new Object[]{totalGiB,availableGiB,lowMemory};

    }

    public static String getTotalMemoryText(Context context){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(outInfo);
        float totalGiB = outInfo.totalMem  / 1024 / 1024 / 1024f; //bytes to GiB
        return String.format(Locale.ENGLISH, "%.2f", totalGiB);
    }

    public static int getTotalMemoryGb(Context context){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(outInfo);
        // Uses decimal units of 1000, not 1024, because the figure is matched against marketed RAM
        // sizes. The long divisions truncate to whole MB first. For example, 7,800,000,000 bytes
        // becomes 7800 MB, which is 7.8 and snaps to 8.
        double totalGiB = outInfo.totalMem  / 1000 / 1000 /1000f ; 

        // snap to the nearest common RAM size
        TreeSet<Integer> set = new TreeSet<>();
        set.add(1);
        set.add(2);
        set.add(3);
        set.add(4);
        set.add(6);
        set.add(8);
        set.add(10);
        set.add(12);
        set.add(16);
        set.add(32);
        set.add(64);

        int valueGiB = findClosestValue(totalGiB,set );
        return valueGiB;
    }

    /**
     * Heap this runtime has allocated minus the free part of it, in MiB.
     */
    public static double getUsedHeapMemory() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / (1024f * 1024f);
    }

    public static void logAppMemory(Context context){
        Runtime runtime = Runtime.getRuntime();

        // maxMemory is the heap ceiling, totalMemory is the heap allocated so far, and freeMemory
        // is the unused part of that allocation.
        logMemoryInfo(context);
        MetaLog.instance.ignore("APP最大可用内存:" + String.format("%.2f", (float) runtime.maxMemory() / (1024f * 1024f)) + "M");
        MetaLog.instance.ignore( "APP当前可用内存:" + String.format("%.2f", (float) runtime.totalMemory() / (1024f * 1024f)) + "M");
        MetaLog.instance.ignore( "APP当前空闲内存:" + String.format("%.2f", (float) runtime.freeMemory() / (1024f * 1024f)) + "M");
        MetaLog.instance.ignore( "APP当前已使用内存:" + String.format("%.2f", (float) (runtime.totalMemory() - runtime.freeMemory()) / (1024f * 1024f)) + "M");
    }


}
