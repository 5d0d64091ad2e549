/*
 * Lets a host Activity or Fragment get one image, either from the camera or from a single-pick
 * gallery, optionally cropped with UCrop, and reports the outcome through a SelectPicListener.
 * takePhoto and openGallery2 launch a source and record selectSource. The host must forward its
 * onActivityResult here, where the request code chooses the branch: a gallery or camera result
 * either goes straight to the listener or into startCrop, and the crop result then reaches the
 * listener. Camera shots and crop outputs are written under tempDir, which the constructors
 * create. The inner PhotographHelper is created lazily and keeps the camera output file from
 * launch until the result arrives.
 */
package com.meta.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.meta.common.R;
import com.meta.common.constants.FileName;
import com.meta.common.context.AppContext;
import com.meta.common.ucrop.UCrop;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.AppUtils;
import com.meta.core.utils.StringUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用于调用相机拍照和打开相册，并将相册/相机返回的图片进行裁剪
 * in activity onActivityResult
 * <pre>
 *     &#064;Override
 *     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 *          super.onActivityResult(requestCode, resultCode, data);
 *          picHandler.onActivityResult(requestCode, resultCode, data);
 *     }
 * </pre>
 */
public class SelectPicHandler {

    // 相机 REQUEST CODE
    public static final int REQUEST_TAKE_PHOTO = 100;
    // 相册 REQUEST CODE
    public static final int REQUEST_PICK_IMAGE = 101;
    private static final String TAG = "SelectPicHandler";

    /**
     * Subdirectory of the app's external "avatar" files directory that holds both camera shots and
     * crop outputs.
     */
    private static final String TEMP_AVATAR_DIR_NAME = "temp_upload_avatar";


    // 调用拍照功能
    private PhotographHelper photographHelper;
    // 图片裁剪对象
    private UCrop.Options cropOptions;
    // 裁剪比例
    private @CropType
    int cropType = CropType.FREE;
    // 是否启用裁剪功能
    private boolean cropEnabled = true;
    // 临时图片目录
    private File tempDir;

    /**
     * Must be set before the gallery or camera is launched, because those branches of
     * onActivityResult call it directly.
     */
    private SelectPicListener listener;

    /**
     * Non-null only when built from the Fragment constructor; then pickers, camera and crop are
     * all started through the fragment, so results arrive in its onActivityResult.
     */
    private Fragment fragment;

    /**
     * Never null after construction; used for resources, the FileProvider lookup and as the
     * launcher when there is no fragment.
     */
    private Activity activity;
    // 选择头像渠道 1 -相机 ,2-相册
    private @PicSource
    int selectSource = PicSource.CAMERA;


    /**
     * Matches the helper to how this handler was built, so the camera result returns to the same
     * fragment or activity; both variants share tempDir and REQUEST_TAKE_PHOTO.
     */
    private PhotographHelper createPhotographHelper() {
        return (fragment != null) ? new PhotographHelper(fragment, tempDir, REQUEST_TAKE_PHOTO) : new PhotographHelper(activity, tempDir, REQUEST_TAKE_PHOTO);
    }

    /**
     * Each call targets a new file in tempDir named by FileName.newAvatarFileName(). The options
     * object is built on first use and reused afterwards, so its free-style flag is fixed by the
     * cropType at that first call, while the aspect ratio is recomputed every time.
     */
    private void startCrop(Uri uri) {
        File file = new File(tempDir, FileName.newAvatarFileName() + ".jpg");
        // These defaults give a square 9:9 ratio for FREE or any unrecognised cropType; PORTRAIT
        // switches to 3:4 and SQUARE to 1:1.
        int aspectX = 9;
        int aspectY = 9;
        if (cropOptions == null) {
            cropOptions = new UCrop.Options();
            cropOptions.setShowCropGrid(false);
            cropOptions.setHideBottomControls(true);
            cropOptions.setFreeStyleCropEnabled((cropType == PicSource.CAMERA));
        }
        if (cropType == CropType.PORTRAIT) {
            aspectX = 3;
            aspectY = 4;
        } else if (cropType == CropType.SQUARE) {
            aspectX = 1;
            aspectY = 1;
        }
        // A URI without a scheme is a bare path, so it is rewrapped as a content URI from this
        // app's FileProvider (authority is the package name plus ".fileProvider").
        if (uri != null) {
            if (StringUtils.isEmpty(uri.getScheme())) {
                uri = FileProvider.getUriForFile(activity, AppUtils.getAppPackageName() + ".fileProvider", new File(uri.getPath()));
            }
        }
        // A null URI starts nothing, and no listener callback fires.
        if (uri != null) {
            if (fragment != null) {
                UCrop
                        .of(uri, Uri.fromFile(file))
                        .withOptions(cropOptions)
                        // 固定裁剪比例
                        .withAspectRatio(aspectX, aspectY)
                        // 可以设置裁剪后最大值
                        .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                        .start(activity, fragment);
            } else {
                UCrop
                        .of(uri, Uri.fromFile(file))
                        .withOptions(cropOptions)
                        // 固定裁剪比例
                        .withAspectRatio(aspectX, aspectY)
                        // 可以设置裁剪后最大值
                        .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                        .start(activity);
            }
        }
    }

    /**
     * File.delete removes a directory only when it is empty, so tempDir is removed only if no
     * photo or crop file is left in it; the result is ignored.
     */
    public void clearTempDir() {
        if (tempDir != null && tempDir.exists()) {
            tempDir.delete();
        }
    }

    /**
     * Returns the file chosen by the last takePhoto or setPhotoFile, or null while no helper
     * exists.
     */
    public File getPhotoFile() {
        if (null != photographHelper) {
            return photographHelper.getPhotoFile();
        } else {
            return null;
        }
    }


    /**
     * 在调用SelectPicHandler的Activity或Fragment的onActivityResult中调用
     */
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result breaks out of the switch to the shared failure report at
        // the end, while success paths return early.
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // Only the first item is used; openGallery2 already limits the picker to one
                // image.
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null) {
                    if (result.size() > 0) {
                        LocalMedia localMedia = result.get(0);
                        Uri uri ;
                        // From API 29, or when no file path was found, the picker path is parsed
                        // as a URI string; otherwise it is treated as a filesystem path.
                        if (Build.VERSION.SDK_INT >= 29 || localMedia.getPath().startsWith("content:")) {
                            uri = Uri.parse(localMedia.getPath());
                        } else {
                            uri = Uri.fromFile(new File(localMedia.getPath()));
                        }
                        // 启用了裁剪功能
                        if (cropEnabled) {
                            // 回调中调用裁剪功能
                            startCrop(uri);
                            // Returning defers the success callback until the crop result arrives
                            // under the crop request code.
                            return;
                        }
                        // The File here is built from the URI path, which is a filesystem path only
                        // for file URIs.
                        listener.onSelectSuccess(new File(uri.getPath()), uri.toString(), uri, selectSource);
                        return;
                    }
                }
                // Reached when the picker returned OK with no list or an empty one; it is reported
                // here without the debug log at the end.
                listener.onSelectFailed(activity.getString(R.string.select_pic_error));
                return;
            // photographHelper must already exist, created by takePhoto or setPhotoFile, since
            // getPhotoFile is called on it directly.
            case REQUEST_TAKE_PHOTO: {
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // 调用裁剪功能
                File file = photographHelper.getPhotoFile();
                // 获取到相机返回的图片的Uri
                Uri uri = Uri.fromFile(file);
                // 启用了直接使用图片无裁剪功能
                if (!cropEnabled) {
                    // Here the source is reported as CAMERA directly rather than read from
                    // selectSource.
                    listener.onSelectSuccess(file, uri.toString(), uri, PicSource.CAMERA);
                    return;
                }
                startCrop(uri);
                return;
            }
            // 裁剪请求码
            case 69:
                // A cancelled or errored crop prints any error and then falls through to the
                // shared failure report.
                if (resultCode != Activity.RESULT_OK) {
                    // 裁剪出错的结果码
                    if (resultCode == 96) {
                        Throwable cropError = UCrop.getError(data);
                        if (cropError != null) {
                            cropError.printStackTrace();
                        }
                    }
                    break;
                }
                // With no listener or no output URI this returns without any callback.
                if (listener != null) {
                    Uri uri = UCrop.getOutput(data);
                    if (uri != null) {
                        // selectSource tells the listener whether the crop began from the camera
                        // or gallery, as recorded by the last takePhoto or openGallery2.
                        listener.onSelectSuccess(new File(uri.getPath()), uri.toString(), uri, selectSource);
                    }
                }
                return;
            default:
                // Another page's request code: not a pick, so nothing is reported.
                return;
        }
        // Cancelled or failed results of any known request code end up here.
        if (listener != null) {
            listener.onSelectFailed(activity.getString(R.string.select_pic_error));
        }
        Log.d(TAG, "select image error");
    }

    /**
     * AppContext.app must be initialised before construction; tempDir is created up front so
     * camera and crop files have a place to go.
     */
    public SelectPicHandler(Activity activity) {
        this.activity = activity;
        if (this.activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        tempDir = new File(AppContext.app.getExternalFilesDir("avatar"), TEMP_AVATAR_DIR_NAME);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

    /**
     * Throws when the fragment is null or not currently attached to an activity.
     */
    public SelectPicHandler(Fragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            this.activity = fragment.getActivity();
        }
        if (this.activity == null) {
            throw new IllegalArgumentException("fragment has detached");
        }
        tempDir = new File(AppContext.app.getExternalFilesDir("avatar"), TEMP_AVATAR_DIR_NAME);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

    /**
     * Crops an image the caller already holds, outside the camera and gallery flow; the cropType
     * set here stays for later crops, and the result comes back through onActivityResult with the
     * last recorded selectSource.
     */
    public void cropImage(Uri uri, @CropType int cropType) {
        this.cropType = cropType;
        startCrop(uri);
    }

    /**
     * Supplies the file that a later REQUEST_TAKE_PHOTO result will read, creating the helper if
     * needed.
     */
    public void setPhotoFile(File file) {
        if (photographHelper == null) {
            photographHelper = createPhotographHelper();
        }
        photographHelper.setPhotoFile(file);
    }

    /**
     * Read by each startCrop to pick the aspect ratio; takes CropType values.
     */
    public void setCropType(@CropType int cropType) {
        this.cropType = cropType;
    }

    /**
     * default true
     */
    public void setCropEnabled(boolean cropEnabled) {
        // When false, gallery and camera results go straight to the listener without cropping.
        this.cropEnabled = cropEnabled;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public SelectPicHandler setListener(SelectPicListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * 跳转到相册
     */
    public void openGallery2() {
        // Recorded before launch so the crop branch can tag its result as coming from the gallery.
        selectSource = PicSource.ALBUM;
        if (null != fragment) {
            // Images only, one pick, no GIFs, no camera tile and no preview; the result returns
            // under REQUEST_PICK_IMAGE, and the activity branch below uses identical settings.
            PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(IMCenter.getInstance().getGlideKitImageEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .isCamera(false)
                    .previewImage(false)
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .previewImageBtnShow(false)
                    .isGif(false)
                    .setOkBtnResId(R.string.module_home_ok)
                    .hintOverLimitSize(activity.getResources().getString(R.string.str_pic_import_limit))
                    .forResult(REQUEST_PICK_IMAGE);
        } else {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(IMCenter.getInstance().getGlideKitImageEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .isCamera(false)
                    .previewImage(false)
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .previewImageBtnShow(false)
                    .isGif(false)
                    .setOkBtnResId(R.string.module_home_ok)
                    .hintOverLimitSize(activity.getResources().getString(R.string.str_pic_import_limit))
                    .forResult(REQUEST_PICK_IMAGE);
        }
    }

    /**
     * 跳转到照相
     */
    public void takePhoto() {
        // Recorded before launch so the crop branch can tag its result as coming from the camera.
        selectSource = PicSource.CAMERA;
        if (photographHelper == null) {
            photographHelper = createPhotographHelper();
        }
        // If no camera app exists or the file cannot be created, nothing starts and no callback
        // fires.
        photographHelper.launchCamera();
    }

    /**
     * Values for cropType; in startCrop, FREE and unknown values both crop square.
     */
    public @interface CropType {
        //自由比例
        int FREE = 1;
        //竖向肖像比例，如3:4
        int PORTRAIT = 2;
        //正方形
        int SQUARE = 3;
    }

    /**
     * 头像来源
     */
    public @interface PicSource {
        // 来源拍照
        int CAMERA = 1;
        // 来源相册
        int ALBUM = 2;
    }

    /**
     * 图片选择结果回调接口
     */
    public interface SelectPicListener {

        /**
         * imagePath carries uri.toString() in every call here, and selectSource holds a PicSource
         * value.
         */
        void onSelectSuccess(File file, String imagePath, Uri uri, int selectSource);

        /**
         * error is the localised select_pic_error string in every call here.
         */
        void onSelectFailed(String error);

    }

    /**
     * Creates an empty timestamped file in photoDir, passes its URI to the camera as the output
     * target and keeps it so the result handler can read the photo.
     */
    private class PhotographHelper {
        private static final String TAG = "PhotographHelper";
        private static final String JPG_EXTENSION = ".jpg";
        private static final String DATE_PATTERN = "yyyy_MM_dd_HH_mm_ss";
        private Activity activity;
        private File photoDir;
        private File photoFile;
        private int requestCode;
        private Fragment fragment;

        /**
         * Throws when the fragment has no activity; the fragment is kept as the result target.
         */
        PhotographHelper(Fragment fragment, File photoDir, int requestCode) {
            Activity activity = fragment.getActivity();
            if (activity == null) {
                throw new IllegalArgumentException("Activity is null");
            }
            this.activity = activity;
            this.fragment = fragment;
            this.photoDir = photoDir;
            this.requestCode = requestCode;
        }

        PhotographHelper(Activity activity, File photoDir, int requestCode) {
            this.activity = activity;
            this.photoDir = photoDir;
            this.requestCode = requestCode;
        }

        /**
         * True only when some installed app handles ACTION_IMAGE_CAPTURE.
         */
        private boolean isCameraAvailable() {
            final PackageManager packageManager = activity.getPackageManager();
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(packageManager) != null;
        }

        @SuppressLint("SimpleDateFormat")
        private boolean createPhotoFile() {
            if (photoDir == null) {
                Log.d(TAG, "photo dir is null");
                return false;
            }

            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }

            // Names resolve to the second, so a second launch within the same second finds the
            // file already there; createNewFile returns false and the launch stops, though
            // photoFile has already been reassigned.
            String timeStamp = new SimpleDateFormat(DATE_PATTERN).format(new Date());
            photoFile = new File(photoDir, timeStamp + JPG_EXTENSION);
            try {
                return photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        public void launchCamera() {
            if (!isCameraAvailable()) {
                Log.d(TAG, "platform unsupport take photos");
                return;
            }
            if (!createPhotoFile()) {
                Log.d(TAG, "can not create temp file");
                return;
            }
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N, file URIs cannot be handed to other apps, so the file is shared as a
            // FileProvider content URI with read and write grants; older versions pass the file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri imageUri = FileProvider.getUriForFile(activity, AppUtils.getAppPackageName() + ".fileProvider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            MetaLog.instance.debugMessage("app package:" + AppUtils.getAppPackageName(), true);
            // Started through the fragment when there is one, so the result reaches the same place
            // as the gallery result.
            if (fragment != null) {
                fragment.startActivityForResult(takePictureIntent, requestCode);
            } else {
                activity.startActivityForResult(takePictureIntent, requestCode);
            }
        }

        public File getPhotoFile() {
            return photoFile;
        }

        public void setPhotoFile(File photoFile) {
            this.photoFile = photoFile;
        }
    }
}
