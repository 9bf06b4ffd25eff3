/*
 * Stand-in for TI's CCS graphs scale decoder (com.ti.dvt.datamodel.ccsgraphs):
 * puts the x values in front of the channels, from the sampling rate and the
 * time or frequency display unit.
 */
package com.ti.dvt.datamodel.ccsgraphs;

import com.ti.dvt.datamodel.core.DataProcessor;

import java.util.Arrays;
import java.util.List;

public class GraphScaleDecoder extends DataProcessor {

	private String graphType = IGraphEnums.graph_name[0];
	private int samplingRate = 1;
	private String timeDisplayUnit = "sample";
	private String freqDisplayUnit = "Hz";
	private String dspDataType = IGraphEnums.dspdata_name[IGraphEnums.DspDataType.INT32.ordinal()];

	public void setGraphType(String graphType) { this.graphType = graphType; }
	public String getGraphType() { return graphType; }
	public void setSamplingRate(int samplingRate) { this.samplingRate = samplingRate; }
	public int getSamplingRate() { return samplingRate; }
	public void setTimeDisplayUnit(String unit) { this.timeDisplayUnit = unit; }
	public String getTimeDisplayUnit() { return timeDisplayUnit; }
	public void setFreqDisplayUnit(String unit) { this.freqDisplayUnit = unit; }
	public String getFreqDisplayUnit() { return freqDisplayUnit; }
	public void setDspDataType(String dspDataType) { this.dspDataType = dspDataType; }
	public String getDspDataType() { return dspDataType; }

	/**
	 * The step between two x values. Time graphs: 1 per sample, or 1/rate in
	 * s, ms or us. FFT graphs: rate/N in Hz, KHz or MHz, N being the frame size
	 * of the FFT decoder before it in the chain.
	 */
	public double getXScalefactor() {
		if (Arrays.asList(IGraphEnums.graph_name).indexOf(graphType) < 2) {
			return "sample".equals(timeDisplayUnit) ? 1
					: Math.pow(1000, List.of("s", "ms", "us").indexOf(timeDisplayUnit)) / samplingRate;
		}
		return (double) samplingRate / ((FFTCCSGraphDecoder) previous).getFftFrameSize()
				/ Math.pow(1000, List.of("Hz", "KHz", "MHz").indexOf(freqDisplayUnit));
	}

	/** Hands on the channel rows with row 0 the x values (i * getXScalefactor()) in front. */
	public void process(Object data) {
		double[][] in = (double[][]) data;
		double[][] out = new double[in.length + 1][];
		System.arraycopy(in, 0, out, 1, in.length);
		out[0] = new double[in[0].length];
		double f = getXScalefactor();
		for (int i = 0; i < out[0].length; i++) {
			out[0][i] = i * f;
		}
		forward(out);
	}
}
