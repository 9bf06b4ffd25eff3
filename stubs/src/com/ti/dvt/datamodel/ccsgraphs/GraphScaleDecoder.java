/*
 * Stand-in for TI's CCS graphs scale decoder (com.ti.dvt.datamodel.ccsgraphs):
 * puts the x values in front of the channels, from the sampling rate and the
 * time or frequency display unit.
 */
package com.ti.dvt.datamodel.ccsgraphs;

import com.ti.dvt.datamodel.core.DataProcessor;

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

	/** The step between two x values. */
	public double getXScalefactor() {
		return 1; // TODO
	}

	public void process(Object data) {
		forward(data); // TODO
	}
}
