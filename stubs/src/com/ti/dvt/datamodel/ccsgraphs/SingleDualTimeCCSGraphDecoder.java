/*
 * Stand-in for TI's CCS graphs time decoder (com.ti.dvt.datamodel.ccsgraphs):
 * turns the raw blocks of the source into values (double[][], one row a
 * channel) by DSP data type and Q value; dual time data is split into its two
 * channels.
 */
package com.ti.dvt.datamodel.ccsgraphs;

public class SingleDualTimeCCSGraphDecoder extends CCSGraphDecoder {

	/** Hands on [y] (Single Time) or [A, B] (Dual Time; one interleaved block A,B,A,B... is split). */
	public void process(Object data) {
		double[][] rows = decode((byte[][]) data);
		if (rows.length == 1 && IGraphEnums.graph_name[IGraphEnums.GraphType.DUAL_TIME.ordinal()].equals(graphType)) {
			double[] v = rows[0];
			rows = new double[2][v.length / 2];
			for (int i = 0; i < rows[0].length; i++) {
				rows[0][i] = v[2 * i];
				rows[1][i] = v[2 * i + 1];
			}
		}
		forward(rows);
	}
}
