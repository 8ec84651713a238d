package app.audio.detection;

/**
 * The service a detector thread works for (WhistleService, VoiceDetectService): the thread hands
 * its detections on through it.
 */
public interface DetectionListener {
}
