/*
 * Holds only a private log tag and declares no behavior.
 */
package com.evretec.meta.unity.bridge;

public class UnityCallHandler {

    private static final String TAG = "UnityCallHandler";

}
