/*
 * ValueEncoder that writes one bare value into a ValueEncoderContext: a String for kind 0, a
 * Boolean for any other kind.
 */
package json;

import java.io.IOException;

import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

public final class ScalarEncoder implements ValueEncoder {
    public ScalarEncoder(int kind) {
        this.kind = kind;
    }
    public final int kind;

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        switch (kind) {
            case 0: {
                // A kind 0 instance given a non-String object fails here with ClassCastException.
                String string = (String) obj;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) ctx;
                valueEncoderContext.add(string);
                return;
            }
            default: {
                // The Boolean is unboxed for add(boolean), so a null here would throw
                // NullPointerException.
                Boolean bool = (Boolean) obj;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) ctx;
                valueEncoderContext.add(bool);
                return;
            }
        }
    }
}
