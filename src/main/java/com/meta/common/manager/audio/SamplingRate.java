/*
 * IntDef that limits @SamplingRate ints to 8000 or 16000; it is kept only in source, for lint
 * checks.
 */
package com.meta.common.manager.audio;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({SamplingRate.SAMPLE_RATE_8000, SamplingRate.SAMPLE_RATE_16000})
@Retention(RetentionPolicy.SOURCE)
public @interface SamplingRate {
    int SAMPLE_RATE_8000 = 8000;
    int SAMPLE_RATE_16000 = 16000;
}
