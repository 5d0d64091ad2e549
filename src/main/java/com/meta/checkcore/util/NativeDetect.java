/*
 * Empty class with no members, state or behavior.
 */
package com.meta.checkcore.util;

public class NativeDetect {
}
