/*
 * Detects claps from microphone frames on a worker thread and, on a run of clap frames, may start
 * a sound service. start() wraps this object in a new Thread stored in detectorThread, and run()
 * loops while that field names the current thread. Every frame, quiet or classified, shifts a
 * three-slot result window that clapCount mirrors. On reaching clapThreshold, the window resets
 * and the listener is notified.
 */
package app.audio.detection;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.norlafen.antitheft.activities.ClapToFindPhoneActivity;
import com.norlafen.antitheft.services.SoundPlayService;
import com.norlafen.antitheft.services.VoiceDetectService;

import java.util.LinkedList;

import com.musicg.api.ClapApi;
import com.musicg.wave.WaveHeader;

import util.PrefManager;

public final class ClapDetectorThread extends Thread {
    /**
     * Assigning any other value, such as null, stops run() after the frame in progress.
     */
    public volatile Thread detectorThread;
    public final ClapApi classifier;
    public final AudioFrameRecorder recorder;
    public int clapCount = 0;
    public DetectionListener listener = null;
    // Detection mode, stored as an unboxed enum value
    public final int detectorType = 1;
    /**
     * Oldest result first; between resets, clapCount equals its number of true slots.
     */
    public final LinkedList recentResults = new LinkedList();
    public final int requiredWindows = 3;
    /**
     * Equal to requiredWindows, so three clap frames in a row are needed: clap, clap, quiet leaves
     * [T,T,F], and a further clap drops a T for a count of 2.
     */
    public final int clapThreshold = 3;
    public boolean clapDetected = false;


    public ClapDetectorThread(AudioFrameRecorder audioFrameRecorder) {
        this.recorder = audioFrameRecorder;
        AudioRecord audioRecord = audioFrameRecorder.audioRecord;
        // Bit depth is 16 or 8 for the matching PCM encoding and 0 otherwise; channels are 1 only
        // for mono.
        int bitsPerSample = audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT ? 16 : audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 0;
        int channels = audioRecord.getChannelConfiguration() != AudioFormat.CHANNEL_IN_MONO ? 0 : 1;
        WaveHeader audioFormatConfig = new WaveHeader();
        audioFormatConfig.setChannels(channels);
        audioFormatConfig.setBitsPerSample(bitsPerSample);
        audioFormatConfig.setSampleRate(audioRecord.getSampleRate());

        // detectorType is fixed at 1, giving ordinal 0 and a ClapApi; any other value would throw.
        int classifierOrdinal = this.detectorType - 1;

        switch (classifierOrdinal) {
            case 0:
                this.classifier = new ClapApi(audioFormatConfig);
                return;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        Log.e("", "VoiceDetectionThread started...");
        try {
            // Only the window state is reset here; totalClapsDetected carries over between runs.
            this.clapCount = 0;
            this.recentResults.clear();
            for (int i = 0; i < this.requiredWindows; i++) {
                this.recentResults.add(Boolean.FALSE);
            }
            Thread currentThread = Thread.currentThread();
            while (this.detectorThread == currentThread) {
                byte[] frameBytes = this.recorder.readFrame();
                Log.d("", "recorder.getFrameBytes() " + frameBytes);
                // Quiet frames still slide the window, so silence ages out earlier claps.
                if (frameBytes == null) {
                    if (((Boolean) this.recentResults.getFirst()).booleanValue()) {
                        this.clapCount--;
                    }
                    this.recentResults.removeFirst();
                    this.recentResults.add(Boolean.FALSE);
                } else {
                    // A failure while handling one frame is logged and detection goes on
                    try {
                        int classifierOrdinal = this.detectorType - 1;

                        switch (classifierOrdinal) {
                            case 0:
                                this.clapDetected = this.classifier.isClap(frameBytes);
                                Log.e("", "isClap : " + this.clapDetected + " " + frameBytes.length);
                                Log.d("isClaprunning", "" + this.clapDetected + frameBytes.length);
                                break;
                        }
                        if (((Boolean) this.recentResults.getFirst()).booleanValue()) {
                            this.clapCount--;
                        }
                        this.recentResults.removeFirst();
                        this.recentResults.add(Boolean.valueOf(this.clapDetected));
                        if (this.clapDetected) {
                            this.clapCount++;
                        }
                        // The reset keeps these claps from firing again on the next frame.
                        if (this.clapCount >= this.clapThreshold) {
                            this.clapCount = 0;
                            this.recentResults.clear();
                            for (int i = 0; i < this.requiredWindows; i++) {
                                this.recentResults.add(Boolean.FALSE);
                            }
                            int totalClaps = this.totalClapsDetected + 1;
                            this.totalClapsDetected = totalClaps;
                            // Only the second trigger since construction writes to the activity's
                            // static pendingRequestCode.
                            if (totalClaps == 2) {
                                ClapToFindPhoneActivity.pendingRequestCode = totalClaps;
                            }
                            Log.e("ww", "totalWhistlesDetected : " + totalClaps);
                            DetectionListener detectionListener = this.listener;
                            if (detectionListener != null) {
                                // A listener that is not a VoiceDetectService throws
                                // ClassCastException here, which the per-frame catch logs.
                                Context context = (VoiceDetectService) detectionListener;
                                // Boolean.parseBoolean is true only for the text true in any
                                // letter case, and false for null.
                                if (Boolean.parseBoolean(PrefManager.getString(context.getApplicationContext(), "enable_preference"))) {
                                    Intent intent = new Intent(context, SoundPlayService.class);
                                    intent.putExtra("data", "start");
                                    context.startService(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.e("", "Terminating detector thread...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // java.lang.Thread
    public final void start() {
        // run() executes on this new Thread, so calling start() does not start this object's own
        // thread.
        Thread thread = new Thread(this);
        this.detectorThread = thread;
        thread.start();
    }

    public int totalClapsDetected = 0;
}
