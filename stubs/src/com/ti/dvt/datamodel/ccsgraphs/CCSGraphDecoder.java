/*
 * Stand-in for TI's CCS graphs decoders (com.ti.dvt.datamodel.ccsgraphs): the
 * settings the decoders share and the decoding of raw target memory by DSP
 * data type and Q value.
 */
package com.ti.dvt.datamodel.ccsgraphs;

import com.ti.dvt.datamodel.core.DataProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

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

	/** The size in bytes of one value of the DSP data type. */
	static int elementSize(String dspDataType) {
		int type = Arrays.asList(IGraphEnums.dspdata_name).indexOf(dspDataType);
		return type < 8 ? 1 << (type & 3) : 4 << (type - 8);
	}

	/** Decodes each raw block (little-endian) into a row of values; integers are divided by 2^Q. */
	protected double[][] decode(byte[][] raw) {
		int type = Arrays.asList(IGraphEnums.dspdata_name).indexOf(dspDataType);
		int size = elementSize(dspDataType);
		double[][] rows = new double[raw.length][];
		for (int r = 0; r < raw.length; r++) {
			ByteBuffer b = ByteBuffer.wrap(raw[r]).order(ByteOrder.LITTLE_ENDIAN);
			rows[r] = new double[raw[r].length / size];
			for (int i = 0; i < rows[r].length; i++) {
				int p = i * size;
				double v = switch (type) {
					case 0 -> b.get(p);
					case 1 -> b.getShort(p);
					case 2 -> b.getInt(p);
					case 3 -> b.getLong(p);
					case 4 -> b.get(p) & 0xFF;
					case 5 -> b.getShort(p) & 0xFFFF;
					case 6 -> b.getInt(p) & 0xFFFFFFFFL;
					case 7 -> Double.parseDouble(Long.toUnsignedString(b.getLong(p)));
					case 8 -> b.getFloat(p);
					default -> b.getDouble(p);
				};
				rows[r][i] = type < 8 ? v / Math.pow(2, qValue) : v;
			}
		}
		return rows;
	}
}
