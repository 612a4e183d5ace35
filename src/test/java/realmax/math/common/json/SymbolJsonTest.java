/*
 * Sends Symbols and a TenBaseNumber through Gson with the project's type adapters and checks that
 * they come back equal and still evaluate. The saving Gson writes special floating values and only
 * @Expose fields, while the reading Gson is plain with the same Symbol adapters, so the two must
 * agree on the JSON shape.
 */
package realmax.math.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.complex.Complex;
import org.junit.Test;

import realmax.common.TenBaseNumberTypeAdapter;
import realmax.math.Keys;
import realmax.math.base.TenBaseNumber;
import realmax.math.scientific.ComplexExpressionEvaluator;
import realmax.math.scientific.ScientificExpressionEvaluatorV2;
import realmax.math.service.Symbol;
import realmax.math.util.MathConstants;
import realmax.math.util.MathConversions;

public class SymbolJsonTest {

	@Test
	public void constantConversionAndComplexSurviveRoundTrip() {
		// Built as SettingService.saveObject and readObject build theirs.
		Gson save = new GsonBuilder().serializeSpecialFloatingPointValues().excludeFieldsWithoutExposeAnnotation()
				.registerTypeAdapter(Symbol.class, new SymbolDeserializer())
				.registerTypeAdapter(Symbol.class, new SymbolSerializer()).create();
		Gson read = new GsonBuilder().registerTypeAdapter(Symbol.class, new SymbolDeserializer())
				.registerTypeAdapter(Symbol.class, new SymbolSerializer()).create();
		// Covers five kinds of symbol: a plain value, a constant, a conversion, a complex value
		// and an operator.
		List<Symbol> saved = Arrays.asList(Symbol.createValue("100"), Symbol.createConstant(MathConstants.UNIT_KILO),
				Symbol.createConversion(MathConversions.C_TO_F), Symbol.createValue(new Complex(1, -2)), Symbol.ADD);

		Symbol[] back = read.fromJson(save.toJson(saved), Symbol[].class);

		assertEquals(saved, Arrays.asList(back));
		// A constant or a conversion must resolve back to the same shared instance, not to an
		// equal copy.
		assertSame(MathConstants.UNIT_KILO, back[1].getValue());
		assertSame(MathConversions.C_TO_F, back[2].getValue());
		assertEquals(new Complex(1, -2), back[3].getValue());
		// A value followed by a constant multiplies: 100 × 1000 = 100000.
		assertEquals(100000d, Keys.eval(new ScientificExpressionEvaluatorV2(), back[0], back[1]));
		// The conversion applies to the value before it: 100 °C × 9/5 + 32 = 212.
		assertEquals(212, Double.parseDouble(Keys.eval(new ScientificExpressionEvaluatorV2(), back[0], back[2]).toString()), 0);
		// The complex evaluator adds the restored complex value: 100 + (1 − 2i) = 101 − 2i.
		assertEquals(new Complex(101, -2), Keys.eval(new ComplexExpressionEvaluator(), back[0], back[4], back[3]));
	}

	@Test
	public void tenBaseNumberSurvivesRoundTrip() {
		Gson gson = new GsonBuilder().registerTypeAdapter(TenBaseNumber.class, new TenBaseNumberTypeAdapter()).create();
		// The adapter must keep the number's digit string, which getValue returns.
		assertEquals("255", gson.fromJson(gson.toJson(new TenBaseNumber("255")), TenBaseNumber.class).getValue());
	}
}
