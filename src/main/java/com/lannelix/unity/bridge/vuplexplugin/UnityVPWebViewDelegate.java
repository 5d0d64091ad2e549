/*
 * Lazily creates a single shared instance whose one helper reaches, by reflection, into an object
 * of a WebView class loaded by name and switches the Android WebView it holds between hardware and
 * software layers. The class is looked up again on every call. Every failure is printed and
 * swallowed, and the view is left unchanged.
 */
package com.lannelix.unity.bridge.vuplexplugin;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;

public class UnityVPWebViewDelegate {

    private static UnityVPWebViewDelegate sInstance;

    public static UnityVPWebViewDelegate getInstance() {
        if (sInstance == null) {
            synchronized (UnityVPWebViewDelegate.class) {
                if (sInstance == null) {
                    sInstance = new UnityVPWebViewDelegate();
                }
            }
        }

        return sInstance;
    }

    private UnityVPWebViewDelegate() {
    }

    /**
     * Returns null when the class is not on the classpath, and callers treat that as "do nothing".
     */
    private Class<?> getWebViewClass() {
    	Class<?> webViewClass = null;

    	try {
    		webViewClass = Class.forName("com.vuplex.webview.WebView");

		} catch (ClassNotFoundException e) {
    		e.printStackTrace();
		}

    	return webViewClass;
	}

    private void ChangeHardwareType(Object webview, boolean usingHardware) {
    	Class<?> webViewClass = getWebViewClass();

    	// isInstance guards the reflective read, so objects of any other type are ignored without
    	// an exception.
    	if (webViewClass != null && webview != null) {
    		try {
    			if (webViewClass.isInstance(webview)) {

    				Field field = webViewClass.getDeclaredField("L");
    				field.setAccessible(true);

    				Object value = field.get(webview);
    				// The instanceof check also skips a field that is null or holds a non-WebView
    				// value.
    				if (value instanceof WebView) {
    					((WebView) value).setLayerType(usingHardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    				}
				}

    		} catch (Exception ex) {
    			ex.printStackTrace();
			}
		}
	}
}
