package app.encoding.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

public final class JsonObjectEncoder implements ObjectEncoder {
  public static final JsonObjectEncoder INSTANCE = new JsonObjectEncoder();

  @Override
  public final void encode(Object obj, Object obj2) {
    // Anything thrown here leaves encode unchecked through rethrow. The body is that of
    // JsonDataEncoderBuilder's default fallback encoder (a package-private lambda there).
    try {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    } catch (Throwable th) {
      throw rethrow(th);
    }
  }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged.
        throw (T) th;
    }
}
