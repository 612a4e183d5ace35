/*
 * Gson serializer that writes a MathConv as a one-field JSON object carrying only its id. No other
 * state of the conversion is written.
 */
package realmax.math.common.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import realmax.math.util.MathConv;

/**
 * Writes a conversion as its id, which SymbolDeserializer looks up again.
 */
public class MathConvSerializer implements JsonSerializer<MathConv> {

    @Override
    public JsonElement serialize(MathConv mathConv, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        // The id is the only field, so a reader has to rebuild the conversion from the id alone.
        json.addProperty("id", mathConv.getId());
        return json;
    }
}
