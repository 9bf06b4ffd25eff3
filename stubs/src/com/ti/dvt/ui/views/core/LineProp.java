/*
 * Stand-in for TI's DVT line graph properties (com.ti.dvt.ui.views.core).
 */
package com.ti.dvt.ui.views.core;

public class LineProp extends LineBaseProp {

	private String drawAs = "Connected line";

	public void setDrawAs(String drawAs) {
		this.drawAs = drawAs;
	}

	public String getDrawAs() {
		return drawAs;
	}
}
