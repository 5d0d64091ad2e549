/*
 * Abstract fragment base that lets a screen pick an image, either from the camera or from stored
 * pictures. showPictureSelectionDialog opens PictureSelectionDialog, and the camera or storage
 * choice starts an EasyPermission request tagged with a request code. Permission results are
 * routed through EasyPermission to onPermissionGranted or onPermissionDenied, and a grant starts
 * SelectPicHandler's capture or gallery flow. Activity results go to that handler, which has this
 * fragment as its listener. onSelectSuccess and onSelectFailed here only log, for subclasses to
 * override. The capture file is kept across recreation through the saved instance state.
 */
package com.meta.common.ui.fragmengt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.ui.dialog.selector.PictureSelectionDialog;
import com.meta.common.utils.EasyPermission;
import com.meta.common.widget.SelectPicHandler;
import com.meta.core.base.BaseApiService;
import com.meta.core.base.BaseDataBindingFragment;
import com.meta.core.base.BaseViewModel;

import java.io.File;
import java.util.List;

public abstract class SelectPicFragment<VM extends BaseViewModel<VB, API>, VB extends ViewDataBinding, API extends BaseApiService>
        extends BaseDataBindingFragment<VM, VB, API> implements EasyPermission.PermissionCallback, SelectPicHandler.SelectPicListener {

    /**
     * These two codes tell apart the camera and storage flows when a permission result comes back.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 0x1001;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 0x1002;
    /**
     * Bundle key for the capture file, so a photo in progress still has its target file after the
     * fragment is recreated.
     */
    private static final String KEY_SAVE_CAPTURE_FILE = "save_capture_file";

    private SelectPicHandler selectPicHandler;

    protected Activity activity;

    private boolean captureInProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; the activity supplies strings and the dialog's
        // context.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before restoring so setPhotoFile has a target. On first creation
        // savedInstanceState is null and no file is set.
        this.selectPicHandler = new SelectPicHandler(this).setListener(this);
        if (savedInstanceState != null) {
            File photoFile = (File) savedInstanceState.getSerializable(KEY_SAVE_CAPTURE_FILE);
            selectPicHandler.setPhotoFile(photoFile);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        File photoFile = this.selectPicHandler.getPhotoFile();
        // The file is stored only when it exists, so the restore in onCreate may read null.
        if (photoFile != null) outState.putSerializable(KEY_SAVE_CAPTURE_FILE, photoFile);
    }

    /**
     * 申请拍照权限
     */
    protected void requestCameraPermission() {
        // Android 13 and later request READ_MEDIA_IMAGES in place of the external storage read and
        // write permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermission.with(this)
                    .addRequestCode(REQUEST_CODE_CAMERA_PERMISSION)
                    .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
                    .rationale(activity.getString(R.string.capture_permission_rationale))
                    .request();
        } else {
            EasyPermission.with(this)
                    .addRequestCode(REQUEST_CODE_CAMERA_PERMISSION)
                    .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(activity.getString(R.string.capture_permission_rationale))
                    .request();
        }
    }

    /**
     * 申请相册访问权限
     */
    protected void requestStoragePermission() {
        // Same version split as the camera request, with read access only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            EasyPermission.with(this)
                    .addRequestCode(REQUEST_CODE_STORAGE_PERMISSION)
                    .permissions(Manifest.permission.READ_MEDIA_IMAGES)
                    .rationale(activity.getString(R.string.storage_permission_rationale))
                    .request();
        } else {
            EasyPermission.with(this)
                    .addRequestCode(REQUEST_CODE_STORAGE_PERMISSION)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .rationale(activity.getString(R.string.storage_permission_rationale))
                    .request();
        }
    }

    protected void setSelectLimit(int maxSelectorNumber) {
        this.selectPicHandler.setCropType(maxSelectorNumber);
    }

    protected void setSingleSelectMode(boolean singleSelectMode) {
        this.selectPicHandler.setCropEnabled(singleSelectMode);
    }

    protected void showPictureSelectionDialog() {
        // A new dialog is built on each call. Its three choices map to the camera request, the
        // storage request and onDefaultImageRequested.
        PictureSelectionDialog dialog = new PictureSelectionDialog(activity);
        dialog.setCallback(new PictureSelectionDialog.OnPicSelectionCallback() {
            @Override
            public void onApplyCapturePermiss() {
                requestCameraPermission();
            }

            @Override
            public void onApplyStorePicPermiss() {
                requestStoragePermission();
            }

            @Override
            public void onSetDefaultImage() {
                onDefaultImageRequested();
            }
        });
        dialog.show();
    }

    /**
     * Empty by default, so the default-image choice does nothing unless a subclass overrides this.
     */
    protected void onDefaultImageRequested() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the handler; the handler is null only before onCreate has run.
        if (selectPicHandler != null) this.selectPicHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelectSuccess(File file, String imageUrl, Uri imageUri, int selectType) {
        // Default only logs the file path, and calls getAbsolutePath on the file without a null
        // check.
        Log.d("SelectPicFragment", file.getAbsolutePath());
    }

    @Override
    public void onSelectFailed(String error) {
        Log.d("SelectPicFragment", error);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermission so it can dispatch to the PermissionCallback
        // methods below.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // A camera grant starts a capture and a storage grant opens the gallery; any other request
        // code is ignored.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            selectPicHandler.takePhoto();
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            selectPicHandler.openGallery2();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // A denial shows an app-settings dialog with a message for that flow; other request
            // codes are ignored.
            EasyPermission.showAppSettingsDialog(this, activity.getString(R.string.capture_permission_camera_deny), R.string.agree, R.string.cancel, null, perms);
        } else if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            EasyPermission.showAppSettingsDialog(this, activity.getString(R.string.capture_permission_storage_deny), R.string.agree, R.string.cancel, null, perms);
        }
    }
}
