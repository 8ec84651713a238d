/*
 * Listens for whistles on a worker thread and, when two of the last four frames are whistles, may
 * open the EnterPin screen. start() wraps this object in a new Thread stored in workerThread, and
 * run() loops while that field names the current thread. Each pass reads the shared recorder
 * directly, applies the same loudness cut-off as readFrame, and shifts a four-slot window mirrored
 * by whistleCount.
 */
package app.audio.detection;

import android.app.ActivityManager;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.norlafen.antitheft.activities.EnterPin;
import com.norlafen.antitheft.services.WhistleService;

import java.util.Iterator;
import java.util.LinkedList;

import com.musicg.api.WhistleApi;
import com.musicg.wave.WaveHeader;

public final class WhistleDetectorThread extends Thread {
    /**
     * Assigning any other value stops run() after the frame in progress.
     */
    public volatile Thread workerThread;
    public final AudioFrameRecorder audioSource;
    public final WhistleApi classifier;
    public DetectionListener listener;

    public final int windowSize = 4;
    /**
     * Quiet frames slide the window too: whistle, quiet, quiet, whistle triggers on the fourth
     * frame, but three quiet frames in between do not.
     */
    public final int whistleThreshold = 2;
    public final LinkedList recentResults = new LinkedList();
    public int whistleCount = 0;

    public WhistleDetectorThread(AudioFrameRecorder audioSource) {
        this.audioSource = audioSource;
        AudioRecord audioRecord = audioSource.audioRecord;
        // Bit depth is 16 or 8 for the matching PCM encoding and 0 otherwise; channels become 0
        // unless the record is mono.
        int bitsPerSample = audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT ? 16 : audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 0;
        int channels = 1;
        if (audioRecord.getChannelConfiguration() != AudioFormat.CHANNEL_IN_MONO) {
            channels = 0;
        }
        WaveHeader audioFormatConfig = new WaveHeader();
        audioFormatConfig.setChannels(channels);
        audioFormatConfig.setBitsPerSample(bitsPerSample);
        audioFormatConfig.setSampleRate(audioRecord.getSampleRate());
        this.classifier = new WhistleApi(audioFormatConfig);
    }

    /**
     * The listener must be a WhistleService, or the cast throws; since run() has no per-frame
     * catch, that ends detection.
     */
    public final void launchEnterPinIfNeeded() {
        DetectionListener serviceCallback = this.listener;
        if (serviceCallback != null) {
            WhistleService whistleService = (WhistleService) serviceCallback;
            Log.d("dsdsdsds", "onReceive: 4 " + whistleService.wifiDisconnectorEnabled);
            Iterator<ActivityManager.RunningServiceInfo> iterator = ((ActivityManager) whistleService.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE).iterator();
            // Becomes 1 at the first running service whose class name matches WhistleService, and
            // stays 0 if none does.
            int serviceRunning = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if ("com.norlafen.antitheft.services.WhistleService".equals(iterator.next().service.getClassName())) {
                    serviceRunning = 1;
                    break;
                }
            }
            // The activity opens only while that service runs and wifiDisconnectorEnabled is
            // false.
            if (serviceRunning != 0 && !whistleService.wifiDisconnectorEnabled) {
                Log.d("dsdsdsds", "onReceive: 4 ");
                Intent intent = new Intent(whistleService, EnterPin.class);
                // NEW_TASK is required to start an activity from a service; SINGLE_TOP with
                // CLEAR_TOP reuses an existing EnterPin rather than stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("whistleservice", "whistleservice");
                whistleService.startActivity(intent);
                Log.d("dsdsdsds", "onReceive: 4 two");
            }
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            this.whistleCount = 0;
            this.recentResults.clear();
            for (int i = 0; i < this.windowSize; i++) {
                this.recentResults.add(Boolean.FALSE);
            }
            Thread currentThread = Thread.currentThread();
            while (this.workerThread == currentThread) {
                AudioFrameRecorder audioSource = this.audioSource;
                AudioRecord audioRecord = audioSource.audioRecord;
                byte[] buffer = audioSource.buffer;
                int bufferSize = audioSource.bufferSize;
                // Reads into the recorder's shared buffer without calling readFrame, so no
                // loudness value is logged.
                audioRecord.read(buffer, 0, bufferSize);
                byte[] frame = null;
                int sum = 0;
                for (int i = 0; i < bufferSize; i += 2) {
                    sum += Math.abs((short) ((buffer[i + 1] << 8) | (buffer[i] & 0xFF)));
                }
                // Both divisions truncate, so the frame passes only when the sum is at least 30 *
                // 4096 = 122880, the same cut-off as readFrame.
                int avg = sum / bufferSize;
                if (avg /2 >= 30) {
                    frame = buffer;
                }


                if (frame != null) {
                    boolean isWhistle = this.classifier.isWhistle(frame);
                    // The oldest result leaves, decrementing whistleCount if it was true, so the
                    // count always matches the window.
                    if (((Boolean) this.recentResults.getFirst()).booleanValue()) {
                        this.whistleCount--;
                    }
                    this.recentResults.removeFirst();
                    this.recentResults.add(Boolean.valueOf(isWhistle));
                    if (isWhistle) {
                        Log.d("sdlkdjsldjsldldjskdls", "run: " + this.whistleCount);
                        this.whistleCount++;
                    }
                    if (this.whistleCount >= this.whistleThreshold) {
                        Log.d("sdlkdjsldjsldldjskdls", "run:  887 " + this.whistleCount);
                        // The reset keeps the same whistles from firing again on the next frame.
                        this.whistleCount = 0;
                        this.recentResults.clear();
                        for (int i = 0; i < this.windowSize; i++) {
                            this.recentResults.add(Boolean.FALSE);
                        }
                        launchEnterPinIfNeeded();
                    }
                } else {
                    if (((Boolean) this.recentResults.getFirst()).booleanValue()) {
                        this.whistleCount--;
                    }
                    this.recentResults.removeFirst();
                    this.recentResults.add(Boolean.FALSE);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from launchEnterPinIfNeeded, ends the loop and the
            // thread.
            e.printStackTrace();
        }
    }

    @Override // java.lang.Thread
    public final void start() {
        // run() executes on this new Thread; calling start() does not start this object's own
        // thread.
        Thread thread = new Thread(this);
        this.workerThread = thread;
        thread.start();
    }
}
