/*
 * Stand-in for TI's DVT graph display properties (com.ti.dvt.ui.views.core):
 * the x and y axis of a graph.
 */
package com.ti.dvt.ui.views.core;

public class AxesProp {

	/** One axis: visibility, scale, grid lines, label format and title. */
	public static class Axis {
		private boolean visible = true;
		private String scale = "Linear";
		private String showGridLines = "None";
		private String displayFormat = "General";
		private String title = "";

		public void setVisible(boolean visible) { this.visible = visible; }
		public boolean getVisible() { return visible; }
		public void setScale(String scale) { this.scale = scale; }
		public String getScale() { return scale; }
		public void setShowGridLines(String showGridLines) { this.showGridLines = showGridLines; }
		public String getShowGridLines() { return showGridLines; }
		public void setDisplayFormat(String displayFormat) { this.displayFormat = displayFormat; }
		public void setTitle(String title) { this.title = title; }
	}

	private final Axis xAxis = new Axis();
	private final Axis yAxis = new Axis();

	public Axis getXAxis() {
		return xAxis;
	}

	public Axis getYAxis() {
		return yAxis;
	}
}
