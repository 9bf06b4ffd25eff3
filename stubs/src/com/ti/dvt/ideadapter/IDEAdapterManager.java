/*
 * Stand-in for the CCS debugger's IDE adapter manager (com.ti.dvt.ideadapter):
 * the one simulated IDE of this workbench and its current CPU.
 */
package com.ti.dvt.ideadapter;

public class IDEAdapterManager {

	private static final IDE ide = new IDE();

	public static IDE getCurrentIDE() {
		return ide;
	}

	public static IDECPU getCurrentIDECPU() {
		return ide.getCurrentCPU();
	}
}
