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
	private String programFile;
	private int cpuNumber;

	/** Connects to the board: its first CPU, with the program file loaded. */
	public void connect(String programFile) {
		this.programFile = programFile;
		cpuNumber = 0;
		connected = true;
		fireEvent(0, null);
		addCPU();
	}

	/** Disconnects every CPU and ends the debug session (no CPU left). */
	public void disconnect() {
		for (IDECPU cpu : getCPUList()) {
			cpu.connect(false);
		}
		cpus.clear();
		connected = false;
		switchCPU(null);
		fireEvent(1, null);
	}

	/** Adds a CPU with the program loaded as the current CPU, so the new debug context is current when announced. */
	public void addCPU() {
		IDECPU cpu = new IDECPU("C64XP_" + cpuNumber++);
		cpu.load(programFile);
		cpus.add(cpu);
		switchCPU(cpu);
		fireEvent(6, cpu.toString());
		cpu.connect(true);
		cpu.fireEvent(8);
	}

	/** Makes the next CPU of the list the current CPU. */
	public void switchCPU() {
		switchCPU(cpus.get((cpus.indexOf(currentCPU) + 1) % cpus.size()));
	}

	private void switchCPU(IDECPU cpu) {
		currentCPU = cpu;
		fireEvent(5, cpu == null ? null : cpu.toString());
	}

	/** Removes the current CPU; the last CPU left becomes the current one. */
	public void removeCPU() {
		IDECPU cpu = currentCPU;
		cpu.connect(false);
		cpus.remove(cpu);
		fireEvent(7, cpu.toString());
		switchCPU(cpus.isEmpty() ? null : cpus.get(cpus.size() - 1));
	}

	/** Halts the current CPU: then each view registered for refresh on halt is probed. */
	public void halt() {
		currentCPU.fireEvent(2);
		currentCPU.probe();
	}

	public void run() {
		currentCPU.fireEvent(3);
	}

	public void reset() {
		currentCPU.fireEvent(7);
	}

	/** Loads the program file again into the current CPU. */
	public void loadProgram() {
		currentCPU.fireEvent(10);
		currentCPU.load(programFile);
		currentCPU.fireEvent(8);
	}

	/** Registers the action, in place of one of the same name. */
	public void addAction(IAction action) {
		actions.removeIf(a -> a.getName().equals(action.getName()));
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
