/*
 * Keeps two class-to-encoder tables for JSON output, one filled by registerEncoder and one of
 * built-in defaults that starts with String, Boolean and Date. Each put into one table is paired
 * with a remove from the other. Through these methods a class therefore sits in at most one table,
 * and a later registration replaces a default.
 */
package json;

import java.util.Date;
import java.util.HashMap;

import config.EncoderConfig;
import encoding.Encoder;

public final class EncoderRegistry implements EncoderConfig {
    /**
     * Kind 0 throws EncodingException naming the object's class, so this instance can only report
     * that no encoder matched.
     */
    public static final MapEntryEncoder THROWING_ENCODER = new MapEntryEncoder(0);
    public static final ScalarEncoder   STRING_ENCODER   = new ScalarEncoder(0);
    public static final ScalarEncoder   BOOLEAN_ENCODER  = new ScalarEncoder(1);
    public static final DateEncoder     DATE_ENCODER     = new DateEncoder();

    public final HashMap userEncoders      = new HashMap();
    public final HashMap defaultEncoders   = new HashMap();
    public final MapEntryEncoder   fallbackEncoder  = THROWING_ENCODER;
    public boolean                 ignoreNulls      = false;

    public EncoderRegistry() {
        defaultEncoders.put(String.class,  STRING_ENCODER);
        userEncoders.remove(String.class);

        defaultEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        userEncoders.remove(Boolean.class);

        defaultEncoders.put(Date.class,    DATE_ENCODER);
        userEncoders.remove(Date.class);
    }

    @Override
    public final EncoderConfig registerEncoder(Class cls, Encoder encoder) {
        userEncoders.put(cls, encoder);
        defaultEncoders.remove(cls);
        return this;
    }
}
