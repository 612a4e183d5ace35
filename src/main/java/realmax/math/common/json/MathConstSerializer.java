/*
 * Gson serializer that writes a MathConst as a one-field JSON object carrying only its id. No
 * other state of the constant goes into the output.
 */
package realmax.math.common.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import realmax.math.util.MathConst;

/**
 * Writes a constant as its id, which SymbolDeserializer looks up again.
 */
public class MathConstSerializer implements JsonSerializer<MathConst> {

    @Override
    public JsonElement serialize(MathConst mathConst, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        // The id is the only field, so a reader has to rebuild the constant from the id alone.
        json.addProperty("id", mathConst.getId());
        return json;
    }
}
