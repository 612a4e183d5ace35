/*
 * Turns a Symbol into JSON with a shared Gson that writes only @Expose fields and uses custom
 * serializers for MathConst, MathConv and Complex. It then tags the object with the runtime class
 * name of its value, so SymbolDeserializer can pick the right way to rebuild it.
 */
package realmax.math.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.apache.commons.math3.complex.Complex;

import realmax.math.service.Symbol;
import realmax.math.util.MathConst;
import realmax.math.util.MathConv;

public class SymbolSerializer implements JsonSerializer<Symbol> {

	private static Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
			.excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(MathConst.class, new MathConstSerializer())
			.registerTypeAdapter(MathConv.class, new MathConvSerializer())
			.registerTypeAdapter(Complex.class, new ComplexSerializer()).create();

	@Override
	public JsonElement serialize(Symbol symbol, Type type, JsonSerializationContext context) {

		JsonElement json = gson.toJsonTree(symbol);

		Object value = symbol.getValue();
		// A null value gets no tag, which the deserializer reads as nothing to rebuild.
		if (value != null) {
			json.getAsJsonObject().addProperty("valueClassType", value.getClass().getName());
		}

		return json;
	}

}
