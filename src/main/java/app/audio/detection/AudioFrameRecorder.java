/*
 * Records the microphone as 44100 Hz mono 16-bit PCM and returns 2048-byte frames only when they
 * are loud enough, otherwise null. The clap detector calls readFrame, while the whistle detector
 * reads the record and buffer directly.
 */
package app.audio.detection;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public final class AudioFrameRecorder extends Thread {

    public final int bufferSize = 2048;
    public final AudioRecord audioRecord;
    public final byte[] buffer;

    public AudioFrameRecorder() {
        int sampleRate = 44100;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Initialize the AudioRecord object
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBuffer);
        this.buffer = new byte[2048];
    }



    public final byte[] readFrame() {
        // Read one frame and sum the absolute sample values
        int sum = 0;

        // Fills the shared buffer, so a returned array changes on the next read and callers must
        // finish with it first.
        this.audioRecord.read(this.buffer, 0, this.bufferSize);

        for (int i = 0; i < this.bufferSize; i += 2) {
            sum += Math.abs((short) ((this.buffer[i + 1] << 8) | (this.buffer[i] & 0xFF)));
        }
        // Each byte pair is one sample, low byte first. Integer division runs before the float
        // conversion, so null comes back whenever the sum is below 30 * 4096 = 122880.
        float averageAbsValue = sum / (this.bufferSize) / 2;

        Log.e("", "averageAbsValue : " + averageAbsValue);

        return averageAbsValue < 30 ? null : this.buffer;
    }
}
