/*
 * Stand-in for the CCS debugger's CPU adapter (com.ti.dvt.ideadapter): one CPU
 * of the simulated board, with its memory and symbols loaded from a program
 * file, its CPU events and the views registered for refresh on halt.
 */
package com.ti.dvt.ideadapter;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class IDECPU {

	/** CPU events, with the codes that SolutionHelper.onIDECPUEvent lists. */
	public interface IIDECPUEventListener {
		void onIDECPUEvent(int event);
	}

	/** Called on halt for each view registered with refresh on halt. */
	public interface IIDECPUProbeListener {
		void onProbe();
	}

	private final String name;
	private final ArrayList<IIDECPUEventListener> listeners = new ArrayList<IIDECPUEventListener>();
	private final LinkedHashMap<String, IIDECPUProbeListener> views = new LinkedHashMap<String, IIDECPUProbeListener>();
	private final LinkedHashMap<String, Boolean> refreshOnHalt = new LinkedHashMap<String, Boolean>();
	private int refreshesPending;
	private boolean connected;

	public IDECPU(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}

	public boolean isTargetConnected() {
		return connected;
	}

	public boolean isTargetAccessible() {
		return connected;
	}

	public synchronized void addEventListener(IIDECPUEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void fireEvent(int event) {
		IIDECPUEventListener[] copy;
		synchronized (this) {
			copy = listeners.toArray(new IIDECPUEventListener[0]);
		}
		for (IIDECPUEventListener listener : copy) {
			listener.onIDECPUEvent(event);
		}
	}

	public synchronized void registerView(String viewName, IIDECPUProbeListener listener) {
		views.put(viewName, listener);
		refreshOnHalt.put(viewName, Boolean.TRUE);
	}

	public synchronized void deRegisterView(String viewName) {
		views.remove(viewName);
		refreshOnHalt.remove(viewName);
	}

	public synchronized void setHaltOnRefresh(String viewName, boolean on) {
		if (views.containsKey(viewName)) {
			refreshOnHalt.put(viewName, on);
		}
	}

	public synchronized void beginRefresh() {
		refreshesPending++;
	}

	public synchronized void endRefresh() {
		if (refreshesPending > 0) {
			refreshesPending--;
		}
	}

	public synchronized int getRefreshesPending() {
		return refreshesPending;
	}

	/**
	 * Evaluates an expression: 0 with its value in result[0], non-zero when it
	 * cannot be evaluated.
	 */
	public int evaluate2(String expression, BigInteger[] result, StringBuffer symbol) {
		return 1; // TODO
	}

	public byte[] readMemory(BigInteger address, int length) {
		return new byte[length]; // TODO
	}

	public IDESymbolFile[] getSymbolFileList() {
		return new IDESymbolFile[0]; // TODO
	}
}
