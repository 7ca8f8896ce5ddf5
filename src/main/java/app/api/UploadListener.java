/*
 * Callback for a batch upload: the final results with their failure count, and the average
 * progress percent.
 */
package app.api;

import com.belbenia.belbenia.bean.OSSImageBean;

import java.util.List;

public interface UploadListener {
    void onComplete(List<OSSImageBean> result, int failedCount);

    void onProgress(int progress);
}
