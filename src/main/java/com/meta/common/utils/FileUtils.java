/*
 * Static file helpers built on java.io and NIO channels. They zip files into a flat archive, copy
 * through channels, create, delete and measure files and directory trees, split path strings into
 * name and extension, and resolve a content Uri to its _data path. deleteRecursively and
 * getFolderSize walk a tree depth-first. Several helpers return null, "" or 0 for missing input
 * instead of throwing.
 */
package com.meta.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meta.core.utils.ArrayUtils;
import com.meta.core.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * Does nothing when the target is null or the array is empty. Each entry is named only by its
     * file name, so folder structure is lost. Two files with the same name would collide, and
     * ZipOutputStream rejects a duplicate entry name.
     */
    public static void zipFiles(File file, File[] files) throws IOException {
        if (file != null && !ArrayUtils.isEmpty(files)) {
            ZipOutputStream zipOutputStream = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(file), new CRC32()));
            byte[] buffer = new byte[8192];
            for (File entryFile : files) {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(entryFile));
                zipOutputStream.putNextEntry(new ZipEntry(entryFile.getName()));
                while (true) {
                    // Copies in chunks of up to 8192 bytes until read returns -1 at end of file.
                    int count = bufferedInputStream.read(buffer, 0, 8192);
                    if (count == -1) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, count);
                }
                IOUtils.closeQuietly(bufferedInputStream);
            }
            IOUtils.closeQuietly(zipOutputStream);
        }
    }


    /**
     * FileOutputStream truncates an existing target, and transferFrom fills it from position 0 for
     * the source's size. On failure, the handlers swap references so every channel that was opened
     * gets closed, and then rethrow.
     */
    public static void copyFile(File file, File file1) throws IOException {
        FileChannel fileChannel;
        FileChannel channel = null;
        FileChannel fileChannel2 = null;
        try {
            fileChannel = new FileInputStream(file).getChannel();
            try {
                fileChannel2 = new FileOutputStream(file1).getChannel();
                fileChannel2.transferFrom(fileChannel, 0, fileChannel.size());
                if (fileChannel != null) {
                    fileChannel.close();
                }
                if (fileChannel2 != null) {
                    fileChannel2.close();
                }
            } catch (Throwable e) {
                channel = fileChannel2;
                fileChannel2 = fileChannel;
                fileChannel = channel;
                if (fileChannel2 != null) {
                    fileChannel2.close();
                }
                if (fileChannel != null) {
                    fileChannel.close();
                }
                throw e;
            }
        } catch (Throwable e) {
            fileChannel = null;
            if (fileChannel2 != null) {
                fileChannel2.close();
            }
            if (fileChannel != null) {
                fileChannel.close();
            }
            throw e;
        }
    }


    /**
     * Returns a file only when this call actually created it. If the path already exists, or the
     * IOException is thrown (for example because of a missing parent), it returns null;
     * getOrCreateFile behaves differently.
     */
    public static File createNewFile(String path) {
        File file = new File(path);
        boolean createNewFile = false;
        try {
            createNewFile = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!createNewFile) {
            file = null;
        }
        return file;
    }

    /**
     * Only regular files are deleted. Directories, including the root, stay in place as empty
     * folders. A failed delete is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                // listFiles returns null on an I/O error; such a directory is skipped.
                File[] children = file.listFiles();
                if (children == null) {
                    return;
                }
                for (File child : children) {
                    deleteRecursively(child);
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * Null entries are skipped and delete results are ignored. File.delete removes a directory
     * only when it is empty.
     */
    public static void deleteFiles(File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    public static File getExternalCacheFile(Context context, String name) {
        return new File(context.getExternalCacheDir(), name);
    }

    /**
     * mkdirs also creates missing parents. Its result is ignored, so the returned directory may
     * still not exist.
     */
    public static File getOrCreateExternalDir(Context context, String name) {
        File file = new File(context.getExternalFilesDir(null), name);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Adds up the lengths of regular files only. A missing path, or an unlisted directory, adds 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        // An unreadable directory (listFiles gives null) counts as 0.
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * An existing path is returned as it is, otherwise an empty file is created. Null comes only
     * from an exception; a false result from createNewFile still returns the File.
     */
    public static File getOrCreateFile(String path) {
        File file = new File(path);
        File result;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            result = file;
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        return getExtensionFromPath(file.getName());
    }


    /**
     * Takes the text after the last dot of the whole string. "photo.tar.gz" gives "gz" and "name."
     * gives "". getFileExtension passes only the name, so a dot in a folder name cannot affect the
     * result.
     */
    public static String getExtensionFromPath(String path) {
        if (path == null) {
            return "";
        }
        int lastIndexOf = path.lastIndexOf(".");
        return lastIndexOf == -1 ? "" : path.substring(lastIndexOf + 1);
    }


    public static String getFileNameWithoutExtension(String path) {
        if (path == null) {
            return "";
        }
        // The directory is stripped first, then the name is cut at its last dot. "/sd/a.b.txt"
        // gives "a.b" and ".hidden" gives "".
        String fileName = getFileName(path);
        int lastIndexOf = fileName.lastIndexOf(".");
        return lastIndexOf == -1 ? fileName : fileName.substring(0, lastIndexOf);
    }


    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A null cursor raises IllegalArgumentException. The path is read only when there is
        // exactly one row. getColumnIndexOrThrow throws when _data is absent. The finally block
        // closes the cursor even on the early return.
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        if (query != null) {
            try {
                if (query.getCount() == 1 && query.moveToFirst()) {
                    return query.getString(query.getColumnIndexOrThrow("_data"));
                }
                return null;
            } finally {
                query.close();
            }
        } else {
            throw new IllegalArgumentException("Query on " + uri + " returns null result.");
        }
    }


    /**
     * Splits on File.separator, which is "/" on Android, and returns the whole string when there
     * is none.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int lastIndexOf = path.lastIndexOf(File.separator);
        return lastIndexOf == -1 ? path : path.substring(lastIndexOf + 1);
    }


    /**
     * When isDirectory is true it creates the path itself; otherwise it creates only the parent.
     * Both use mkdir, so a single level is made and the grandparents must already exist.
     */
    public static void createDirectory(String path, boolean isDirectory) {
        File file = new File(path);
        if (isDirectory && !file.exists()) {
            file.mkdir();
        }
        if (!isDirectory && !file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
    }
}
