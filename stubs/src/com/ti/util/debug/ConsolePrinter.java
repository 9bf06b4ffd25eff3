/*
 * Stand-in for TI's console printer (com.ti.util.debug): prints to standard output.
 */
package com.ti.util.debug;

public class ConsolePrinter {

	public static void print(String message) {
		System.out.println(message);
	}
}
