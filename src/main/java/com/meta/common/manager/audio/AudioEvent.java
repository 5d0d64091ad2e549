/*
 * Source-only int constants, listed in an IntDef so that lint flags any int outside the set where
 * @AudioEvent is required.
 */
package com.meta.common.manager.audio;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        AudioEvent.EVENT_1,
        AudioEvent.EVENT_2,
        AudioEvent.EVENT_3,
        AudioEvent.EVENT_4,
        AudioEvent.EVENT_5,
        AudioEvent.EVENT_6,
        AudioEvent.EVENT_7,
        AudioEvent.EVENT_8,
        AudioEvent.EVENT_9,
        AudioEvent.VALUE_32000
})
@Retention(RetentionPolicy.SOURCE)
public @interface AudioEvent {
    int EVENT_1 = 1;
    int EVENT_2 = 2;
    int EVENT_3 = 3;
    int EVENT_4 = 4;
    int EVENT_5 = 5;
    int EVENT_6 = 6;
    int EVENT_7 = 7;
    int EVENT_8 = 8;
    int EVENT_9 = 9;
    // Listed in the IntDef like the others, although it stands apart from the 1 to 9 run.
    int VALUE_32000 = 32000;
}
