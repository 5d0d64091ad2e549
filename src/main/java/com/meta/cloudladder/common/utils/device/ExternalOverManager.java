/*
 * Singleton file helper. writeFile creates the directory given by
 * ExternalOverFroyoUtils.getCacheFile if needed and replaces the named file's content with UTF-8
 * text; readFile resolves the same directory and reads the text back. Both resolve paths the same
 * way, so a value written with one fileName and dirPath pair is read back with the same pair.
 */
package com.meta.cloudladder.common.utils.device;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads and writes small text files under a directory of external storage (ExternalOverFroyoUtils paths). */
public class ExternalOverManager {
    private static final ExternalOverManager INSTANCE = new ExternalOverManager();

    public static ExternalOverManager getInstance() {
        return INSTANCE;
    }

    public void writeFile(Context context, String content, String fileName, String dirPath) throws Exception {
        File dir = ExternalOverFroyoUtils.getCacheFile(context, dirPath);
        // Checking exists first means an existing directory never reaches mkdirs, so only a
        // failure to create throws.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        // FileOutputStream truncates an existing file, so each write replaces the old content;
        // try-with-resources closes the stream even if write throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's text, or "" when it does not exist. */
    public String readFile(Context context, String fileName, String dirPath) throws Exception {
        File f = new File(ExternalOverFroyoUtils.getCacheFile(context, dirPath), fileName);
        // The text is trimmed, so surrounding whitespace and newlines are dropped from the
        // returned value.
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim() : "";
    }
}
