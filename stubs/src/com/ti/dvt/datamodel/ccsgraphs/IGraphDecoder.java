/*
 * Stand-in for TI's CCS graphs data model (com.ti.dvt.datamodel.ccsgraphs):
 * what the graph properties set on a decoder.
 */
package com.ti.dvt.datamodel.ccsgraphs;

public interface IGraphDecoder {
	void setQValue(int qValue);

	int getQValue();

	void setBlockSize1(int blockSize);

	void setBlockSize2(int blockSize);

	void setIndexIncrement(int indexIncrement);

	void setDspDataType(String dspDataType);
}
