/*
 * Stand-in for TI's symbol manager (com.ti.dvt.symbolmanager): one symbol of a program.
 */
package com.ti.dvt.symbolmanager;

import java.math.BigInteger;

public interface ISymbol {
	BigInteger getAddress();

	String getSymbolName();
}
