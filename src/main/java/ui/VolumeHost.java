package ui;

/**
 * A screen with an alarm-volume seek bar driven by app.listeners.VolumeSeekListener
 * (ChargerRemovalAlert, IntruderAlert). The listener's kind tells which screen it is and reads
 * that screen's volumeValueText and "prefrence" file.
 */
public interface VolumeHost {
}
