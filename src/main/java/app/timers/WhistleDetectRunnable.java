/*
 * Builds the microphone recorder, starts recording and then starts a whistle detector thread that
 * reads from that recorder. Both objects are stored on the service, which keeps them and is also
 * the detector's listener.
 */
package app.timers;

import app.audio.detection.AudioFrameRecorder;
import app.audio.detection.WhistleDetectorThread;

import com.norlafen.antitheft.services.WhistleService;

/**
 * Posted by WhistleService (kind 9) a few seconds after it is created: opens the microphone and
 * starts the whistle detector thread, which reports to the service.
 */
public final class WhistleDetectRunnable implements Runnable {
    public final WhistleService service;
    public final int kind;

    public WhistleDetectRunnable(WhistleService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WhistleService whistleService = this.service;
        whistleService.recorder = new AudioFrameRecorder();
        // A recorder that cannot start is logged; the detector then reads nothing but silence.
        try {
            whistleService.recorder.audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The detector is created after startRecording is attempted and is given the same recorder
        // object the service holds.
        whistleService.whistleDetector = new WhistleDetectorThread(whistleService.recorder);
        // The listener is set before start, so reports from the thread's first frames already
        // reach the service.
        whistleService.whistleDetector.listener = whistleService;
        whistleService.whistleDetector.start();
    }
}
