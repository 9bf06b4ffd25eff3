/*
 * Stand-in for TI's DVT circular buffer (com.ti.dvt.datamodel.core): keeps the
 * last `size` records that reach it. Each block it gets is double[][]: row 0
 * the x values, the other rows one channel each. In block mode a block
 * replaces what it holds, otherwise it is appended.
 */
package com.ti.dvt.datamodel.core;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.DoubleStream;

public class CircularBuffer extends DataProcessor {

	private int size = 200;
	private int recordsPerBlock = 128;
	private boolean recordsBlockMode = true;
	private double[][] data = new double[0][];
	private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();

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

	/** Told (on the thread of the data) after each block taken and after reset(). */
	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	public void removeListener(Runnable listener) {
		listeners.remove(listener);
	}

	public void process(Object block) {
		double[][] b = (double[][]) block;
		synchronized (this) {
			double[][] old = recordsBlockMode || data.length != b.length ? new double[b.length][0] : data;
			data = new double[b.length][];
			for (int r = 0; r < b.length; r++) {
				double[] all = DoubleStream.concat(Arrays.stream(old[r]), Arrays.stream(b[r])).toArray();
				data[r] = Arrays.copyOfRange(all, Math.max(0, all.length - size), all.length);
			}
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
