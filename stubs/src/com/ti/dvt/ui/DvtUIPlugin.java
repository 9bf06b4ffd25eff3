/*
 * Stand-in for TI's DVT UI plug-in (com.ti.dvt.ui): the activator of the
 * stand-in bundle, which also contributes the graph views and the simulated
 * debugger's Target menu (plugin.xml).
 */
package com.ti.dvt.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class DvtUIPlugin extends AbstractUIPlugin {

	private static DvtUIPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static DvtUIPlugin getDefault() {
		return plugin;
	}
}
