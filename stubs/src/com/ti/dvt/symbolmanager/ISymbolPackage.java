/*
 * Stand-in for TI's symbol manager (com.ti.dvt.symbolmanager): the symbols of program files.
 */
package com.ti.dvt.symbolmanager;

import java.math.BigInteger;

public interface ISymbolPackage {
	ISymbol getSymbolByName(String name);

	/** The symbol that holds the address (exact: only within the symbol's size). */
	ISymbol getBestSymbolByAddress(BigInteger address, boolean exact);
}
