// Stand-in for the Aliyun SLS log producer, which no registry serves: its checked exception.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) { super(message); }
}
