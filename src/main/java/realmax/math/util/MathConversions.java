/*
 * Builds a fixed table of unit conversions as static MathConv instances, each pairing a label like
 * "in → cm" with one multiplier. The static block registers every one of them in an ordered list
 * and in a map keyed by id when the class is initialized. getAllConversions hands out the ordered
 * list and getById looks up a single entry. Registration happens only in the static block.
 */
package realmax.math.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MathConversions {
	/**
	 * Both collections sit above the constants and the static block because static initializers
	 * run in source order; declared after them, they would still be null when register is called.
	 */
	private static List<MathConv> allConversions = new ArrayList<MathConv>(); 
	private static Map<String, MathConv> conversionsById = new HashMap<String, MathConv>();
	
	/**
	 * Every entry has a reverse partner with its own multiplier written out, not computed from the
	 * other, so 2.54 here and 0.393700787 below are stored independently.
	 */
	public static final MathConv IN_TO_CM = new MathConv("in \u2192 cm", "2.54", "IN_TO_CM");
	public static final MathConv CM_TO_IN = new MathConv("cm \u2192 in", "0.393700787", "CM_TO_IN");
	public static final MathConv FT_TO_M = new MathConv("ft \u2192 m", "0.3048", "FT_TO_M");
	public static final MathConv M_TO_FT = new MathConv("m \u2192 ft", "3.280839895", "M_TO_FT");
	public static final MathConv YD_TO_M = new MathConv("yd \u2192 m", "0.9144", "YD_TO_M");
	public static final MathConv M_TO_YD = new MathConv("m \u2192 yd", "1.093613298", "M_TO_YD");
	public static final MathConv MILE_TO_KM = new MathConv("mile \u2192 km", "1.609344", "MILE_TO_KM");
	public static final MathConv KM_TO_MILE = new MathConv("km \u2192 mile", "0.621371192", "KM_TO_MILE");
	public static final MathConv N_MILE_TO_M = new MathConv("n mile \u2192 m", "1852", "N_MILE_TO_M");
	/**
	 * Exponent form parses to unscaled 5399568035 at scale 13.
	 */
	public static final MathConv M_TO_N_MILE = new MathConv("m \u2192 n mile", "5.399568035e-4", "M_TO_N_MILE");
	public static final MathConv ARCE_TO_SQUARE_METER = new MathConv("arce \u2192 m\u00B2", "4046.856", "ARCE_TO_SQUARE_METER");
	public static final MathConv SQUARE_METER_TO_ARCE = new MathConv("m\u00B2 \u2192 arce", "2.471054073e-4", "SQUARE_METER_TO_ARCE");
	public static final MathConv GAL_US_TO_L = new MathConv("gal(US) \u2192 l", "3.785412", "GAL_US_TO_L");
	public static final MathConv L_TO_GAL_US = new MathConv("l \u2192 gal(US)", "0.264172037", "L_TO_GAL_US");
	public static final MathConv GAL_UK_TO_L = new MathConv("gal(UK) \u2192 l", "4.54609", "GAL_UK_TO_L");
	public static final MathConv L_TO_GAL_UK = new MathConv("l \u2192 gal(UK)", "0.219969248", "L_TO_GAL_UK");
	/**
	 * "3.085678e13" parses to unscaled 3085678 with scale -7; BigDecimal allows negative scales.
	 */
	public static final MathConv PC_TO_KM = new MathConv("pc \u2192 km", "3.085678e13", "PC_TO_KM");
	public static final MathConv KM_TO_PC = new MathConv("km \u2192 pc", "3.24077885e-14", "KM_TO_PC");
	public static final MathConv KM_PER_H_TO_M_PER_S = new MathConv("km/h \u2192 m/s", "0.277777777", "KM_PER_H_TO_M_PER_S");
	public static final MathConv M_PER_S_TO_KM_PER_H = new MathConv("m/s \u2192 km/h", "3.6", "M_PER_S_TO_KM_PER_H");
	
	public static final MathConv OZ_TO_G = new MathConv("oz \u2192 g", "28.34952", "OZ_TO_G");
	public static final MathConv G_TO_OZ = new MathConv("g \u2192 oz", "0.035273965", "G_TO_OZ");
	public static final MathConv LB_TO_KG = new MathConv("lb \u2192 kg", "0.4535924", "LB_TO_KG");
	public static final MathConv KG_TO_LB = new MathConv("kg \u2192 lb", "2.204622476", "KG_TO_LB");
	public static final MathConv ATM_TO_PA = new MathConv("atm \u2192 Pa", "101325", "ATM_TO_PA");
	public static final MathConv PA_TO_ATM = new MathConv("Pa \u2192 atm", "9.869232667e-6", "PA_TO_ATM");
	public static final MathConv MMHG_TO_Pa = new MathConv("mmHg \u2192 Pa", "133.3224", "MMHG_TO_Pa");
	public static final MathConv PA_TO_MMHG = new MathConv("Pa \u2192 mmHg", "7.50061505E-3", "PA_TO_MMHG");
	public static final MathConv HP_TO_KW = new MathConv("hp \u2192 kW", "0.7457", "HP_TO_KW");
	
	public static final MathConv KW_TO_HP = new MathConv("kW \u2192 hp", "1.341021859", "KW_TO_HP");
	public static final MathConv KGF_PER_SQUARE_CM_TO_PA = new MathConv("kgf/cm\u00B2 \u2192 Pa", "98066.5", "KGF_PER_SQUARE_CM_TO_PA");
	public static final MathConv PA_TO_KGF_PER_SQUARE_CM = new MathConv("Pa \u2192 kgf/cm\u00B2", "1.019716213e-5", "PA_TO_KGF_PER_SQUARE_CM");
	
	public static final MathConv KGF_DOT_M_TO_J = new MathConv("kgf\u00B7m \u2192 J", "9.80665", "KGF_DOT_M_TO_J");
	public static final MathConv J_TO_KGF_DOT_M = new MathConv("J \u2192 kgf\u00B7m", "0.101971621", "J_TO_KGF_DOT_M");
	public static final MathConv LBF_PER_SQUARE_INCH_TO_K_PA = new MathConv("lbf/in\u00B2 \u2192 kPa", "6.894757", "LBF_PER_SQUARE_INCH_TO_K_PA");
	public static final MathConv K_PA_TO_LBF_PER_SQUARE_INCH = new MathConv("kPa \u2192 lbf/in\u00B2", "0.145037743", "K_PA_TO_LBF_PER_SQUARE_INCH");
	
	public static final MathConv F_TO_C = new MathConv("\u00B0F \u2192 \u00B0C", "0", "F_TO_C");
	public static final MathConv C_TO_F = new MathConv("\u00B0C \u2192 \u00B0F", "0", "C_TO_F");
	public static final MathConv J_TO_CAL = new MathConv("J \u2192 cal", "0.238902957", "J_TO_CAL");
	public static final MathConv CAL_TO_J = new MathConv("cal \u2192 J", "4.1858", "CAL_TO_J");
	
	

	static {
		// The call order here fixes the order in which getAllConversions lists the entries.
		register(IN_TO_CM);
		register(CM_TO_IN);
		register(FT_TO_M);
		register(M_TO_FT);
		register(YD_TO_M);
		register(M_TO_YD);
		register(MILE_TO_KM);
		register(KM_TO_MILE);
		register(N_MILE_TO_M);
		register(M_TO_N_MILE);
		register(ARCE_TO_SQUARE_METER);
		register(SQUARE_METER_TO_ARCE);
		register(GAL_US_TO_L);
		register(L_TO_GAL_US);
		register(GAL_UK_TO_L);
		register(L_TO_GAL_UK);
		register(PC_TO_KM);
		register(KM_TO_PC);
		register(KM_PER_H_TO_M_PER_S);
		register(M_PER_S_TO_KM_PER_H);
		
		register(OZ_TO_G);
		register(G_TO_OZ);
		register(LB_TO_KG);
		register(KG_TO_LB);
		register(ATM_TO_PA);
		register(PA_TO_ATM);
		register(MMHG_TO_Pa);
		register(PA_TO_MMHG);
		register(HP_TO_KW);
		register(KW_TO_HP);		
					
		register(KGF_PER_SQUARE_CM_TO_PA);
		register(PA_TO_KGF_PER_SQUARE_CM);
		
		register(KGF_DOT_M_TO_J);
		register(J_TO_KGF_DOT_M);
		register(LBF_PER_SQUARE_INCH_TO_K_PA);
		register(K_PA_TO_LBF_PER_SQUARE_INCH);
		
		register(F_TO_C);
		register(C_TO_F);
		register(J_TO_CAL);
		register(CAL_TO_J);
	}
	
	/**
	 * Appends to the list and maps the id; since every id here is distinct, the map ends with as
	 * many entries as the list.
	 */
	private static void register(MathConv conversion) {
		allConversions.add(conversion);
		conversionsById.put(conversion.getId(), conversion);
	}
	
	/**
	 * Returns the backing list itself, not a read-only view, so a caller that modifies it changes
	 * what every later call sees, while the map behind getById stays as it was.
	 */
	public static List<MathConv> getAllConversions() {
		return allConversions;
	}
	
	/**
	 * Exact match on the id string; an id not registered in the static block gives null.
	 */
	public static MathConv getById(String id) {
		return conversionsById.get(id);
	}
}
