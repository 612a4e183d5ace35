package realmax.math.scientific;

import com.google.gson.annotations.Expose;

import java.text.DecimalFormat;

import realmax.math.service.Symbol;

public class DMSValue {

	private static DecimalFormat decimalFormat = new DecimalFormat("0.##");

	@Expose
	private int degrees;
	@Expose
	private int minutes;
	@Expose
	private float seconds;
	@Expose
	private boolean negative;

	public DMSValue(int degrees, int minutes, float seconds, boolean negative) {
		super();
		this.degrees = degrees;
		this.minutes = minutes;
		this.seconds = seconds;
		this.negative = negative;
	}

	public int getDegrees() {
		return degrees;
	}

	public int getMinutes() {
		return minutes;
	}

	public float getSeconds() {
		return seconds;
	}

	@Override
	public String toString() {
		// Seconds show at most two decimals: 12.5 prints "12.5" and 7.0 prints "7". Zero degrees
		// carry no sign, so a negative angle under one degree gets its "-" here.
		return (negative && degrees == 0 ? "-" : "") + degrees + Symbol.ANGLE_DEGREE.getUiText() + minutes + Symbol.ANGLE_MINUTE.getUiText() + decimalFormat.format(seconds)
				+ Symbol.ANGLE_SECOND.getUiText();
	}

}
