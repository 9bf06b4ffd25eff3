/*
 * Stand-in for TI's FFT windowing helper (com.ti.util.math): the window
 * functions, their names and coefficients.
 */
package com.ti.util.math;

public class FFTWindowingHelper {

	public enum WindowFunction { RECTANGULAR, BARTLETT, BLACKMAN, HAMMING, HANNING }

	private static final String[] names = { "Rectangular", "Bartlett", "Blackman", "Hamming", "Hanning" };

	public static String getWindowTypeName(WindowFunction function) {
		return names[function.ordinal()];
	}

	public static WindowFunction getWindowType(String name) {
		for (WindowFunction function : WindowFunction.values()) {
			if (names[function.ordinal()].equals(name)) {
				return function;
			}
		}
		return WindowFunction.RECTANGULAR;
	}

	/** The window's n coefficients. */
	public static double[] getCoefficients(WindowFunction function, int n) {
		double[] w = new double[n];
		for (int i = 0; i < n; i++) {
			double a = 2 * Math.PI * i / Math.max(n - 1, 1);
			w[i] = switch (function) {
				case RECTANGULAR -> 1;
				case BARTLETT -> 1 - Math.abs(a / Math.PI - 1);
				case BLACKMAN -> 0.42 - 0.5 * Math.cos(a) + 0.08 * Math.cos(2 * a);
				case HAMMING -> 0.54 - 0.46 * Math.cos(a);
				case HANNING -> 0.5 - 0.5 * Math.cos(a);
			};
		}
		return w;
	}
}
