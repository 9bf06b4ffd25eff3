/*
 * Stand-in for TI's bean copier (com.ti.util.bean): copies every readable and
 * writable property whose value is not null, going on past a setter that throws.
 */
package com.ti.util.bean;

public class BeanCopy {

	public static void copy(Object from, Object to) {
		// TODO
	}
}
