package com.telneria.analytics.android.sdk.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * App configuration manager
 * <p>
 * This class handles App specific storage locations.
 */
public class AppConfig {
    private static final String APP_DIRNAME = "telneria";

    /**
     * Folder names within the app home dir
     */
    private static final String CONFIG_DIRNAME = "config";
    private static final String CRASH_DIRNAME = "crash";
    private static final String IMAGE_DIRNAME = "image";
    private static final String UPDATE_DIRNAME = "update";

    /**
     * Holds no state of its own; the static helpers are meant to be called on the class.
     */
    private AppConfig() {
    }

    /**
     * Ensure the directory exists, and if not, create one
     *
     * @param file The directory to ensure
     * @return true if and only the directory is ensured to exist
     */
    public static boolean ensureDirectory(File file) {
        if (file != null) {
            if (file.exists()) {
                // An existing plain file at this path counts as failure; it is never replaced by a
                // directory.
                return file.isDirectory();
            } else {
                // mkdirs also creates any missing parent directories, and returns false if
                // anything along the way cannot be created.
                return file.mkdirs();
            }
        }
        return false;
    }

    /**
     * Check that the file is on the disk with non-empty content
     *
     * @param file the file to check
     * @return true iff the file is non-null and its length is greater than 0
     */
    public static boolean ensureFile(File file) {
        // A file that does not exist has length 0, so this also rejects missing files; an empty
        // existing file is rejected too.
        return file != null && file.length() > 0;
    }

    /**
     * Get the directory where the app configuration files should be
     * placed. If the directory doesn't exist, a new one is created.
     *
     * @return the directory designated for configuration files, or null
     * if there's an error - e.g. failed to create the directory
     */
    @Nullable
    public static File getConfigDir() {
        return getDirInAppDir(CONFIG_DIRNAME);
    }

    @Nullable
    public static File getCrashDir() {
        return getDirInAppDir(CRASH_DIRNAME);
    }

    /**
     * Get the directory in the app's directory where the app's data is stored.
     *
     * @return the directory designated for the app's data files,
     * or null if there's an error - e.g. ensuring the directory
     */
    @Nullable
    public static File getDirInAppDir(String dirName) {
        File appDir = getExternalAppDir();
        if (appDir != null) {
            File result = new File(appDir, dirName);
            // The subdirectory is created on demand, so callers get either a usable directory or
            // null.
            if (ensureDirectory(result)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Get the app folder in external storage
     * Following convention, app folder is /sdcard/[APPNAME]
     *
     * @return the app folder, or null if external storage can't be accessed
     */
    @Nullable
    public static File getExternalAppDir() {
        String storageState = Environment.getExternalStorageState();
        // Only a mounted, writable external storage state is accepted; read-only media yields
        // null.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            // Every getter built on this resolves under the shared external storage root, not the
            // app-private area, and creates the folder on each call.
            File appDir = new File(Environment.getExternalStorageDirectory(),
                    APP_DIRNAME);
            if (ensureDirectory(appDir)) {
                return appDir;
            }
        }
        return null;
    }

    /**
     * Get a file in the app's directory which the app's data is stored.
     *
     * @param filename The name of the target file
     * @return the file, or null if there's an error - e.g. unmounted sd card
     */
    @Nullable
    public static File getFileInAppDir(String filename) {
        File appDir = getExternalAppDir();
        if (appDir != null) {
            File result = new File(appDir, filename);
            // Unlike getDirInAppDir, nothing is created here; the file must already exist with
            // content, otherwise null is returned.
            if (ensureFile(result)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Get the directory where the app images should be
     *
     * @return the directory designated for images, or null if error
     */
    @Nullable
    public static File getImageDir() {
        return AppConfig.getDirInAppDir(IMAGE_DIRNAME);
    }

    @Nullable
    private File getRecordImageDir(Context context) {
        // getDir creates "record" inside the app's private data area if needed, so the check
        // afterwards mostly guards against a non-directory result.
        File result = context.getDir("record", Context.MODE_PRIVATE);
        if (ensureDirectory(result)) {
            return result;
        }
        return null;
    }

    /**
     * Get the directory where the app update files should be stored
     *
     * @return the directory designated for app updates, or null if
     * error (e.g. SDCard not mounted)
     */
    @Nullable
    public static File getUpdateDir() {
        return AppConfig.getDirInAppDir(UPDATE_DIRNAME);
    }

    /**
     * Create a new temporary file in the {@link #getRecordImageDir(Context) record} folder.
     *
     * @return a new file ready to write, or null if error
     */
    @Nullable
    public File createRecordImageFile(Context context) {
        // A null ext gives a bare timestamp name; the file itself is not created.
        return createTempFile(getRecordImageDir(context), null);
    }

    /**
     * Create a new temporary directory under [PERSISTENCE]/temp/
     *
     * @return a new directory, or null if error
     */
    @Nullable
    public File createTempDir(Context context) {
        return createTempDir(getTempDir(context));
    }

    /**
     * Create a new temporary file under [PERSISTENCE]/temp/
     *
     * @return a new file ready to write, or null if error
     */
    @Nullable
    public File createTempFile(Context context) {
        // Delegates with a null extension, giving a bare timestamp name in the temp folder.
        return createTempFile(null, context);
    }

    /**
     * Create a new temporary file under [PERSISTENCE]/temp/
     *
     * @param ext the file extension to be appended to the new file, or null for none
     * @return a new file ready to write, or null if error
     */
    @Nullable
    public File createTempFile(String ext, Context context) {
        return createTempFile(this.getTempDir(context), ext);
    }

    /**
     * Get an existing file with the specified filename in the temp folder.
     * The returned file is not necessarily empty - it could preexist
     * and already contain data. Its file length is guaranteed to be greater
     * than 0.
     *
     * @param filename The name of the temporary file
     * @return a temporary file with the specified name, or null in case of
     * error.
     */
    @Nullable
    public File createTempFileWithFilename(String filename, Context context) {
        File tempDir = getTempDir(context);
        if (tempDir == null) {
            return null;
        }
        File result = new File(tempDir, filename);
        // A new or empty file makes this return null, so this only finds temp files that already
        // hold data.
        if (ensureFile(result)) {
            return result;
        } else {
            return null;
        }
    }

    /**
     * Get the directory where the associated native binaries resides on
     *
     * @return the directory where the app binaries resides on
     */
    public File getNativeLibDir(Context context) {
        // The path comes from the application info and is not checked or created here.
        return new File(context.getApplicationInfo().nativeLibraryDir);
    }

    /**
     * Get the directory where the temporary files go to, inside the app's cache dir.
     *
     * @return the directory designated for temporary files, or null if
     * there's an error - e.g. failed to create the directory
     */
    @Nullable
    public File getTempDir(Context context) {
        // Files here live under the cache dir, which the system may clear when storage is low.
        File result = new File(context.getCacheDir(), "temp");
        if (ensureDirectory(result)) {
            return result;
        }
        return null;
    }


    /**
     * Create a new temporary directory named after the current time.
     *
     * @param tempDir the base folder under which the directory will be placed
     * @return the directory just created, or null if error
     */
    @Nullable
    public static File createTempDir(@Nullable File tempDir) {
        if (tempDir == null) {
            return null;
        }
        int oldSize = 100;
        long now = System.currentTimeMillis();
        long baseTimestamp = now;
        // Up to 100 consecutive millisecond names are tried starting from the current time; e.g.
        // if 1700000000000 exists, 1700000000001 is tried next. Returns null once all 100 are
        // taken or fail to be created.
        for (int n = 0; n < oldSize; n++) {
            long timestamp = baseTimestamp + n;
            String filename = Long.toString(timestamp);
            File tempFile = new File(tempDir, filename);
            if (!tempFile.exists()) {
                // A name that does not exist can still fail in mkdirs, for example if another
                // process creates it first; the loop then moves on to the next timestamp instead
                // of giving up.
                if (tempFile.mkdirs()) {
                    return tempFile;
                }
            }
        }
        return null;
    }

    /**
     * Pick a new temporary file name, named after the current time.
     * The file itself is not created.
     *
     * @param tempDir the base folder under which the file will be placed
     * @param ext     the extension of the filename, or null for none
     * @return a file that does not exist yet, or null if error
     */
    @Nullable
    public static File createTempFile(@Nullable File tempDir, @Nullable String ext) {
        if (tempDir == null) {
            return null;
        }
        int oldSize = 100;
        long now = System.currentTimeMillis();
        long baseTimestamp = now;
        // Same 100-name window as createTempDir, but only existence is checked and nothing is
        // created, so two callers picking in the same millisecond can receive the same file.
        for (int n = 0; n < oldSize; n++) {
            long timestamp = baseTimestamp + n;
            String filename = Long.toString(timestamp);
            if (ext != null) {
                // With ext "jpg" the name becomes e.g. "1700000000000.jpg"; a null ext leaves the
                // bare timestamp with no trailing dot.
                filename = filename + "." + ext;
            }
            File tempFile = new File(tempDir, filename);
            if (!tempFile.exists()) {
                return tempFile;
            }
        }
        return null;
    }
}
