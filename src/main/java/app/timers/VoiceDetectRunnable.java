package app.timers;

import com.norlafen.antitheft.services.VoiceDetectService;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceDetectRunnable implements Runnable{
    public final int mode;
    public final VoiceDetectService service;

    /**
     * The mode value does not change behaviour, because both branches below do the same thing.
     */
    public VoiceDetectRunnable(VoiceDetectService voiceDetectService,int all) {
        this.mode=all;
        this.service = voiceDetectService;

    }
    @Override
    public final void run() {
        switch (mode){
            case 0:
                // checkNotNullParameter throws if the service is null, before startDetection is
                // called.
                VoiceDetectService detectService = service;int i = VoiceDetectService.DEFAULT_FLAG;Intrinsics.checkNotNullParameter(detectService, "this$0");detectService.startDetection();
                break;
            default:
                VoiceDetectService detectService2 = service;int i2 = VoiceDetectService.DEFAULT_FLAG;Intrinsics.checkNotNullParameter(detectService2, "this$0");detectService2.startDetection();
                break;
        }



    }
}
