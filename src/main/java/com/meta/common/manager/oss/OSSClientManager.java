/*
 * Uploads a local file or a content Uri to object storage through the OSS SDK, after fetching
 * short-lived STS credentials from the app's API. Each public upload method checks login and
 * requests credentials. Its success callback copies that call's own arguments into the singleton's
 * fields and calls startUpload. startUpload builds a fresh client, derives the object key and
 * dispatches on uploadType to a put, append, resumable or Uri upload. The chosen upload reads
 * those shared fields and reports a URL or an error string to the listener, and it forwards
 * progress to the separately set progressCallback.
 */
package com.meta.common.manager.oss;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.AppendObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.meta.common.context.AppContext;
import com.meta.common.entity.ResCredentialsEntity;
import com.meta.common.manager.user.UserManager;
import com.meta.common.network.api.GlobalApiRequest;
import com.meta.common.network.callback.OnOssCredentialsCallBack;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.StringUtils;

import java.io.File;

/**
 * Holds only one upload's state at a time. Each upload sets file, uri, fileName, listener and
 * uploadType from its own arguments when its credentials arrive, and uploads run one at a time.
 */
public class OSSClientManager {
    /**
     * Created lazily by getInstance; every caller shares this one instance and its upload fields.
     */
    private static OSSClientManager instance;
    /**
     * Local source for the put, append and resumable uploads; only the two file methods set it,
     * and it keeps its value after the upload ends.
     */
    private File file;
    /**
     * Last segment of the object key; startUpload replaces an empty or null value with a temp
     * name.
     */
    private String fileName;
    /**
     * Read only by putUri; only uploadUriInternal sets it.
     */
    private Uri uri;
    /**
     * Replaced by each successful credential callback; the upload methods report to whichever
     * listener is stored here.
     */
    private OnOssUploadListener listener;
    /**
     * Not reset between uploads, so once set it receives progress from each later upload until it
     * is replaced.
     */
    private OnOssProgressCallback progressCallback;
    /**
     * STS key, secret and token, plus the endpoint, bucket, directory and CDN prefix used by the
     * current upload.
     */
    private ResCredentialsEntity.CredentialsBean credentials;
    /**
     * Picks the branch in startUpload; it holds the simple upload type until a callback sets it.
     */
    @OssUploadType
    private int uploadType = OssUploadType.UPLOAD_TYPE_1;
    /**
     * Full key in the bucket, made of the credentials dir plus fileName; startUpload computes it
     * before dispatch, and it is appended to the CDN prefix in the result.
     */
    private String objectKey;

    private OSSClientManager() {
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two first callers from each making one.
     */
    public static OSSClientManager getInstance() {
        if (instance == null) {
            synchronized (OSSClientManager.class) {
                if (instance == null) {
                    instance = new OSSClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each upload attaches a progress hook only if this field is non-null when its request is
     * built.
     */
    public void setProgressCallback(OnOssProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * 上传文件
     *
     * @param file                 文件
     * @param ossUploadFileClassify 分类
     */
    public void uploadFile(File file, String ossUploadFileClassify,@OssUploadType int type, OnOssUploadListener listener) {
        // When file is null, the name falls back to whatever fileName the previous upload left
        // (null if none), and startUpload turns an empty name into a temp name.
        final String name = file != null ? file.getName() : this.fileName;
        // When the user is not logged in, the listener gets an error at once and no credentials
        // are requested.
        if (UserManager.getInstance().isLoggedIn()) {
            // The callback uses the values passed in here, setting them before it uploads, so a
            // later call cannot redirect this result to a different listener.
            GlobalApiRequest.Companion.getInstance().requestOssCredentials(ossUploadFileClassify, new OnOssCredentialsCallBack() {
                @Override
                public void onGetFail(@NonNull String error) {
                    // Credential failures pass the server's error text straight to the listener.
                    listener.onError(error);
                    MetaLog.Companion.debug("ossCredentials","ossCredentials fail:" + error,true);
                }

                @Override
                public void onGetSuccess(@NonNull ResCredentialsEntity credentialsEntity) {
                    // A response without credentials counts as a failure and starts no upload.
                    if (credentialsEntity.getCredentials() != null) {
                        // startUpload runs the blocking SDK call inside this lock, so a second
                        // credential callback waits here until this upload has reported.
                        synchronized (OSSClientManager.this) {
                            OSSClientManager.this.uploadType = type;
                            OSSClientManager.this.file = file;
                            OSSClientManager.this.fileName = name;
                            OSSClientManager.this.listener = listener;
                            credentials = credentialsEntity.getCredentials();
                            startUpload();
                        }
                    } else {
                        listener.onError("凭证获取失败");
                    }
                }
            }, true);
        } else {
            listener.onError("请先进行登录后在做上传操作");
        }


    }

    /**
     * 使用filename来存储上传的oss名称，提供外部上传使用
     */
    public void uploadFileWithName(File file, String fileName, String ossUploadFileClassify,@OssUploadType int type, OnOssUploadListener listener) {
        if (UserManager.getInstance().isLoggedIn()) {
            GlobalApiRequest.Companion.getInstance().requestOssCredentials("3", new OnOssCredentialsCallBack() {
                @Override
                public void onGetFail(@NonNull String error) {
                    listener.onError(error);
                    MetaLog.Companion.debug("ossCredentials","ossCredentials fail:" + error,true);
                }

                @Override
                public void onGetSuccess(@NonNull ResCredentialsEntity credentialsEntity) {
                    if (credentialsEntity.getCredentials() != null) {
                        synchronized (OSSClientManager.this) {
                            OSSClientManager.this.uploadType = type;
                            OSSClientManager.this.file = file;
                            OSSClientManager.this.listener = listener;
                            // Unlike in uploadFile, the caller's fileName is stored as given, even
                            // when it is null or empty, and startUpload then substitutes a temp
                            // name.
                            OSSClientManager.this.fileName = fileName;
                            credentials = credentialsEntity.getCredentials();
                            startUpload();
                        }
                    } else {
                        listener.onError("凭证获取失败");
                    }
                }
            }, true);
        } else {
            listener.onError("请先进行登录后在做上传操作");
        }
    }

    /**
     * Public entry for Uri uploads; it passes isFromInner as false, so the login check applies.
     */
    public void uploadUri(Uri uri, String fileName, String ossUploadFileClassify,@OssUploadType int type, OnOssUploadListener listener) {
        uploadUriInternal(uri, fileName, ossUploadFileClassify, type, listener ,false);
    }

    /**
     * 上传uri文件，针对内部业务uid为0的用户可以使用UploadUri
     */
    public void uploadUriInternal(Uri uri, String fileName, String ossUploadFileClassify,@OssUploadType int type, OnOssUploadListener listener ,boolean isFromInner) {
        // isFromInner lets a caller that is not logged in still request credentials.
        if (UserManager.getInstance().isLoggedIn() || isFromInner) {
            GlobalApiRequest.Companion.getInstance().requestOssCredentials(ossUploadFileClassify, new OnOssCredentialsCallBack() {
                @Override
                public void onGetFail(@NonNull String error) {
                    listener.onError(error);
                    MetaLog.Companion.debug("ossCredentials","ossCredentials fail:" + error,true);
                }

                @Override
                public void onGetSuccess(@NonNull ResCredentialsEntity credentialsEntity) {
                    // Only uri is set here, and file keeps any earlier value; the uri is read only
                    // when type is UPLOAD_TYPE_5.
                    if (credentialsEntity.getCredentials() != null) {
                        synchronized (OSSClientManager.this) {
                            OSSClientManager.this.uploadType = type;
                            OSSClientManager.this.uri = uri;
                            OSSClientManager.this.listener = listener;
                            OSSClientManager.this.fileName = fileName;
                            credentials = credentialsEntity.getCredentials();
                            startUpload();
                        }
                    } else {
                        listener.onError("凭证获取失败");
                    }
                }
            },UserManager.getInstance().getUidValue() != 0L);
        } else {
            listener.onError("请先进行登录后在做上传操作");
        }
    }

    /**
     * Requires credentials to be set and runs under the instance lock held by the callers. It
     * builds a new OSSClient for each upload from the current STS values and endpoint.
     */
    private void startUpload() {
        String endPoint = credentials.getEndpoint();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(credentials.getAccessKeyId(), credentials.getAccessKeySecret(), credentials.getStsToken());
        OSSClient ossClient = new OSSClient(AppContext.app, endPoint, credentialProvider);
        // An empty or null name becomes temp_ followed by the current millisecond clock.
        if (StringUtils.isEmpty(fileName)) {
            fileName = "temp_" + System.currentTimeMillis();
        }

        // Plain concatenation: dir img/ and name a.png give img/a.png, so any separator must
        // already end dir.
        objectKey = credentials.getDir() + fileName;

        // Each branch reads file or uri as its type needs; nothing checks that the caller supplied
        // that source.
        switch (this.uploadType) {
            case OssUploadType.UPLOAD_TYPE_1:
                putFile(ossClient);
                break;
            case OssUploadType.UPLOAD_TYPE_2:
                appendObject(ossClient);
                break;
            case OssUploadType.UPLOAD_TYPE_3:
                resumableUpload(ossClient);
                break;
            // UPLOAD_TYPE_4 and any unknown value start no upload, and the listener receives no
            // callback.
            case OssUploadType.UPLOAD_TYPE_4:
                break;
            case OssUploadType.UPLOAD_TYPE_5:
                putUri(ossClient);
                break;
            default:
                break;
        }
    }

    /**
     * Single put of the file at its absolute path; the synchronous putObject call blocks until the
     * upload ends or throws.
     */
    private void putFile(OSS oss) {
        final PutObjectRequest put = new PutObjectRequest(credentials.getBucket(), objectKey, file.getAbsolutePath());
        if (progressCallback != null) {
            put.setProgressCallback((request, currentSize, totalSize) -> onPutFileProgress(request, currentSize, totalSize));
        }

        try {
            PutObjectResult result = oss.putObject(put);
            Log.d("Thread-Task", Thread.currentThread().getName());
            Log.d("PutObject", "UploadSuccess");
            Log.d("ETag", result.getETag());
            Log.d("RequestId", result.getRequestId());
            // The result URL is cdnUrl plus objectKey; for example, prefix c/ and key img/a.png
            // give c/img/a.png.
            listener.onCompletion(credentials.getCdnUrl() + objectKey);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("上传异常");
        }

    }

    /**
     * Logs the sizes, then forwards them unchanged to the shared progressCallback.
     */
    private void onPutFileProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        progressCallback.onProgress(currentSize, totalSize);
    }

    /**
     * Same flow as putFile, except that the SDK reads the body from the content Uri instead of a
     * local path.
     */
    private void putUri(OSS oss) {
        final PutObjectRequest put = new PutObjectRequest(credentials.getBucket(), objectKey, uri);
        if (progressCallback != null) {
            put.setProgressCallback((request, currentSize, totalSize) -> onPutUriProgress(request, currentSize, totalSize));
        }

        try {
            PutObjectResult result = oss.putObject(put);
            Log.d("Thread-Task", Thread.currentThread().getName());
            Log.d("PutObject", "UploadSuccess");
            Log.d("ETag", result.getETag());
            Log.d("RequestId", result.getRequestId());
            listener.onCompletion(credentials.getCdnUrl() + objectKey);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("上传异常");
        }
    }

    private void onPutUriProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        progressCallback.onProgress(currentSize, totalSize);
    }

    /**
     * Resumable upload of the local file; the SDK sends it in parts, and nothing in its result is
     * used beyond success.
     */
    private void resumableUpload(OSS oss) {
        ResumableUploadRequest resumableUpload = new ResumableUploadRequest(credentials.getBucket(), objectKey, file.getAbsolutePath());
        if (progressCallback != null) {
            resumableUpload.setProgressCallback((request, currentSize, totalSize) -> onResumableProgress(request, currentSize, totalSize));
        }

        try {
            oss.resumableUpload(resumableUpload);
            Log.d("ResumableUpload", "success!");
            Log.d("Thread-Task", Thread.currentThread().getName());
            listener.onCompletion(credentials.getCdnUrl() + objectKey);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("上传异常");
        }

    }

    /**
     * Takes the request as Object because only the sizes are used.
     */
    private void onResumableProgress(Object request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        progressCallback.onProgress(currentSize, totalSize);
    }

    /**
     * Sends the whole file as the first segment of an appendable object and reports the same URL
     * form as the other types.
     */
    private void appendObject(OSS oss) {
        // 创建AppendObject请求
        final AppendObjectRequest append = new AppendObjectRequest(credentials.getBucket(), objectKey, file.getAbsolutePath());
        //设置追加上传的位置，Append Object的第一次追加上传的position必须为0
        append.setPosition(0);
        if (progressCallback != null) {
            append.setProgressCallback((request, currentSize, totalSize) -> onAppendProgress(request, currentSize, totalSize));
        }

        try {
            // The next position from the result is only logged; nothing stores it.
            AppendObjectResult result = oss.appendObject(append);
            Log.d("AppendObject", "UploadSuccess");
            Log.d("Thread-Task", Thread.currentThread().getName());
            Log.d("NextPosition", result.getNextPosition() + "");
            Log.d("RequestId", result.getRequestId());
            listener.onCompletion(credentials.getCdnUrl() + objectKey);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError("上传异常");
        }
    }

    /**
     * Logs the append progress, then forwards it to progressCallback.
     */
    private void onAppendProgress(AppendObjectRequest request, long currentSize, long totalSize) {
        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        progressCallback.onProgress(currentSize, totalSize);
    }

}
