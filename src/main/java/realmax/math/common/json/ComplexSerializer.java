package realmax.math.common.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.apache.commons.math3.complex.Complex;

/**
 * Writes a complex number as its real part "r" and imaginary part "i".
 */
public class ComplexSerializer implements JsonSerializer<Complex> {

    @Override
    public JsonElement serialize(Complex complex, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty("r", complex.getReal());
        json.addProperty("i", complex.getImaginary());
        return json;
    }
}
