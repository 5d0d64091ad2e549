/*
 * Packs every file and subfolder under a directory into a zip archive on an AsyncTask background
 * thread, then hands the result to an optional listener on the main thread. zipDirectory starts a
 * ZipTask. Its doInBackground walks the tree through addFilesToZip, and onPostExecute passes the
 * finished zip file, or null after any IOException, to the listener.
 */
package com.meta.core.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 工具类：压缩文件夹为zip文件
 */
public class ZipUtils {

    private static final String TAG = ZipUtils.class.getSimpleName();

    /**
     * Receives the output file on success or null on failure, and runs from onPostExecute on the
     * main thread.
     */
    public interface ZipListener {
        void onZipComplete(File zipFile);
    }

    /**
     * Returns at once; the archive is written later, and FileOutputStream creates or truncates
     * outputZipFile.
     */
    public static void zipDirectory(File sourceDirectory, File outputZipFile, ZipListener listener) {
        new ZipTask(sourceDirectory, outputZipFile, listener).execute();
    }

    private static class ZipTask extends AsyncTask<Void, Void, File> {
        private final File sourceDirectory;
        private final File outputZipFile;
        private final ZipListener listener;

        ZipTask(File sourceDirectory, File outputZipFile, ZipListener listener) {
            this.sourceDirectory = sourceDirectory;
            this.outputZipFile = outputZipFile;
            this.listener = listener;
        }

        /**
         * Starts with an empty prefix, so entry names are relative to sourceDirectory and the
         * directory itself gets no entry; for example, src/a/b.txt becomes "a/" and "a/b.txt".
         */
        @Override
        protected File doInBackground(Void... voids) {
            try {
                FileOutputStream fos = new FileOutputStream(outputZipFile);
                ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
                addFilesToZip("", sourceDirectory, zos);
                // Closing the ZipOutputStream finishes the archive by writing its central
                // directory; a zip left unclosed cannot be read.
                zos.closeEntry();
                zos.close();
                fos.close();
                return outputZipFile;
            } catch (IOException e) {
                Log.e(TAG, "Error zipping directory", e);
                return null;
            }
        }

        /**
         * The path argument is either empty or a prefix ending in "/", so concatenating it with a
         * child name gives a valid nested entry name.
         */
        private void addFilesToZip(String path, File sourceDirectory, ZipOutputStream zos) throws IOException {
            byte[] buffer = new byte[4096];
            // listFiles returns null when the path is not a readable directory, which is raised
            // as an IOException so the caller's catch reports it.
            File[] files = sourceDirectory.listFiles();
            if (files == null) {
                throw new IOException("Cannot list directory: " + sourceDirectory);
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    // A trailing slash marks this as a directory entry, which also keeps empty
                    // folders in the archive.
                    String dirEntryName = path + file.getName() + "/";
                    zos.putNextEntry(new ZipEntry(dirEntryName));
                    addFilesToZip(dirEntryName, file, zos);
                } else {
                    FileInputStream fis = new FileInputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(fis);
                    String entryName = path + file.getName();
                    ZipEntry entry = new ZipEntry(entryName);
                    zos.putNextEntry(entry);
                    int count;
                    // Copies the file in 4096-byte chunks; the last read may be shorter, which is
                    // why only count bytes are written.
                    while ((count = bis.read(buffer)) != -1) {
                        zos.write(buffer, 0, count);
                    }
                    bis.close();
                    fis.close();
                }
            }
        }

        @Override
        protected void onPostExecute(File zipFile) {
            if (listener != null) {
                listener.onZipComplete(zipFile);
            }
        }
    }
}
