/*
 * Stand-in for TI's CCS graphs data model (com.ti.dvt.datamodel.ccsgraphs):
 * the graph types, DSP data types and signal types, with the names that the
 * properties show and the processors take.
 */
package com.ti.dvt.datamodel.ccsgraphs;

public interface IGraphEnums {

	enum GraphType { SINGLE_TYPE, DUAL_TIME, FFT_MAGNITUDE, FFT_MAGNITUDE_PHASE, FFT_COMPLEX, FFT_WATERFALL }

	String[] graph_name = { "Single Time", "Dual Time", "FFT Magnitude", "FFT Magnitude Phase", "Complex FFT",
			"FFT Waterfall" };

	enum DspDataType { INT8, INT16, INT32, INT64, UINT8, UINT16, UINT32, UINT64, IEEEFP32, IEEEFP64 }

	String[] dspdata_name = { "8 bit signed integer", "16 bit signed integer", "32 bit signed integer",
			"64 bit signed integer", "8 bit unsigned integer", "16 bit unsigned integer", "32 bit unsigned integer",
			"64 bit unsigned integer", "32 bit floating point", "64 bit floating point" };

	enum SignalType { REAL, COMPLEX }

	String[] signal_name = { "Real", "Complex" };

	String FFT_SIGNAL_REAL = signal_name[SignalType.REAL.ordinal()];

	String FFT_SIGNAL_COMPLEX = signal_name[SignalType.COMPLEX.ordinal()];
}
