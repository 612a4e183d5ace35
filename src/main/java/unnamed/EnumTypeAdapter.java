/*
 * Gson TypeAdapter that reads and writes an enum as a JSON string. The constructor builds two maps
 * between each constant and its JSON name. It uses the @SerializedName value when one is present
 * and the constant's name otherwise. write and read are then plain lookups in those maps.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
    private final Map<String, T> stringToEnum = new HashMap<String, T>();
    private final Map<T, String> enumToString = new HashMap<T, String>();

    public EnumTypeAdapter(Class<T> classOfT) {
        try {
            T[] constants = classOfT.getEnumConstants();
            for (T constant : constants) {
                String name = constant.name();
                // Each enum constant is a field with the same name, so getField finds it. A
                // NoSuchFieldException becomes an AssertionError.
                SerializedName annotation = classOfT.getField(name).getAnnotation(SerializedName.class);
                if (annotation != null) {
                    name = annotation.value();
                }
                stringToEnum.put(name, constant);
                enumToString.put(constant, name);
            }
        }
        catch (NoSuchFieldException e) {
            throw new AssertionError();
        }
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        out.value(value == null ? null : enumToString.get(value));
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A string that matches no name yields null, not an error.
        return stringToEnum.get(in.nextString());
    }

}
