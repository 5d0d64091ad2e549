// Stand-in for the NotchFit library (not served by any registry): which screen edge holds the notch.
package com.utils.notch.args;

public enum NotchPosition { NONE, LEFT, TOP, RIGHT, BOTTOM }
