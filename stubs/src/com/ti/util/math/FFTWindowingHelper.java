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
		java.util.Arrays.fill(w, 1); // TODO
		return w;
	}
}
