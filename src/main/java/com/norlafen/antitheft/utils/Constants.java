/*
 * Holds shared string keys for the tone URL and the running tone id.
 */
package com.norlafen.antitheft.utils;

public class Constants {
    /**
     * Keys
     **/
    public static final String URL_FOR_TONE = "toneurl";
    public static final String RUNNING_TONE_ID = "tone_id";
}
