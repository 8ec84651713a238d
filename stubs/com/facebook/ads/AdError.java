// Stand-in for Facebook Audience Network ads, which can't be had here: why an ad did not load.
package com.facebook.ads;

public final class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
