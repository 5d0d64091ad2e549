/*
 * Measures elapsed wall-clock time for named sections and writes the results through MetaLog under
 * one tag. A static map holds one MutableLong start time per section name. It is filled by
 * beginSection or beginEvent, read by logSection and its wrappers, and read and reset by
 * logSectionSplit. A section must be begun before it is ended or split, otherwise those calls log
 * nothing. A negative stored value makes every method skip that section. ProfilerEvent calls use
 * the enum's key as the section name and its label in the log text.
 */
package com.meta.common.trace.profiler;

import android.util.ArrayMap;
import android.util.MutableLong;

import com.meta.core.log.MetaLog;
import com.meta.core.utils.StringUtils;

import java.util.Locale;

/**
 * Description: 代码埋点性能打点辅助方法
 */
public class ProfilerTraceHelper {


    private static final String TRACE_TAG = "Trace_Section";

    /**
     * 是否开启专题打印（当前未被检查）
     */
    private static final boolean ENABLED = false;

    /**
     * 专题数据缓存
     */
    private final static ArrayMap<String, MutableLong> sectionStartTimes = new ArrayMap<>();

    /**
     * 预定义事件开始
     *
     * @param profilerEvent 预定义事件
     */
    public static void beginEvent(ProfilerEvent profilerEvent) {
        beginSection(profilerEvent.getEvent());
    }

    /**
     * 开始一个专题，可以指定专题名称
     *
     * @param section 专题名称
     */
    public static void beginSection(String section) {
        // The entry for a name is created once and then reused, so a later begin overwrites the
        // start time of an earlier one.
        MutableLong perfTime = sectionStartTimes.get(section);
        if (perfTime == null) {
            perfTime = new MutableLong(0);
            sectionStartTimes.put(section, perfTime);
        }

        // A negative value marks the section as switched off, so it is neither restarted nor
        // logged.
        if (perfTime.value < 0) {
            return;
        }
        perfTime.value = System.currentTimeMillis();

        MetaLog.INSTANCE.info(TRACE_TAG, String.format(Locale.ENGLISH, "section：%s Begin", section), true);
    }

    /**
     * 结束本专题，与com.meta.common.trace.profiler.ProfilerTraceHelper#beginEvent(com.meta.common.trace.profiler.ProfilerEvent) 配对使用
     */
    public static void endEvent(ProfilerEvent profilerEvent) {
        endEventWith(profilerEvent, "End");
    }

    /**
     * 结束profilerEvent，自定义消息后缀
     */
    public static void endEventWith(ProfilerEvent profilerEvent, String customMsg) {
        logSection(profilerEvent.getEvent(), profilerEvent.getMessage(), customMsg);
    }

    /**
     * 结束专题
     *
     * @param section 开始专题时声明的专题名
     */
    public static void endSection(String section) {
        // A null description makes logSection print the raw section name.
        logSection(section, null, "End");
    }

    /**
     * 结束专题，使用自定义提示
     *
     * @param customMsg 自定义提示
     * @param section   开始专题时声明的专题名
     */
    public static void endSectionWith(String section, String customMsg) {
        logSection(section, null, customMsg);
    }

    /**
     * The map entry is kept, so calling this twice reports two times measured from the same start,
     * the second one larger.
     */
    public static void logSection(String sectionName, String sectionDesc, String customMsg) {
        MutableLong perfTime = sectionStartTimes.get(sectionName);
        if (perfTime == null || perfTime.value < 0) {
            return;
        }
        // For example, a begin at 1000 ms and an end at 1250 ms give 250, logged as "section：App启动
        // End : 250 ms".
        long lastTime = System.currentTimeMillis() - perfTime.value;
        // ProfilerEvent ends pass the event's label, and plain sections pass null, so each case
        // prints a different name.
        if (StringUtils.isNotEmpty(sectionDesc)) {
            MetaLog.INSTANCE.info(TRACE_TAG, String.format(Locale.ENGLISH, "section：%s %s ms", sectionDesc, customMsg + " : " + lastTime), true);
        } else {
            MetaLog.INSTANCE.info(TRACE_TAG, String.format(Locale.ENGLISH, "section：%s %s ms", sectionName, customMsg + " : " + lastTime), true);

        }
    }

    /**
     * 输出距上次打点的耗时，并以当前时间作为新的起点
     */
    public static void logSectionSplit(ProfilerEvent profilerEvent, String describeText) {
        MutableLong perfTime = sectionStartTimes.get(profilerEvent.getEvent());
        if (perfTime == null || perfTime.value < 0) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long lastTime = nowTime - perfTime.value;
        // Unlike logSection, this always prints the event label and puts no "ms" after the number.
        MetaLog.INSTANCE.info(TRACE_TAG, String.format(Locale.ENGLISH, "section：%s  %s", profilerEvent.getMessage(), describeText + " : " + lastTime), true);
        // Resetting the start here makes the next split measure only the interval since this one.
        perfTime.value = nowTime;
    }

}
