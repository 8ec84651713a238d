/*
 * Handles a failed consent request. It logs the status code and message, then goes on through the
 * callback only if the consent info allows it.
 */
package app.ads;

import ac.l_2;

import android.util.Log;

import consent.ConsentManager;

import java.util.Arrays;

import model.c_2;

import w6.w0_2;

public final class ConsentFailureHandler {
    public final ConsentManager host;
    public final l_2 callback;

    public ConsentFailureHandler(ConsentManager consentManager, l_2 consentCallback) {
        host = consentManager;
        callback = consentCallback;
    }

    public final void onConsentFailed(c_2 statusMessage) {
        ConsentManager consentManager = host;
        s6.e_2.m(consentManager, "this$0");
        l_2 consentCallback = callback;
        s6.e_2.m(consentCallback, "$callback");
        Object[] args = new Object[2];
        String message = null;
        // A null status leaves both arguments null, so the log reads "null: null".
        args[0] = statusMessage != null ? Integer.valueOf(statusMessage.a) : null;
        if (statusMessage != null) {
            message = statusMessage.b;
        }
        args[1] = message;
        // For example, code 3 with message "x" formats as "3: x".
        String formatted = String.format("%s: %s", Arrays.copyOf(args, 2));
        s6.e_2.l(formatted, "format(format, *args)");
        Log.w("Consent gathering fail", formatted);
        // The flow goes on through proceed only when consentInfo.a() is true; otherwise the
        // callback is not called here.
        if (((w0_2) consentManager.consentInfo).a()) {
            consentManager.proceed(consentCallback);
        }
    }
}
