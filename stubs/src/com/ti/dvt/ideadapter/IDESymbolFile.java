/*
 * Stand-in for the CCS debugger's symbol file entry (com.ti.dvt.ideadapter):
 * the program file loaded on a CPU.
 */
package com.ti.dvt.ideadapter;

public class IDESymbolFile {

	private final String fileName;

	public IDESymbolFile(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
