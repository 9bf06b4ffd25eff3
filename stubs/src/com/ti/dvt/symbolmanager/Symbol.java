/*
 * Stand-in for TI's symbol manager (com.ti.dvt.symbolmanager): one symbol of a
 * program file of the simulated target, with its C type and the little-endian
 * bytes of its initial values.
 */
package com.ti.dvt.symbolmanager;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Symbol implements ISymbol {

	private final String name;
	private final String type;
	private final BigInteger address;
	private final byte[] bytes;

	/** A line of a program file: name | C type | address | initial values. */
	Symbol(String line) {
		String[] f = line.split("\\|");
		name = f[0].trim();
		type = f[1].trim();
		address = BigInteger.valueOf(Long.decode(f[2].trim()));
		String[] values = f[3].trim().split("\\s+");
		int size = size(type);
		Matcher m = Pattern.compile("\\[(\\d+)\\]").matcher(type);
		ByteBuffer b = ByteBuffer.allocate(size * (m.find() ? Integer.parseInt(m.group(1)) : values.length))
				.order(ByteOrder.LITTLE_ENDIAN);
		for (String v : values) {
			if (!type.matches("(float|double)[^*]*")) {
				long x = Long.decode(v);
				for (int i = 0; i < size; i++) {
					b.put((byte) (x >> 8 * i));
				}
			} else if (size == 4) {
				b.putFloat(Float.parseFloat(v));
			} else {
				b.putDouble(Double.parseDouble(v));
			}
		}
		bytes = b.array();
	}

	/** The size in bytes of a value of the C type (of an element for an array). */
	public static int size(String type) {
		return type.contains("*") ? 4 : type.contains("char") ? 1 : type.contains("short") ? 2 : type.contains("double") ? 8 : 4;
	}

	/** The type that a pointer or array type points to (the type itself otherwise). */
	public static String pointedType(String type) {
		return type.replaceFirst(" ?(\\*|\\[\\d+\\])$", "");
	}

	public BigInteger getAddress() {
		return address;
	}

	public String getSymbolName() {
		return name;
	}

	public String getTypeName() {
		return type;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
