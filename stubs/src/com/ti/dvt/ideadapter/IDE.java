/*
 * Stand-in for the CCS debugger's IDE adapter (com.ti.dvt.ideadapter): the
 * simulated debug session. It holds the CPUs of the simulated board, its
 * connection state, the IDE's event listeners, the quick-launch actions that
 * plug-ins register and the IDE properties.
 */
package com.ti.dvt.ideadapter;

import java.util.ArrayList;

public class IDE {

	/** An action that the IDE offers on an expression (CCS Expressions view). */
	public interface IAction {
		void setName(String name);

		String getName();

		void setExpression(String expression);

		void setTypeName(String typeName);

		void setBitSize(int bitSize);

		void run();
	}

	/**
	 * IDE events: 0 connected, 1 disconnected, 2 board change, 5 CPU change
	 * (with the new current CPU's name), 6 CPU added, 7 CPU removed.
	 */
	public interface IIDEEventListener {
		void onIDEEvent(int event, String cpuName);
	}

	private final ArrayList<IAction> actions = new ArrayList<IAction>();
	private final ArrayList<IIDEEventListener> listeners = new ArrayList<IIDEEventListener>();
	private final ArrayList<IDECPU> cpus = new ArrayList<IDECPU>();
	private final IDEProperties properties = new IDEProperties();
	private IDECPU currentCPU;
	private boolean connected;

	public void addAction(IAction action) {
		actions.add(action);
	}

	public IAction[] getActions() {
		return actions.toArray(new IAction[0]);
	}

	public synchronized void addEventListener(IIDEEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeEventListener(IIDEEventListener listener) {
		listeners.remove(listener);
	}

	public void fireEvent(int event, String cpuName) {
		IIDEEventListener[] copy;
		synchronized (this) {
			copy = listeners.toArray(new IIDEEventListener[0]);
		}
		for (IIDEEventListener listener : copy) {
			listener.onIDEEvent(event, cpuName);
		}
	}

	public IDECPU[] getCPUList() {
		return cpus.toArray(new IDECPU[0]);
	}

	public boolean isConnected() {
		return connected;
	}

	public IDEProperties getProperties() {
		return properties;
	}

	public IDECPU getCurrentCPU() {
		return currentCPU;
	}
}
