/*
 * upload gives every local path a random object key under a folder named after the file type, and
 * starts one asynchronous OSS put per path on a fresh client. The SDK callbacks all go through
 * send, which packs the key, path, request id and percent into a Bundle for the handler. Started
 * tasks are kept so release can cancel them; the static last holds only the newest manager.
 */
package app.api;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belbenia.belbenia.App;
import com.belbenia.belbenia.bean.UploadFileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.util2.KvStore;

/**
 * Uploads local files to OSS: endpoint and bucket from the global config ("endPoint", "bucket"),
 * STS credentials from OssCredentialProvider. Results and progress reach the listener on the main
 * thread through OssUploadHandler (message 0 = uploaded, 1 = failed, 4 = progress).
 */
public class UploadManager {
    public final OssUploadHandler handler = new OssUploadHandler();
    public final List<OSSAsyncTask<PutObjectResult>> tasks = new ArrayList<>();

    /** The uploader made last; clear() releases it. */
    public static UploadManager last;

    /**
     * Each call makes a new manager and replaces last, so clear() reaches only the newest one.
     */
    public static UploadManager with(UploadListener listener) {
        UploadManager manager = new UploadManager();
        manager.handler.setListener(listener);
        last = manager;
        return manager;
    }

    /**
     * Does nothing when no manager has been made yet.
     */
    public static void clear() {
        if (last != null) {
            last.release();
        }
    }

    public void upload(UploadFileType type, String path) {
        upload(type, Collections.singletonList(path));
    }

    public void upload(UploadFileType type, List<String> paths) {
        handler.reset(paths.size());
        // A missing "endPoint" or "bucket" falls back to the empty string.
        OSS oss = new OSSClient(App.getAppContext(), KvStore.getStringOr("endPoint", ""), new OssCredentialProvider());
        String bucket = KvStore.getStringOr("bucket", "");
        for (String path : paths) {
            // The extension is kept only when the last dot follows the last slash: "/a/b.jpg"
            // gives ".jpg", while "/a.b/c" (dot 2, slash 4) gives none.
            int dot = path.lastIndexOf('.');
            // e.g. "avatar/3f2c….jpg"
            String objectKey = type.name().toLowerCase(Locale.ROOT) + "/" + UUID.randomUUID()
                    + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
            PutObjectRequest request = new PutObjectRequest(bucket, objectKey, path);
            // The arithmetic is done in long, so 30 of 120 bytes gives 25; a total of 0 gives 0
            // instead of dividing by zero.
            request.setProgressCallback((r, current, total) ->
                    send(4, objectKey, path, null, total > 0 ? (int) (current * 100 / total) : 0));
            tasks.add(oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest r, PutObjectResult result) {
                    send(0, objectKey, path, result.getRequestId(), 100);
                }

                @Override
                public void onFailure(PutObjectRequest r, ClientException clientException, ServiceException serviceException) {
                    // Either exception, client or service, sends code 1 with progress 0 and no
                    // request id.
                    send(1, objectKey, path, null, 0);
                }
            }));
        }
    }

    public void send(int what, String objectKey, String path, String requestId, int progress) {
        Bundle data = new Bundle();
        data.putString("objectKey", objectKey);
        data.putString("localPath", path);
        data.putString("originId", requestId);
        data.putInt("progress", progress);
        Message message = handler.obtainMessage(what);
        message.setData(data);
        handler.sendMessage(message);
    }

    /** Cancels the uploads still running; the listener hears nothing more. */
    public void release() {
        // The listener is dropped before the cancels; a second call only clears an empty list.
        handler.setListener(null);
        for (OSSAsyncTask<PutObjectResult> task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}
