/*
 * Stand-in for TI's CCS graphs time decoder (com.ti.dvt.datamodel.ccsgraphs):
 * turns the raw blocks of the source into values (double[][], one row a
 * channel) by DSP data type and Q value; dual time data is split into its two
 * channels.
 */
package com.ti.dvt.datamodel.ccsgraphs;

public class SingleDualTimeCCSGraphDecoder extends CCSGraphDecoder {

	public void process(Object data) {
		forward(decode((byte[][]) data)); // TODO dual time split
	}
}
