/*
 * Thread that drains an input stream line by line until end of stream or a read error, handing
 * each line to a list, a listener, or both, then closes the reader. Each constructor sets only one
 * target; the other may be assigned later through its public field.
 */
package com.meta.checkcore.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 消费输入流
 */
public class StreamGobbler extends Thread {

    public final BufferedReader reader;
    
    public OnLineListener listener;

    /**
     * Lines are appended from this gobbler thread, so a list read by other threads while it runs
     * must tolerate concurrent adds.
     */
    public List<String> writer;

    public StreamGobbler(InputStream is, List<String> list) {
        this.reader = new BufferedReader(new InputStreamReader(is));
        this.writer = list;
    }

    public StreamGobbler(InputStream is, OnLineListener listener) {
        this.reader = new BufferedReader(new InputStreamReader(is));
        this.listener = listener;
    }

    public interface OnLineListener {
        void onLine(String line);
    }

    @Override
    public void run() {
        try {
            String line;
            while ((line = this.reader.readLine()) != null) {
                // Each field is copied into a local once per line, so the null check and the call
                // use the same object even if the public field is reassigned meanwhile.
                List<String> writer = this.writer;
                if (writer != null) {
                    writer.add(line);
                }
                OnLineListener listener = this.listener;
                if (listener != null) {
                    listener.onLine(line);
                }
            }
        } catch (IOException e) {
            // ignore
        }
        // Reached after end of stream and after a read error alike, so the reader is closed either
        // way.
        try {
            this.reader.close();
        } catch (IOException e2) {
            // ignore
        }
    }
}
