/*
 * Stand-in for TI's DVT core plug-in activator (com.ti.dvt.core): only the
 * shared instance that the CCS Graphs plug-in asks for.
 */
package com.ti.dvt.core;

public class Activator {

	private static final Activator instance = new Activator();

	public static Activator getDefault() {
		return instance;
	}
}
