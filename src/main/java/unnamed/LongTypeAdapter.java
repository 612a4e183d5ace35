/*
 * Gson adapter that reads numbers as Long and writes any Number as given. JSON null maps to null
 * in both directions.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LongTypeAdapter extends TypeAdapter<Number> {
  @Override public final void write(JsonWriter out, Number value) throws IOException {
    out.value(value);
  }
  @Override public final Number read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // nextLong rejects values such as 1.5 or numbers out of long range. That NumberFormatException
    // is rethrown as JsonSyntaxException so Gson reports a parse error.
    try {
      return Long.valueOf(in.nextLong());
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }
  }
}
