package app.encoding.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonObjectEncoder implements ObjectEncoder {
  public static final JsonObjectEncoder INSTANCE = new JsonObjectEncoder();

  @Override
  public final void encode(Object obj, Object obj2) {
    // Anything thrown here leaves encode unchecked through rethrow. If the call returns, throw
    // null sends a NullPointerException out the same way.
    try {
        JsonDataEncoderBuilder.a(obj, (ObjectEncoderContext) obj2);
        throw null;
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
