/*
 * Stand-in for TI's symbol manager (com.ti.dvt.symbolmanager): the symbols of
 * program files of the simulated target, read from their plain text lines
 * (see stubs/sample/sample.prog).
 */
package com.ti.dvt.symbolmanager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

public class SymbolPackage implements ISymbolPackage {

	private final ArrayList<Symbol> symbols = new ArrayList<Symbol>();

	public SymbolPackage(String[] fileNames) {
		for (String fileName : fileNames) {
			try {
				for (String line : Files.readAllLines(Path.of(fileName))) {
					if (!line.isBlank() && !line.startsWith("#")) {
						symbols.add(new Symbol(line));
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public ArrayList<Symbol> getSymbols() {
		return symbols;
	}

	public Symbol getSymbolByName(String name) {
		for (Symbol symbol : symbols) {
			if (symbol.getSymbolName().equals(name)) {
				return symbol;
			}
		}
		return null;
	}

	public Symbol getBestSymbolByAddress(BigInteger address, boolean exact) {
		for (Symbol symbol : symbols) {
			BigInteger offset = address.subtract(symbol.getAddress());
			if (offset.signum() >= 0 && offset.compareTo(BigInteger.valueOf(symbol.getBytes().length)) < 0) {
				return symbol;
			}
		}
		return null;
	}
}
