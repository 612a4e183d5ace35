/*
 * Gson adapter that writes a TenBaseNumber as whatever its getValue returns and reads one back
 * from a JSON primitive's string form, so a stored number 12 and a stored string "12" both rebuild
 * it from "12".
 */
package realmax.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import realmax.math.base.TenBaseNumber;

public class TenBaseNumberTypeAdapter implements JsonDeserializer<TenBaseNumber>,
        JsonSerializer<TenBaseNumber> {

    @Override
    public JsonElement serialize(TenBaseNumber src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src.getValue());
    }

    @Override
    public TenBaseNumber deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new TenBaseNumber(json.getAsJsonPrimitive().getAsString());
    }
}
