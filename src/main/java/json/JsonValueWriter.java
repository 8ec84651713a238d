/*
 * Serializes Java values to JSON through an Android JsonWriter and also serves as the context that
 * Encoder and ValueEncoder implementations write into. writeValue picks a form by a fixed order of
 * checks: null, numbers, arrays, collections, maps, the encoder map, the value-encoder map, enums,
 * and finally the fallback encoder. Encoders call back into the add methods, which reach
 * writeField and writeValue, so nested objects recurse through the same dispatch.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import encoding.EncodingException;
import encoding.Encoder;
import encoding.ObjectEncoderContext;
import encoding.FieldDescriptor;
import encoding.ValueEncoder;
import encoding.ValueEncoderContext;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * The maps are stored by reference, so later changes to them are seen by this writer.
     */
    public JsonValueWriter(Writer writer, HashMap encoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        jsonWriter = new JsonWriter(writer);
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public final JsonWriter  jsonWriter;
    /**
     * Class to Encoder; an object found here is written as a JSON object whose fields the encoder
     * adds.
     */
    public final Map encoders;
    /**
     * Class to ValueEncoder; an object found here is written as one bare value with no surrounding
     * object.
     */
    public final Map valueEncoders;
    public final Encoder fallbackEncoder;
    public final boolean ignoreNullValues;
    public boolean           active = true;

    /**
     * Throws once active is false; only the write paths that call it are blocked, not every write.
     */
    public final void checkOpen() {
        if (!active) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public final JsonValueWriter writeValue(Object obj) throws IOException {
        // A null anywhere in the tree becomes JSON null here; writeField decides separately
        // whether a null field is written at all.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }

        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }

        if (obj.getClass().isArray()) {
            // A byte[] becomes one Base64 string with NO_WRAP, so the JSON value has no line
            // breaks; the bytes 1, 2, 3 give "AQID".
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkOpen();
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
            } else {
                jsonWriter.beginArray();
                // Unfortunately, Java arrays don't share a common supertype other than
                // Object.
                if (obj instanceof int[]) {
                    for (int x : (int[]) obj) {
                        jsonWriter.value(x);
                    }
                } else if (obj instanceof long[]) {
                    for (long x : (long[]) obj) {
                        checkOpen();
                        jsonWriter.value(x);
                    }
                } else if (obj instanceof double[]) {
                    for (double x : (double[]) obj) {
                        jsonWriter.value(x);
                    }
                } else if (obj instanceof float[]) {
                    for (float x : (float[]) obj) {
                        jsonWriter.value(x);
                    }
                } else if (obj instanceof short[]) {
                    for (short x : (short[]) obj) {
                        jsonWriter.value(x);
                    }
                } else if (obj instanceof char[]) {
                    for (char x : (char[]) obj) {
                        // Each char becomes a one-character string, so {'a','b'} is written as
                        // ["a","b"].
                        jsonWriter.value(String.valueOf(x));
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean x : (boolean[]) obj) {
                        jsonWriter.value(x);
                    }
                } else if (obj instanceof Number[]) {
                    // Boxed arrays recurse through writeValue, so null elements become JSON null
                    // and nested values get the full dispatch.
                    for (Number x : (Number[]) obj) {
                        writeValue(x);
                    }
                } else {
                    // Every primitive array type is handled above, so any array reaching here is
                    // an object array.
                    for (Object x : (Object[]) obj) {
                        writeValue(x);
                    }
                }
                jsonWriter.endArray();
            }
            return this;
        }

        if (obj instanceof Collection) {
            Collection<?> collection = (Collection<?>) obj;
            jsonWriter.beginArray();
            for (Object item : collection) {
                writeValue(item);
            }
            jsonWriter.endArray();
            return this;
        }

        if (obj instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) obj;
            jsonWriter.beginObject();
            // Keys must be Strings; a non-String key makes the cast fail and is reported as an
            // EncodingException naming the key and its class, with the cast exception as cause.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String jsonKey = (String) key;
                    // writeField applies the null-value rule, so with ignoreNullValues an entry
                    // whose value is null is left out of the object.
                    writeField(entry.getValue(), jsonKey);
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key.getClass()),
                            e);
                }
            }
            jsonWriter.endObject();
            return this;
        }

        // Lookup is by exact runtime class, so a subclass of a registered class does not match and
        // falls through to the later checks.
        Encoder encoder = (Encoder) encoders.get(obj.getClass());
        if (encoder != null) {
            // The encoder only adds fields, so this method opens and closes the surrounding object
            // around its call.
            jsonWriter.beginObject();
            encoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }

        ValueEncoder valueEncoder =
                (ValueEncoder)
                        valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }

        // Enums not covered by either map are written by constant name; a constant RED becomes
        // "RED".
        if (obj instanceof Enum<?>) {
            checkOpen();
            jsonWriter.value(((Enum<?>) obj).name());
            return this;
        }

        // Anything unmatched goes to the fallback inside an object; MapEntryEncoder kind 0 throws
        // here. Strings and Booleans have no branch of their own, so they also land here unless a
        // map has an encoder for them.
        jsonWriter.beginObject();
        fallbackEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
    }

    public final JsonValueWriter writeField(Object obj, String name) throws IOException {
        // With ignoreNullValues a null field writes nothing, not even its name; otherwise the name
        // is followed by JSON null. Inside an object the name must precede the value.
        if (ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            checkOpen();
            jsonWriter.name(name);
            return writeValue(obj);
        }
        checkOpen();
        jsonWriter.name(name);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        return writeValue(obj);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean obj) throws IOException {
        // Primitive fields skip writeValue and are written straight after their name.
        String name = fieldDescriptor.name;
        checkOpen();
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(obj);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long obj) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(obj);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int obj) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(obj);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        String name = fieldDescriptor.name;
        // Object fields go through writeField so they follow the null rule and the full type
        // dispatch.
        return writeField(obj, name);
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        // Value-context adds write a bare value at the current position, with no name;
        // ScalarEncoder uses them for Strings and Booleans.
        checkOpen();
        jsonWriter.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean obj) throws IOException {
        checkOpen();
        jsonWriter.value(obj);
        return this;
    }
}
