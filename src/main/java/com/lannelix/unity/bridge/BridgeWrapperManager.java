/*
 * Process-wide singleton that exposes one ModuleDelegateFactory through the IModuleFactory
 * methods, each of which just forwards to it. The constructor hands that same factory to a
 * ComProtocolFactory. Delegates added, queried or removed here are therefore the same set the
 * protocol factory was given. getInstance creates the instance lazily on first call, using a null
 * check inside a class-level lock so concurrent first callers build it once.
 */
package com.lannelix.unity.bridge;

import com.lannelix.unity.bridge.comp.ComProtocolFactory;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.module.IModuleFactory;
import com.lannelix.unity.bridge.module.ModuleDelegateFactory;

/**
 * 中继管理类
 *
 */
public class BridgeWrapperManager implements IModuleFactory {
    private static BridgeWrapperManager instance;
    private final ModuleDelegateFactory moduleDelegateFactory;
    private final ComProtocolFactory comProtocolFactory;

    private BridgeWrapperManager() {
        this.moduleDelegateFactory = new ModuleDelegateFactory();
        this.comProtocolFactory = new ComProtocolFactory();
        // Runs before the instance is assigned, so the protocol factory is linked before any
        // caller can reach it.
        this.comProtocolFactory.setDelegateFactory(this.moduleDelegateFactory);
    }

    public static BridgeWrapperManager getInstance() {
        if (instance == null) {
            synchronized (BridgeWrapperManager.class) {
                if (instance == null) {
                    instance = new BridgeWrapperManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void addModuleDelegate(Class<?> cls) {
        this.moduleDelegateFactory.addModuleDelegate(cls);
    }

    @Override
    public void addModuleDelegates(Class<?>... clsArr) {
        this.moduleDelegateFactory.addModuleDelegates(clsArr);
    }

    @Override
    public BaseModuleDelegate queryModuleDelegate(String str) {

        return this.moduleDelegateFactory.queryModuleDelegate(str);
    }

    @Override
    public void removeModuleDelegate(String str) {
        this.moduleDelegateFactory.removeModuleDelegate(str);
    }
}
