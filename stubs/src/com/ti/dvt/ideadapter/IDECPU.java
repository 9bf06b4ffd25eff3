/*
 * Stand-in for the CCS debugger's CPU adapter (com.ti.dvt.ideadapter): one CPU
 * of the simulated board, with its memory and symbols loaded from a program
 * file, its CPU events and the views registered for refresh on halt.
 */
package com.ti.dvt.ideadapter;

import com.ti.dvt.symbolmanager.Symbol;
import com.ti.dvt.symbolmanager.SymbolPackage;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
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
	private String programFile;
	private SymbolPackage symbols;
	private HashMap<Long, Byte> memory = new HashMap<Long, Byte>();

	public IDECPU(String name) {
		this.name = name;
	}

	/** Loads the program file: its symbols, and its initial values into memory. */
	void load(String programFile) {
		SymbolPackage loaded = new SymbolPackage(new String[] { programFile });
		HashMap<Long, Byte> bytes = new HashMap<Long, Byte>();
		for (Symbol symbol : loaded.getSymbols()) {
			byte[] values = symbol.getBytes();
			for (int i = 0; i < values.length; i++) {
				bytes.put(symbol.getAddress().longValue() + i, values[i]);
			}
		}
		this.programFile = programFile;
		symbols = loaded;
		memory = bytes;
	}

	void connect(boolean on) {
		connected = on;
		fireEvent(on ? 5 : 6);
	}

	/** On halt: the listener of each view still registered with refresh on halt. */
	void probe() {
		ArrayList<IIDECPUProbeListener> probes = new ArrayList<IIDECPUProbeListener>();
		synchronized (this) {
			for (String view : views.keySet()) {
				if (refreshOnHalt.get(view)) {
					probes.add(views.get(view));
				}
			}
		}
		for (IIDECPUProbeListener probe : probes) {
			probe.onProbe();
		}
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
		String e = expression.trim();
		boolean addressOf = e.startsWith("&");
		e = e.substring(addressOf ? 1 : 0).trim();
		boolean contents = e.startsWith("*");
		e = e.substring(contents ? 1 : 0).trim();
		Symbol s = symbols.getSymbolByName(e);
		String type = s == null ? "int *" : s.getTypeName();
		BigInteger value;
		if (s != null) {
			value = addressOf && !contents || type.contains("[") ? s.getAddress() : read(s.getAddress(), type);
		} else if (addressOf && !contents) {
			return 1;
		} else {
			try {
				value = e.toLowerCase().startsWith("0x") ? new BigInteger(e.substring(2), 16) : new BigInteger(e);
			} catch (NumberFormatException x) {
				return 1;
			}
		}
		result[0] = contents && !addressOf ? read(value, Symbol.pointedType(type)) : value;
		return 0;
	}

	/** The value of the C type held in memory at the address. */
	private BigInteger read(BigInteger address, String type) {
		byte[] bytes = readMemory(address, Symbol.size(type));
		byte[] bigEndian = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			bigEndian[i] = bytes[bytes.length - 1 - i];
		}
		return type.contains("unsigned") || type.contains("*") ? new BigInteger(1, bigEndian) : new BigInteger(bigEndian);
	}

	public byte[] readMemory(BigInteger address, int length) {
		HashMap<Long, Byte> bytes = memory;
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			data[i] = bytes.getOrDefault(address.longValue() + i, (byte) 0);
		}
		return data;
	}

	public IDESymbolFile[] getSymbolFileList() {
		return new IDESymbolFile[] { new IDESymbolFile(programFile) };
	}

	/** The symbols of the loaded program. */
	public SymbolPackage getSymbols() {
		return symbols;
	}
}
