package realmax.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import realmax.math.base.TenBaseNumber;

public class TenBaseNumberTypeAdapter implements JsonDeserializer<TenBaseNumber>,
        JsonSerializer<TenBaseNumber> {

    @Override
    public JsonElement serialize(TenBaseNumber src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonArray array = new JsonArray();
        array.add(context.serialize(src.getValue()));
        return new JsonPrimitive(array.toString());
    }

    @Override
    public TenBaseNumber deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new TenBaseNumber(json.getAsJsonPrimitive().getAsString());
    }
}
