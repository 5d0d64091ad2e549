/*
 * Calls methods on a target object by integer event code. bindTarget keeps the target through a
 * weak reference and, on the first bind, scans the target class's declared methods for
 * @BridgeSubscribe, mapping each listed code to its method. dispatch looks up the code and records
 * in shared fields whether the method is static and whether it takes parameters. invokeMethod then
 * reads those fields to call the method with or without the given arguments.
 */
package com.lannelix.unity.bridge.subscribe;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeDispatcher<T> {

    /**
     * Maps each event code to its method; registerSubscribers fills it once.
     */
    Map<Integer, Method> eventMethods = new HashMap<>();
    private boolean isStaticMethod;
    private WeakReference<T> targetRef;
    private Method method;
    private boolean hasNoParams;

    public BridgeDispatcher() {
    }

    /**
     * Returns false when the target has been garbage collected or the reflective call throws;
     * exceptions are printed, not rethrown.
     */
    private boolean invokeMethod(Object... args) {
        try {
            boolean callSuccess = true;
            if (isStaticMethod) {
                if (hasNoParams) {
                    method.invoke(null, new Object[0]);
                } else {
                    method.invoke(null, args);
                }
            } else if (targetRef.get() != null) {
                if (hasNoParams) {
                    method.invoke(targetRef.get(), new Object[0]);
                } else {
                    method.invoke(targetRef.get(), args);
                }
            } else {
                callSuccess = false;
            }
            return callSuccess;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void registerSubscribers() {
        // The table is built only once, so later binds, even to a new target, reuse it.
        if (eventMethods.size() != 0) {
            return;
        }
        if (targetRef != null && targetRef.get() != null) {
            List<Method> methods = getDeclaredMethodList(targetRef.get());
            for (Method method : methods) {
                BridgeSubscribe subscribe = method.getAnnotation(BridgeSubscribe.class);
                if (subscribe == null) {
                    continue;
                }

                for (int methodCode : subscribe.event()) {
                    // When two methods list the same code, the one seen first stays;
                    // getDeclaredMethods returns methods in no fixed order and leaves out
                    // inherited ones.
                    if (!eventMethods.containsKey(methodCode)) {
                        eventMethods.put(methodCode, method);
                    }
                }
            }
        }
    }

    private static List<Method> getDeclaredMethodList(Object o) {
        Class<?> clz = o.getClass();
        Method[] methods = clz.getDeclaredMethods();

        List<Method> list = null;
        if (methods != null && methods.length > 0) {
            list = new ArrayList<>(methods.length);
            list.addAll(Arrays.asList(methods));
        }
        // Never returns null, so the loop in registerSubscribers needs no null check.
        return list == null ? Collections.emptyList() : list;
    }

    public void dispatch(int functionCode, Object... args) {
        if (!eventMethods.containsKey(functionCode)) {
            Log.e("bridge-dispatch", "找不到此事件：" + functionCode);
            return;
        }
        Method findAction = eventMethods.get(functionCode);
        if (findAction != null) {
            // These fields are overwritten on every dispatch and read by invokeMethod right after.
            method = findAction;
            // Lets private subscriber methods be called.
            method.setAccessible(true);
            isStaticMethod = Modifier.isStatic(method.getModifiers());
            Class<?>[] types = method.getParameterTypes();
            // A method with no parameters is called with an empty array, so any args passed are
            // dropped.
            hasNoParams = types == null || types.length == 0;
            invokeMethod(args);
        }
    }

    public BridgeDispatcher<T> bindTarget(T target) {
        // Keeps the current target while it is alive; a new target is stored only when none was
        // set or the old one has been collected.
        if (targetRef == null || targetRef.get() == null) {
            targetRef = new WeakReference<>(target);
        }
        registerSubscribers();
        return this;
    }
}
