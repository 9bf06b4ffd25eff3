/*
 * Stand-in for TI's CCS graphs JTAG data source (com.ti.dvt.datamodel.ccsgraphs):
 * the first processor of a graph solution. On the halted event and on refresh
 * it reads the block at start address 1 (and 2 when not interleaved) from the
 * CPU's memory and hands the raw bytes on (byte[][], one array an address).
 */
package com.ti.dvt.datamodel.ccsgraphs;

import com.ti.dvt.datamodel.core.DataProcessor;
import com.ti.dvt.ideadapter.IDECPU;

import java.math.BigInteger;
import java.util.Timer;
import java.util.TimerTask;

public class CCSGraphsJtagDataSource extends DataProcessor {

	private IDECPU cpu;
	private String graphType = IGraphEnums.graph_name[IGraphEnums.GraphType.SINGLE_TYPE.ordinal()];
	private int blockSize1 = 128;
	private int blockSize2 = 128;
	private String dspDataType = IGraphEnums.dspdata_name[IGraphEnums.DspDataType.INT32.ordinal()];
	private int indexIncrement = 1;
	private boolean interleavedData = false;
	private String signalType = IGraphEnums.FFT_SIGNAL_REAL;
	private String startAddress1Expr = "0";
	private String startAddress2Expr = "0";
	private BigInteger startAddressX1 = BigInteger.ZERO;
	private BigInteger startAddressX2 = BigInteger.ZERO;
	private boolean refreshOnHalt = true;
	private boolean realTimeRefreshAction = false;
	private volatile byte[][] lastBlock;
	private boolean timerEnabled;
	private Timer timer;

	public void setCpu(IDECPU cpu) { this.cpu = cpu; }
	public IDECPU getCpu() { return cpu; }
	public void setGraphType(String graphType) { this.graphType = graphType; }
	public String getGraphType() { return graphType; }
	public void setBlockSize1(int blockSize1) { this.blockSize1 = blockSize1; }
	public int getBlockSize1() { return blockSize1; }
	public void setBlockSize2(int blockSize2) { this.blockSize2 = blockSize2; }
	public int getBlockSize2() { return blockSize2; }
	public void setDspDataType(String dspDataType) { this.dspDataType = dspDataType; }
	public String getDspDataType() { return dspDataType; }
	public void setIndexIncrement(int indexIncrement) { this.indexIncrement = indexIncrement; }
	public int getIndexIncrement() { return indexIncrement; }
	public void setInterleavedData(boolean interleavedData) { this.interleavedData = interleavedData; }
	public boolean getInterleavedData() { return interleavedData; }
	public void setSignalType(String signalType) { this.signalType = signalType; }
	public String getSignalType() { return signalType; }
	public void setStartAddress1Expr(String expr) { this.startAddress1Expr = expr; }
	public String getStartAddress1Expr() { return startAddress1Expr; }
	public void setStartAddress2Expr(String expr) { this.startAddress2Expr = expr; }
	public String getStartAddress2Expr() { return startAddress2Expr; }
	public void setStartAddressX1(BigInteger address) { this.startAddressX1 = address; }
	public BigInteger getStartAddressX1() { return startAddressX1; }
	public void setStartAddressX2(BigInteger address) { this.startAddressX2 = address; }
	public BigInteger getStartAddressX2() { return startAddressX2; }
	public long getStartAddress1() { return startAddressX1.longValue(); }
	public void setRefreshOnHalt(boolean refreshOnHalt) { this.refreshOnHalt = refreshOnHalt; }
	public boolean isRefreshOnHalt() { return refreshOnHalt; }
	public void setRealTimeRefreshAction(boolean on) { this.realTimeRefreshAction = on; }
	public boolean isRealTimeRefreshAction() { return realTimeRefreshAction; }

	/**
	 * Target events: 2 halted (read the memory), 5 connected, 6 disconnected,
	 * 7 reset.
	 */
	public void targetEventReceived(int event, boolean flag) {
		if ((event == 2 || event == 5) && cpu != null) {
			boolean twoAddresses = !interleavedData && (IGraphEnums.FFT_SIGNAL_COMPLEX.equals(signalType)
					|| IGraphEnums.graph_name[IGraphEnums.GraphType.DUAL_TIME.ordinal()].equals(graphType));
			byte[][] block = twoAddresses ? new byte[][] { read(startAddressX1, blockSize1), read(startAddressX2, blockSize2) }
					: new byte[][] { read(startAddressX1, blockSize1) };
			lastBlock = block;
			forward(block);
		} else if (event == 6) {
			setTimerDisabled();
		}
	}

	/** Reads count values of the DSP data type, every indexIncrement-th one, from address on. */
	private byte[] read(BigInteger address, int count) {
		int size = CCSGraphDecoder.elementSize(dspDataType);
		byte[] memory = cpu.readMemory(address, count * indexIncrement * size);
		byte[] block = new byte[count * size];
		for (int i = 0; i < count; i++) {
			System.arraycopy(memory, i * indexIncrement * size, block, i * size, size);
		}
		return block;
	}

	/** Decodes the last block again with the current settings. */
	public void changeFormat() {
		byte[][] block = lastBlock;
		if (block != null) {
			forward(block);
		}
	}

	public void process(Object data) {
		forward(data);
	}

	public void reset() {
		lastBlock = null;
		super.reset();
	}

	public synchronized void setTimerEnabled() {
		timerEnabled = true;
	}

	public synchronized void setTimerDisabled() {
		timerEnabled = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** Re-reads, as on a halt, every intervalMs until the timer is disabled. */
	public synchronized void scheduleTimer(int intervalMs) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer("CCS graph refresh", true);
		timer.schedule(new TimerTask() {
			public void run() {
				targetEventReceived(2, false);
			}
		}, intervalMs, intervalMs);
	}

	public synchronized void timerIntervalChanged(int intervalMs) {
		if (timerEnabled) {
			scheduleTimer(intervalMs);
		}
	}
}
