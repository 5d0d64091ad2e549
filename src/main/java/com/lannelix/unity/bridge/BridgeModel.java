/*
 * Mutable holder that tags a payload of type D with a module name and an interface name; fields
 * can be filled by the three-argument constructor or by setters after the no-argument one.
 */
package com.lannelix.unity.bridge;

public class BridgeModel<D> {

    private String moduleName;
    private String interfaceName;
    private D data;

    public D getData() {
        return this.data;
    }

    public String getInterfaceName() {
        return this.interfaceName;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public void setData(D d) {
        this.data = d;
    }

    public void setInterfaceName(String str) {
        this.interfaceName = str;
    }

    public void setModuleName(String str) {
        this.moduleName = str;
    }

    public BridgeModel() {
    }

    /**
     * Arguments are taken in the order module name, interface name, data.
     */
    public BridgeModel(String str, String str2, D d) {
        this.moduleName = str;
        this.interfaceName = str2;
        this.data = d;
    }
}
