/*
 * Registry contract for building module delegates from classes and for looking them up or removing
 * them by module name.
 */
package com.lannelix.unity.bridge.module;

public interface IModuleFactory {

    void addModuleDelegate(Class<?> clazz);

    void addModuleDelegates(Class<?>... clazz);

    BaseModuleDelegate queryModuleDelegate(String moduleName);

    void removeModuleDelegate(String moduleName);

}
