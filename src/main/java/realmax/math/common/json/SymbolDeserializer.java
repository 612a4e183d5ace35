/*
 * Rebuilds a Symbol from JSON in two passes: a plain Gson instance fills the Symbol's fields, then
 * the "valueClassType" tag written by SymbolSerializer decides how the "value" member becomes a
 * typed object again. MathConst and MathConv values are looked up by their "id" in MathConstants
 * and MathConversions. DMSValue, DMSToggleValue and LinearValue are parsed by Gson, and Complex is
 * built from its "r" and "i" numbers. The tag must equal a class name exactly for the value to be
 * replaced.
 */
package realmax.math.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.apache.commons.math3.complex.Complex;

import realmax.math.common.DMSToggleValue;
import realmax.math.scientific.DMSValue;
import realmax.math.scientific.eqn.LinearValue;
import realmax.math.service.Symbol;
import realmax.math.util.MathConst;
import realmax.math.util.MathConstants;
import realmax.math.util.MathConv;
import realmax.math.util.MathConversions;

public class SymbolDeserializer implements JsonDeserializer<Symbol> {

	@Override
	public Symbol deserialize(JsonElement element, Type type, JsonDeserializationContext context) {

		JsonObject jsonObj = element.getAsJsonObject();
		Gson gson = new GsonBuilder().create();
		Symbol symbol = gson.fromJson(jsonObj, Symbol.class);

		JsonElement valueClassTypeJson = jsonObj.get("valueClassType");
		// The serializer writes no tag when the value is null, so a Symbol without one is returned
		// as the first pass built it.
		if (valueClassTypeJson == null) {
			return symbol;
		}

		String valueClassType = valueClassTypeJson.getAsString();

		JsonElement valueJson = jsonObj.get("value");
		if (valueClassType.equals(MathConst.class.getName())) {
			MathConst mathConst = MathConstants.getById(valueJson.getAsJsonObject().get("id").getAsString());
			symbol.setValue(mathConst);
		} else if (valueClassType.equals(MathConv.class.getName())) {
			MathConv mathConv = MathConversions.getById(valueJson.getAsJsonObject().get("id").getAsString());
			symbol.setValue(mathConv);
		} else if (valueClassType.equals(DMSValue.class.getName())) {
			DMSValue dmsValue = gson.fromJson(valueJson.getAsJsonObject(), DMSValue.class);
			symbol.setValue(dmsValue);
		} else if (valueClassType.equals(DMSToggleValue.class.getName())) {
			DMSToggleValue dmsValue = gson.fromJson(valueJson.getAsJsonObject(), DMSToggleValue.class);
			symbol.setValue(dmsValue);
		} else if (valueClassType.equals(LinearValue.class.getName())) {
			LinearValue linearValue = gson.fromJson(valueJson.getAsJsonObject(), LinearValue.class);
			symbol.setValue(linearValue);
		} else if (valueClassType.equals(Complex.class.getName())) {
			symbol.setValue(new Complex(valueJson.getAsJsonObject().get("r").getAsDouble(), valueJson.getAsJsonObject().get("i").getAsDouble()));
		}

		// A tag matching none of the names above leaves whatever value the first pass produced.
		return symbol;
	}

}
