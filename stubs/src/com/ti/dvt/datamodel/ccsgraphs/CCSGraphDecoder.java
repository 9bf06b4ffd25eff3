/*
 * Stand-in for TI's CCS graphs decoders (com.ti.dvt.datamodel.ccsgraphs): the
 * settings the decoders share and the decoding of raw target memory by DSP
 * data type and Q value.
 */
package com.ti.dvt.datamodel.ccsgraphs;

import com.ti.dvt.datamodel.core.DataProcessor;

public abstract class CCSGraphDecoder extends DataProcessor implements IGraphDecoder {

	protected String graphType = IGraphEnums.graph_name[0];
	protected int qValue = 0;
	protected int blockSize1 = 128;
	protected int blockSize2 = 128;
	protected int indexIncrement = 1;
	protected String dspDataType = IGraphEnums.dspdata_name[IGraphEnums.DspDataType.INT32.ordinal()];
	protected boolean interleavedData = false;

	public void setGraphType(String graphType) { this.graphType = graphType; }
	public String getGraphType() { return graphType; }
	public void setQValue(int qValue) { this.qValue = qValue; }
	public int getQValue() { return qValue; }
	public void setBlockSize1(int blockSize) { this.blockSize1 = blockSize; }
	public int getBlockSize1() { return blockSize1; }
	public void setBlockSize2(int blockSize) { this.blockSize2 = blockSize; }
	public int getBlockSize2() { return blockSize2; }
	public void setIndexIncrement(int indexIncrement) { this.indexIncrement = indexIncrement; }
	public int getIndexIncrement() { return indexIncrement; }
	public void setDspDataType(String dspDataType) { this.dspDataType = dspDataType; }
	public String getDspDataType() { return dspDataType; }
	public void setInterleavedData(boolean interleavedData) { this.interleavedData = interleavedData; }
	public boolean getInterleavedData() { return interleavedData; }

	/** Decodes each raw block into values. */
	protected double[][] decode(byte[][] raw) {
		return new double[0][]; // TODO
	}
}
