/*
 * Keeps one MediaRecorder at a time in the shared instance, and isRecording is true exactly while
 * it is held. startRecording resets any earlier recorder and starts a one-second ticker. Setup
 * failures go through fail, and stopRecording or reset end the session, both removing the ticker.
 */
package com.belbenia.belbenia.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.belbenia.belbenia.audio.exception.AppException;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice clip with Android's MediaRecorder into a file of the given folder, telling the
 * listener the seconds recorded once a second; stopRecording(true) hands the file on,
 * stopRecording(false) throws it away.
 */
public class UserManager {
    public static final UserManager instance = new UserManager();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RecordCallback listener;
    public MediaRecorder recorder;
    public File file;
    public int seconds;
    public int maxSeconds;

    /**
     * Counts one second per run and stops reposting once seconds reaches maxSeconds, so with
     * maxSeconds 3 it reports 1, 2, 3 and ends. Only the count stops: the recorder keeps running
     * until stopRecording or reset.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            seconds++;
            if (listener != null) listener.updateRecordTime(seconds);
            if (recorder != null && seconds < maxSeconds) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static UserManager getInstance() {
        return instance;
    }

    public void setListener(RecordCallback callback) {
        listener = callback;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecording(File dir, int maxSeconds) {
        // Releases an earlier recorder without deleting its file or telling the listener.
        reset();
        this.maxSeconds = maxSeconds;
        seconds = 0;
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs these calls in this order: source, output format, encoder,
            // output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            fail(new AppException(e));
            return;
        }
        // The first count arrives one second after start.
        handler.postDelayed(ticker, 1000);
    }

    public void stopRecording(boolean keep) {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(ticker);
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any data was written
        }
        recorder.release();
        recorder = null;
        if (!keep) {
            file.delete();
            return;
        }
        // With no listener, a kept file stays on disk and nobody is told of it.
        if (listener == null) {
            return;
        }
        // A missing or zero-length file, as after an early stop, is reported as an error instead
        // of a file.
        if (!file.isFile() || file.length() == 0) {
            listener.showError(new AppException("录音失败，请重试"));
            return;
        }
        listener.showRecordedFile(file);
    }

    public void fail(AppException e) {
        reset();
        if (listener != null) {
            listener.showError(e);
            listener.stopRecorder();
        }
    }

    /**
     * Releases without calling stop, and leaves file and seconds as they are.
     */
    public void reset() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
