/*
 * Resolves debug symbols through the shared symbol manager, using only the first symbol file the
 * given CPU reports: one method maps a symbol name to its address, the other maps an address to
 * the name of the best-matching symbol. Both return null when the CPU is null or no symbol
 * matches, and log the lookup to the console.
 */
package com.ti.dvt.util;

import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ideadapter.IDESymbolFile;
import com.ti.dvt.symbolmanager.ISymbol;
import com.ti.dvt.symbolmanager.ISymbolManager;
import com.ti.dvt.symbolmanager.ISymbolPackage;
import com.ti.dvt.symbolmanager.SymbolManager;
import com.ti.util.debug.ConsolePrinter;

import java.math.BigInteger;

public class SymbolHelper{
	
	/**
	 * Private so the class is only used through its static lookups.
	 */
	private SymbolHelper(){
		
	}
	
	public static BigInteger getSymbolValueByName(String symObjName,IDECPU cpu){
		ConsolePrinter.print("Looking up address for :" + symObjName);

		BigInteger addrs = null;
		
		ISymbolManager symMg = SymbolManager.get();
		if(cpu==null){ 
			return addrs;
		}		
		IDESymbolFile[] symbolFileList = cpu.getSymbolFileList(); 
		// The CPU must report at least one symbol file, since index zero is read without a length
		// check.
		String filename = symbolFileList[0].getFileName();
		ConsolePrinter.print("filename =" + filename);
		String[] filenames = new String[1];
		filenames[0] = filename;
		ISymbolPackage pack = symMg.getSymbolPackage(filenames, null);
		ISymbol symbol = pack.getSymbolByName(symObjName);
		if(symbol==null)
		{
			return addrs;
		}		
		addrs = symbol.getAddress();
		ConsolePrinter.print("Address = " + addrs);
		return addrs;
	}
	
	public static String getSymbolName(BigInteger symAddrNum,IDECPU cpu){
		ConsolePrinter.print("Looking up symbol for :" + symAddrNum);

		String addrsName = null;		
		ISymbolManager symMg = SymbolManager.get();
		
		if(cpu ==null){
			return addrsName;
		}
		IDESymbolFile[] symbolFileList = cpu.getSymbolFileList(); 
		String filename = symbolFileList[0].getFileName();
		ConsolePrinter.print("filename =" + filename);
		String[] filenames = new String[1];
		filenames[0] = filename;
		
		ISymbolPackage pack = symMg.getSymbolPackage(filenames, null);
		// Unlike the name lookup, this asks for the best symbol for the address rather than an
		// exact match.
		ISymbol symbol = pack.getBestSymbolByAddress(symAddrNum,true);
		if(symbol==null)
		{
			return addrsName;
		}		
		addrsName = symbol.getSymbolName();
		ConsolePrinter.print("Symbole name = " + addrsName);
		return addrsName;
	}
}
