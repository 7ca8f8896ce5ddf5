/*
 * Collects the outcomes of a batch of OSS uploads on the main thread and reports them to an
 * UploadListener. reset must be called with the batch size before a batch, since counts, results
 * and progress otherwise carry over. Messages with what 0 or 2 carry a finished upload's keys in
 * their bundle, 1 or 3 mark a failure, and 4 reports one object's progress.
 */
package app.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbenia.belbenia.bean.OSSImageBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class OssUploadHandler extends Handler {
    public int totalCount; //总数
    public int completedCount; //已完成
    public int failedCount; //失败数
    public UploadListener listener;
    public List<OSSImageBean> results = new ArrayList<>();
    /**
     * Holds the latest percent for each object key; a repeated key overwrites its entry instead of
     * adding to the sum.
     */
    public HashMap<String, Integer> progressMap = new HashMap<>();

    public OssUploadHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 2:
                OSSImageBean ossImageBean = new OSSImageBean();
                Bundle data = msg.getData();
                ossImageBean.setUrl(data.getString("objectKey"));
                ossImageBean.setPath(data.getString("localPath"));
                ossImageBean.setOriginId(data.getString("originId"));
                ossImageBean.setBlurId(data.getString("blurId"));
                ossImageBean.setThumbnailId(data.getString("thumbnailId"));
                results.add(ossImageBean);
            // There is no break above, so successes fall through to here. Every message except 4
            // (including unknown what values) counts as completed, and failures also increment
            // failedCount. onComplete fires once completedCount reaches totalCount.
            case 1:
            case 3:
            default:
                if (msg.what == 1 || msg.what == 3) {
                    failedCount++;
                }
                completedCount++;
                if (completedCount >= totalCount && listener != null) {
                    listener.onComplete(results, failedCount);
                }
                break;
            case 4:
                if (listener != null) {
                    Bundle bundle = msg.getData();
                    String objectKey = bundle.getString("objectKey");
                    int progress = bundle.getInt("progress");
                    progressMap.put(objectKey, progress);

                    int sumProgress = 0;
                    Collection<Integer> values = progressMap.values();
                    for (Integer value : values) {
                        sumProgress += value;
                    }
                    // Averages over the whole batch. For example, objects at 100 and 50 with
                    // totalCount 3 give 150 / 3 = 50; objects that have not reported yet count as
                    // 0.
                    listener.onProgress(sumProgress / totalCount);
                }
                break;
        }
    }

    public void reset(int totalCount) {
        this.totalCount = totalCount;
        results.clear();
        progressMap.clear();
        failedCount = 0;
        completedCount = 0;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }
}
