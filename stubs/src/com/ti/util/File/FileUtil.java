/*
 * Stand-in for TI's file helpers (com.ti.util.File).
 */
package com.ti.util.File;

import java.io.File;
import java.util.Arrays;

public class FileUtil {

	/** Deletes everything inside the folder, keeping the folder. */
	public static void deleteChildren(String dir) {
		File[] children = new File(dir).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteChildren(child.getPath());
			}
			child.delete();
		}
	}

	public static boolean mkdir(String dir) {
		return new File(dir).mkdirs();
	}

	public static boolean fileExist(String path) {
		return new File(path).exists();
	}

	/** The names of the folder's children, sorted. */
	public static String[] getChildren(String dir) {
		String[] names = new File(dir).list();
		if (names == null) {
			return new String[0];
		}
		Arrays.sort(names);
		return names;
	}
}
