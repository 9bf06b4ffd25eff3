/*
 * Stand-in for TI's CCS graphs FFT decoder (com.ti.dvt.datamodel.ccsgraphs):
 * decodes the raw blocks, takes FFT_FrameSize points, applies the window
 * function and gives magnitude, phase, real and imaginary parts.
 */
package com.ti.dvt.datamodel.ccsgraphs;

import com.ti.util.math.FFTWindowingHelper;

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

	public void process(Object data) {
		// TODO
	}
}
