/*
 * Builds a fixed catalogue of physical constants and metric prefix factors as static MathConst
 * instances when the class is initialized. The static block files the physical constants both in
 * an ordered list and in a map keyed by id. The prefix factors go only into the map, so getById
 * finds either kind but getAllConsts reports physical constants alone. Registration happens only
 * inside the static block.
 */
package realmax.math.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MathConstants {
	/**
	 * Declared above the constants and the static block because static initializers run in source
	 * order: this map and the list below must already exist when register runs, and placed after
	 * the block they would still be null there.
	 */
	private static Map<String, MathConst> constantsById = new HashMap<String, MathConst>();
	
	/**
	 * Keeps registration order, which is the order getAllConsts reports.
	 */
	private static List<MathConst> allConstants = new ArrayList<MathConst>();

	/**
	 * Each constructor parses its value string into a BigDecimal that keeps the written digits and
	 * scale, e.g. "1.672621777e-27" becomes unscaled 1672621777 at scale 36. The last argument is
	 * the lookup id and here equals the field name.
	 */
	public static final MathConst PROTON_MASS = new MathConst("1.672621777e-27", "mp", "proton mass", "PROTON_MASS");
	public static final MathConst NEUTRON_MASS = new MathConst("1.674927351e-27", "mn", "neutron mass", "NEUTRON_MASS");
	public static final MathConst ELECTRON_MASS = new MathConst("9.10938291e-31", "me", "electron mass", "ELECTRON_MASS");
	public static final MathConst MUON_MASS = new MathConst("1.883531475e-28", "m\u03BC", "muon mass", "MUON_MASS");
	public static final MathConst BOHR_RADIOUS = new MathConst("0.52917721092e-10", "a\u2080", "Bohr radius", "BOHR_RADIOUS");
	public static final MathConst PLANCK_CONSTANT = new MathConst("6.62606957e-34", "h", "Planck constant", "PLANCK_CONSTANT");
	public static final MathConst NEUCLEAR_MAGNETON = new MathConst("5.05078353e-27", "\u03BCN", "nuclear magneton", "NEUCLEAR_MAGNETON");
	/**
	 * Written with a mantissa above 10, so the BigDecimal holds unscaled 927400968 at scale 32 and
	 * prints as 9.27400968E-24.
	 */
	public static final MathConst BOHR_MAGNETON = new MathConst("927.400968e-26", "\u03BCB", "Bohr magneton", "BOHR_MAGNETON");
	public static final MathConst PLANCK_CONST_RATIONALIZED = new MathConst("1.054571726e-34", "\u0127", "Planck constant, rationalized", "PLANCK_CONST_RATIONALIZED");
	public static final MathConst FINE_STRUCTURE_CONSTANT = new MathConst("7.2973525698e-3", "\u03B1", "fine-structure constant", "FINE_STRUCTURE_CONSTANT");
	public static final MathConst CLASICAL_ELECTRON_RADIOS = new MathConst("2.8179403267e-15", "re", "classical electron radius", "CLASICAL_ELECTRON_RADIOS");
	public static final MathConst COMPTON_WAVE_LENGTH = new MathConst("2.4263102389e-12", "\u03BBc", "Compton wavelength", "COMPTON_WAVE_LENGTH");
	public static final MathConst PROTON_GYROMAGNATIC_RATIO = new MathConst("2.675222005e8", "\u03B3p", "proton gyromagnetic ratio", "PROTON_GYROMAGNATIC_RATIO");
	public static final MathConst PROTON_COMPTON_WAVE_LENGTH = new MathConst("1.32140985623e-15", "\u03BBcp", "proton Compton wavelength", "PROTON_COMPTON_WAVE_LENGTH");
	public static final MathConst NEUTRON_COMPTON_WAVE_LENGTH = new MathConst("1.3195909068e-15", "\u03BBcn", "neutron Compton wavelength", "NEUTRON_COMPTON_WAVE_LENGTH");
	/**
	 * Given without an exponent, so the scale is 6 and BigDecimal.toString prints it in plain
	 * form.
	 */
	public static final MathConst RYDBERG_CONSTANT = new MathConst("10973731.568539", "R\u221E", "Rydberg constant", "RYDBERG_CONSTANT");
	public static final MathConst ATOMIC_MASS_UNIT = new MathConst("1.660538921e-27", "u", "atomic mass unit", "ATOMIC_MASS_UNIT");
	public static final MathConst PROTON_MAGNETIC_MOMENT = new MathConst("1.410606743e-26", "\u03BCp", "proton magnetic moment", "PROTON_MAGNETIC_MOMENT");
	public static final MathConst ELECTRON_MAGNETIC_MOMENT = new MathConst("-928.476430e-26", "\u03BCe", "electron magnetic moment", "ELECTRON_MAGNETIC_MOMENT");
	public static final MathConst NEUTRON_MAGNETIC_MOMENT = new MathConst("-0.96623647e-26", "\u03BCn", "neutron magnetic moment", "NEUTRON_MAGNETIC_MOMENT");
	public static final MathConst MUON_MAGNETIC_MOMENT = new MathConst("-4.49044807e-26", "\u03BC\u03BC", "muon magnetic moment", "MUON_MAGNETIC_MOMENT");
	public static final MathConst FARADAY_CONSTANT = new MathConst("96485.3365", "F", "Faraday constant", "FARADAY_CONSTANT");
	public static final MathConst ELEMENTARY_CHARGE = new MathConst("1.602176565e-19", "e", "elementary charge", "ELEMENTARY_CHARGE");
	public static final MathConst AVAGADRO_CONSTANT = new MathConst("6.02214129e23", "NA", "Avogadro constant", "AVAGADRO_CONSTANT");
	public static final MathConst BOLTZMANN_CONSTANT = new MathConst("1.3806488e-23", "k", "Boltzmann constant", "BOLTZMANN_CONSTANT");
	public static final MathConst MOLAR_VOL_OF_IDEAL_GAS = new MathConst("22.413968e-3", "Vm", "molar volume of ideal gas", "MOLAR_VOL_OF_IDEAL_GAS");
	public static final MathConst MOLAR_GAS_CONSTANT = new MathConst("8.3144621", "R", "molar gas constant", "MOLAR_GAS_CONSTANT");
	public static final MathConst SPEED_OF_LIGHT_IN_VACUUM = new MathConst("299792458", "C\u2080", "speed of light in vacuum", "SPEED_OF_LIGHT_IN_VACUUM");
	public static final MathConst FIRST_RADIATION_CONSTANT = new MathConst("3.74177153e-16", "C\u2081", "first radiation constant", "FIRST_RADIATION_CONSTANT");
	public static final MathConst SECOND_RADIATION_CONSTANT = new MathConst("1.4387770e-2", "C\u2082", "second radiation constant", "SECOND_RADIATION_CONSTANT");
	public static final MathConst STEFAN_BOLTSMANN_CONSTANT = new MathConst("5.670373e-8", "\u03C3", "Stefan-Boltzmann constant", "STEFAN_BOLTSMANN_CONSTANT");
	
	public static final MathConst ELECTRIC_CONSTANT = new MathConst("8.854187817e-12", "\u03B5\u2080", "electric constant", "ELECTRIC_CONSTANT");
	public static final MathConst MAGNETIC_CONSTANT = new MathConst("1.256637061e-6", "\u03BC\u2080", "magnetic constant", "MAGNETIC_CONSTANT");
	public static final MathConst MAGNETIC_FLUX_QUANTUM = new MathConst("2.067833758e-15", "\u03C6\u2080", "magnetic flux quantum", "MAGNETIC_FLUX_QUANTUM");
	public static final MathConst STANDARD_ACCELERATION_OF_GRAVITY = new MathConst("9.80665", "g", "standard acceleration of gravity", "STANDARD_ACCELERATION_OF_GRAVITY");
	public static final MathConst CONDUCTANCE_QUANTUM = new MathConst("7.7480917346e-5", "G\u2080", "conductance quantum", "CONDUCTANCE_QUANTUM");
	public static final MathConst CHARAC_IMPED_OF_VACUUM = new MathConst("376.730313461", "Z\u2080", "characteristic impedance of vacuum", "CHARAC_IMPED_OF_VACUUM");
	public static final MathConst CELSIUS_TEMPERATURE = new MathConst("273.15", "t", "Celsius temperature", "CELSIUS_TEMPERATURE");
	public static final MathConst NEWTONIAN_CONST_OF_GRAVITATION = new MathConst("6.67384e-11", "G", "Newtonian constant of gravitation", "NEWTONIAN_CONST_OF_GRAVITATION");
	public static final MathConst STANDARD_ATMOSPHERE = new MathConst("101325", "atm", "standard atmosphere", "STANDARD_ATMOSPHERE");
	
	/**
	 * Prefix factors such as "1E12" parse to unscaled 1 with a negative scale, here -12, so
	 * toString shows 1E+12.
	 */
	public static final MathConst UNIT_TERA = new MathConst("1E12", "T", "T", "UNIT_TERA");
	/**
	 * Short terms can repeat those of physical constants, as "G" and "k" do; this causes no clash
	 * because the map is keyed by id, not by short term.
	 */
	public static final MathConst UNIT_GIGA = new MathConst("1E9", "G", "G", "UNIT_GIGA");
	/**
	 * Short term and description are M followed by U+0332, a combining low line, so the text
	 * differs from a plain "M".
	 */
	public static final MathConst UNIT_MEGA = new MathConst("1E6", "M\u0332", "M\u0332", "UNIT_MEGA");
	public static final MathConst UNIT_KILO = new MathConst("1E3", "k", "k", "UNIT_KILO");
	public static final MathConst UNIT_MILI = new MathConst("1E-3", "m", "m", "UNIT_MILI");
	public static final MathConst UNIT_MICRO = new MathConst("1E-6", "\u00B5", "\u00B5", "UNIT_MICRO");
	public static final MathConst UNIT_NANO = new MathConst("1E-9", "n", "n", "UNIT_NANO");
	public static final MathConst UNIT_PICO = new MathConst("1E-12", "p", "p", "UNIT_PICO");
	public static final MathConst UNIT_FEMTO = new MathConst("1E-15", "f", "f", "UNIT_FEMTO");

	static {
		// The call order in this block becomes the order of getAllConsts.
		register(PROTON_MASS);
		register(NEUTRON_MASS);

		register(ELECTRON_MASS);
		register(MUON_MASS);
		register(BOHR_RADIOUS);
		register(PLANCK_CONSTANT);
		register(NEUCLEAR_MAGNETON);
		register(BOHR_MAGNETON);
		register(PLANCK_CONST_RATIONALIZED);
		register(FINE_STRUCTURE_CONSTANT);
		register(CLASICAL_ELECTRON_RADIOS);
		register(COMPTON_WAVE_LENGTH);
		register(PROTON_GYROMAGNATIC_RATIO);
		register(PROTON_COMPTON_WAVE_LENGTH);
		register(NEUTRON_COMPTON_WAVE_LENGTH);
		register(RYDBERG_CONSTANT);
		register(ATOMIC_MASS_UNIT);
		register(PROTON_MAGNETIC_MOMENT);
		register(ELECTRON_MAGNETIC_MOMENT);
		register(NEUTRON_MAGNETIC_MOMENT);
		register(MUON_MAGNETIC_MOMENT);
		register(FARADAY_CONSTANT);
		register(ELEMENTARY_CHARGE);
		register(AVAGADRO_CONSTANT);
		register(BOLTZMANN_CONSTANT);
		register(MOLAR_VOL_OF_IDEAL_GAS);
		register(MOLAR_GAS_CONSTANT);
		register(SPEED_OF_LIGHT_IN_VACUUM);
		register(FIRST_RADIATION_CONSTANT);
		register(SECOND_RADIATION_CONSTANT);
		register(STEFAN_BOLTSMANN_CONSTANT);
		
		register(ELECTRIC_CONSTANT);
		register(MAGNETIC_CONSTANT);
		register(MAGNETIC_FLUX_QUANTUM);
		register(STANDARD_ACCELERATION_OF_GRAVITY);
		register(CONDUCTANCE_QUANTUM);
		register(CHARAC_IMPED_OF_VACUUM);
		register(CELSIUS_TEMPERATURE);
		register(NEWTONIAN_CONST_OF_GRAVITATION);
		register(STANDARD_ATMOSPHERE);
		
		// unit prefixes are only looked up by id, not listed
		constantsById.put(UNIT_TERA.getId(), UNIT_TERA);
		constantsById.put(UNIT_GIGA.getId(), UNIT_GIGA);
		constantsById.put(UNIT_MEGA.getId(), UNIT_MEGA);
		constantsById.put(UNIT_KILO.getId(), UNIT_KILO);
		constantsById.put(UNIT_MILI.getId(), UNIT_MILI);
		constantsById.put(UNIT_MICRO.getId(), UNIT_MICRO);
		constantsById.put(UNIT_NANO.getId(), UNIT_NANO);
		constantsById.put(UNIT_PICO.getId(), UNIT_PICO);
		constantsById.put(UNIT_FEMTO.getId(), UNIT_FEMTO);
	}
	
	/**
	 * Appends to the list and maps the id. A repeated id would replace the map entry but add a
	 * second list element; every id registered here is distinct.
	 */
	private static void register(MathConst mc) {
		allConstants.add(mc);
		constantsById.put(mc.getId(), mc);
	}
	
	/**
	 * Prints ELECTRON_MAGNETIC_MOMENT through MathConst.toString as "μe = -9.28476430E-24". The
	 * written "-928.476430e-26" is held as unscaled -928476430 at scale 32, so the trailing zero
	 * survives.
	 */
	public static void main(String... s) {
		System.out.println(ELECTRON_MAGNETIC_MOMENT);
	}
	
	/**
	 * Returns a read-only view over the live list: callers cannot add or remove entries through
	 * it.
	 */
	public static List<MathConst> getAllConsts() {
		return Collections.unmodifiableList(allConstants);
	}
	
	/**
	 * Finds physical constants and prefix factors alike by exact id string; an unregistered or
	 * null id gives null.
	 */
	public static MathConst getById(String id) {
		return constantsById.get(id);
	}
}
