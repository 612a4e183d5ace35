/*
 * Gson adapter for float numbers: JSON null reads as null, and any other value is read as a double
 * and narrowed to float.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FloatTypeAdapter extends TypeAdapter<Number> {
  @Override public final void write(JsonWriter out, Number value) throws IOException {
    out.value(value);
  }
  @Override public final Number read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // Narrowing can lose digits. For example, 0.1 becomes the float nearest to 0.1.
    return (float) in.nextDouble();
  }
}
