/*
 * Stand-in for TI's symbol manager (com.ti.dvt.symbolmanager).
 */
package com.ti.dvt.symbolmanager;

public interface ISymbolManager {
	ISymbolPackage getSymbolPackage(String[] fileNames, Object options);
}
