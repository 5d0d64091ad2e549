/*
 * Builds module delegates from classes and keeps them in a map keyed by each delegate's
 * getModuleName. An instance comes from a public static getInstance method when the class has one,
 * otherwise from its no-arg constructor. Any object that is not a BaseModuleDelegate is dropped.
 * The map is a plain HashMap with no synchronization.
 */
package com.lannelix.unity.bridge.module;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ModuleDelegateFactory implements IModuleFactory {

    private final HashMap<String, BaseModuleDelegate> delegates = new HashMap<>();

    private BaseModuleDelegate createDelegate(Class<?> bridgeHandlerClass){
        Object target = null;
        if(bridgeHandlerClass != null){
            try{
                // invoke(null) needs getInstance to be static. The singleton delegates here have
                // private constructors, so this is the path that can build them.
                Method method = bridgeHandlerClass.getMethod("getInstance");
                target = method.invoke(null);
            }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                try {
                    target = bridgeHandlerClass.newInstance();
                } catch (IllegalAccessException | InstantiationException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return target instanceof BaseModuleDelegate ? (BaseModuleDelegate) target : null;
    }

    @Override
    public void addModuleDelegate(Class<?> clazz) {
        if(clazz != null){
            BaseModuleDelegate delegate = createDelegate(clazz);
            // The first delegate registered under a name wins. A later class whose delegate
            // returns the same name is ignored.
            if(delegate != null &&  !delegates.containsKey(delegate.getModuleName())){
                delegates.put(delegate.getModuleName(), delegate);
            }
        }
    }

    @Override
    public void addModuleDelegates(Class<?>... clazz){
        if(clazz != null){
            for (Class<?> aClass : clazz) {
                addModuleDelegate(aClass);
            }
        }
    }

    @Override
    public BaseModuleDelegate queryModuleDelegate(String moduleName){
        // Returns null for a null or empty name, or for a name that was never registered or has
        // been removed.
        return !TextUtils.isEmpty(moduleName) && delegates.containsKey(moduleName) ? delegates.get(moduleName) : null;
    }

    @Override
    public void removeModuleDelegate(String moduleName) {
        if(!TextUtils.isEmpty(moduleName) && delegates.containsKey(moduleName)){
            delegates.remove(moduleName);
        }
    }

}
