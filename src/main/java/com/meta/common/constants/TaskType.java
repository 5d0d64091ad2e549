/*
 * Integer task type codes: every value from 0 to 20, plus 10000, -100 and -1000. Each name only
 * repeats its own number.
 */
package com.meta.common.constants;

public @interface TaskType {
    int TASK_20 = 20;
    int TASK_10000 = 10000;
    int TASK_NEG_100 = -100;
    int TASK_NEG_1000 = -1000;
    int TASK_0 = 0;
    int TASK_1 = 1;
    int TASK_2 = 2;
    int TASK_3 = 3;
    int TASK_4 = 4;
    int TASK_5 = 5;
    int TASK_6 = 6;
    int TASK_7 = 7;
    int TASK_8 = 8;
    int TASK_9 = 9;
    int TASK_10 = 10;
    int TASK_11 = 11;
    int TASK_12 = 12;
    int TASK_13 = 13;
    int TASK_14 = 14;
    int TASK_15 = 15;
    int TASK_16 = 16;
    int TASK_17 = 17;
    int TASK_18 = 18;
    int TASK_19 = 19;
}
