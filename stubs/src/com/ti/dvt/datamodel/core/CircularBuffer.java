/*
 * Stand-in for TI's DVT circular buffer (com.ti.dvt.datamodel.core): keeps the
 * last `size` records that reach it. Each block it gets is double[][]: row 0
 * the x values, the other rows one channel each. In block mode a block
 * replaces what it holds, otherwise it is appended.
 */
package com.ti.dvt.datamodel.core;

public class CircularBuffer extends DataProcessor {

	private int size = 200;
	private int recordsPerBlock = 128;
	private boolean recordsBlockMode = true;
	private double[][] data = new double[0][];
	private final java.util.concurrent.CopyOnWriteArrayList<Runnable> listeners = new java.util.concurrent.CopyOnWriteArrayList<Runnable>();

	/** Told, on any thread, after each block taken and after a reset. */
	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	public void removeListener(Runnable listener) {
		listeners.remove(listener);
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public void setRecordsPerBlock(int recordsPerBlock) {
		this.recordsPerBlock = recordsPerBlock;
	}

	public int getRecordsPerBlock() {
		return recordsPerBlock;
	}

	public void setRecordsBlockMode(boolean recordsBlockMode) {
		this.recordsBlockMode = recordsBlockMode;
	}

	public boolean getRecordsBlockMode() {
		return recordsBlockMode;
	}

	public void process(Object data) {
		synchronized (this) {
			this.data = (double[][]) data; // TODO keep the last size records
		}
		listeners.forEach(Runnable::run);
	}

	public void reset() {
		synchronized (this) {
			data = new double[0][];
		}
		listeners.forEach(Runnable::run);
	}

	/** The records held: row 0 the x values, then one row a channel. */
	public synchronized double[][] getData() {
		return data;
	}
}
