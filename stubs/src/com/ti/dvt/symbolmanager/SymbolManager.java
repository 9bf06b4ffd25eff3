/*
 * Stand-in for TI's symbol manager (com.ti.dvt.symbolmanager): reads the
 * symbols of the simulated target's program files.
 */
package com.ti.dvt.symbolmanager;

public class SymbolManager implements ISymbolManager {

	private static final SymbolManager instance = new SymbolManager();

	public static ISymbolManager get() {
		return instance;
	}

	public ISymbolPackage getSymbolPackage(String[] fileNames, Object options) {
		return new SymbolPackage(fileNames);
	}
}
