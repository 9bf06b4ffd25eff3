/*
 * Stand-in for TI's DVT install locator (com.ti.dvt.util.install): the DVT
 * directory comes from the system property "dvt.dir" (the folder that holds
 * CCSgraphs/), set by the start command and the tests.
 */
package com.ti.dvt.util.install;

import java.io.File;

public class Install {

	public static String getDVTDirectory() {
		String dir = System.getProperty("dvt.dir", new File("").getAbsolutePath());
		return dir.endsWith(File.separator) ? dir : dir + File.separator;
	}
}
