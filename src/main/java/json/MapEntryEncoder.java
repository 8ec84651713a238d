/*
 * Encoder whose behaviour is fixed by the kind given at construction. Kind 1 writes a Map.Entry as
 * two fields named by ProtobufWriter's key and value descriptors. Every other kind throws
 * EncodingException naming the object's canonical class.
 */
package json;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import encoding.EncodingException;
import encoding.Encoder;
import encoding.ObjectEncoderContext;
import protobuf.ProtobufWriter;

public final class MapEntryEncoder implements Encoder {
  public MapEntryEncoder(int kind) {
      this.kind = kind;
  }
  public final int kind;

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
      switch (kind) {
          case 0: {
              ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
              // EncoderRegistry's THROWING_ENCODER is kind 0, so this message is what an
              // unencodable object produces.
              throw new EncodingException("Couldn't find encoder for type "
                      + obj.getClass().getCanonicalName());
          }
          case 1: {
              Map.Entry<String, Object> entry = (Map.Entry<String, Object>) obj;
              ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;

              Charset charset = ProtobufWriter.charset;
              // Both fields use the context's Object overload, so in JsonValueWriter a null value
              // follows its null-field rule and the value gets full type dispatch.
              objectEncoderContext.add(ProtobufWriter.keyDescriptor, entry.getKey());
              objectEncoderContext.add(ProtobufWriter.valueDescriptor, entry.getValue());
              return;
          }
          default: {
              ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
              throw new EncodingException("Couldn't find encoder for type "
                      + obj.getClass().getCanonicalName());
          }
      }
  }
}
