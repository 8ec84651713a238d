/*
 * Runnable that starts voice detection on the given VoiceDetectService; both mode values take the
 * same path, so mode has no effect on what run does.
 */
package app.timers;

import com.norlafen.antitheft.services.VoiceDetectService;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceDetectRunnable implements Runnable{
    public final int mode;
    public final VoiceDetectService service;

    public VoiceDetectRunnable(VoiceDetectService voiceDetectService,int mode) {
        this.mode=mode;
        this.service = voiceDetectService;

    }
    @Override
    public final void run() {
        switch (mode){
            case 0:
                // Throws before startDetection if the service passed to the constructor was null.
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.startDetection();
                break;
            default:
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.startDetection();
                break;
        }



    }
}
