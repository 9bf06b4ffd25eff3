/*
 * Stand-in for TI's CCS graphs FFT decoder (com.ti.dvt.datamodel.ccsgraphs):
 * decodes the raw blocks, takes FFT_FrameSize points, applies the window
 * function and gives magnitude, phase, real and imaginary parts.
 */
package com.ti.dvt.datamodel.ccsgraphs;

import com.ti.util.math.FFTWindowingHelper;

import java.util.Arrays;

public class FFTCCSGraphDecoder extends CCSGraphDecoder {

	private int fftOrder = 8;
	private int fftFrameSize = 256;
	private FFTWindowingHelper.WindowFunction windowingFuction = FFTWindowingHelper.WindowFunction.RECTANGULAR;
	private String signalType = IGraphEnums.FFT_SIGNAL_REAL;

	public void setFftOrder(int fftOrder) { this.fftOrder = fftOrder; }
	public int getFftOrder() { return fftOrder; }
	public void setFftFrameSize(int fftFrameSize) { this.fftFrameSize = fftFrameSize; }
	public int getFftFrameSize() { return fftFrameSize; }
	public void setWindowingFuction(FFTWindowingHelper.WindowFunction windowingFuction) { this.windowingFuction = windowingFuction; }
	public FFTWindowingHelper.WindowFunction getWindowingFuction() { return windowingFuction; }
	public void setSignalType(String signalType) { this.signalType = signalType; }
	public String getSignalType() { return signalType; }

	/**
	 * Takes fftFrameSize points (zero-padded; complex: re,im pairs of one
	 * block or a real and an imaginary block), windows them and transforms
	 * them (DFT, no scaling; phase in radians). Real signal: the first N/2
	 * bins, complex: N bins. Hands on by graph type: [magnitude],
	 * [magnitude, phase], [real, imaginary] or [magnitude] (a waterfall frame).
	 */
	public void process(Object data) {
		double[][] in = decode((byte[][]) data);
		int n = fftFrameSize;
		boolean complex = IGraphEnums.FFT_SIGNAL_COMPLEX.equals(signalType), pairs = complex && in.length == 1;
		double[] w = FFTWindowingHelper.getCoefficients(windowingFuction, n);
		double[] re = new double[n], im = new double[n];
		for (int i = 0; i < n; i++) {
			re[i] = w[i] * at(in[0], pairs ? 2 * i : i);
			im[i] = !complex ? 0 : w[i] * (pairs ? at(in[0], 2 * i + 1) : at(in[1], i));
		}
		int bins = complex ? n : n / 2;
		double[][] out = new double[4][bins]; // magnitude, phase, real, imaginary
		for (int k = 0; k < bins; k++) {
			for (int t = 0; t < n; t++) {
				double a = -2 * Math.PI * ((long) k * t % n) / n, c = Math.cos(a), s = Math.sin(a);
				out[2][k] += re[t] * c - im[t] * s;
				out[3][k] += re[t] * s + im[t] * c;
			}
			out[0][k] = Math.hypot(out[2][k], out[3][k]);
			out[1][k] = Math.atan2(out[3][k], out[2][k]);
		}
		forward(switch (Arrays.asList(IGraphEnums.graph_name).indexOf(graphType)) {
			case 3 -> new double[][] { out[0], out[1] }; // FFT Magnitude Phase
			case 4 -> new double[][] { out[2], out[3] }; // Complex FFT
			default -> new double[][] { out[0] };
		});
	}

	private static double at(double[] row, int i) {
		return i < row.length ? row[i] : 0;
	}
}
