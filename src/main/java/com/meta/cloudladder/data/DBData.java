/*
 * Plain holder of a record's id, trace type and serialized data, with public mutable fields.
 */
package com.meta.cloudladder.data;

/** One stored upload record (batch interceptors work on lists of these). */
public class DBData {
    public long id;
    public int traceType;
    public String data;
}
