/*
 * Stand-in for TI's DVT graph display properties (com.ti.dvt.ui.views.core):
 * what line and area graphs share: axes, ranges, grid and refresh options.
 */
package com.ti.dvt.ui.views.core;

import java.util.ArrayList;
import java.util.List;

public abstract class LineBaseProp implements ILineBaseProp {

	/** A range of an axis. */
	public static class Range {
		private boolean auto = true;
		private double start = 0;
		private double end = 100;
		private double midpointValue = 0;
		private boolean useMidpointValue = false;

		public void setAuto(boolean auto) { this.auto = auto; }
		public boolean getAuto() { return auto; }
		public void setStart(double start) { this.start = start; }
		public double getStart() { return start; }
		public void setEnd(double end) { this.end = end; }
		public double getEnd() { return end; }
		public void setSpan(double span) { this.end = start + span; }
		public void setMidpointValue(double midpointValue) { this.midpointValue = midpointValue; }
		public double getMidpointValue() { return midpointValue; }
		public void setUseMidpointValue(boolean use) { this.useMidpointValue = use; }
		public boolean getUseMidpointValue() { return useMidpointValue; }
	}

	private final ArrayList<AxesProp> axesProps = new ArrayList<AxesProp>();
	private final Range xRange = new Range();
	private final Range yRange = new Range();
	private boolean refreshOnUpdate = true;
	private boolean refreshOnTimer = false;
	private String gridAutoXOption = "None";
	private String gridAutoYOption = "None";

	protected LineBaseProp() {
		axesProps.add(new AxesProp());
	}

	public List<AxesProp> getAxesProps() { return axesProps; }
	public Range getXRange() { return xRange; }
	public Range getYRange() { return yRange; }
	public void setRefreshOnUpdate(boolean on) { this.refreshOnUpdate = on; }
	public void setRefreshOnTimer(boolean on) { this.refreshOnTimer = on; }
	public void setGridAutoXOption(String option) { this.gridAutoXOption = option; }
	public String getGridAutoXOption() { return gridAutoXOption; }
	public void setGridAutoYOption(String option) { this.gridAutoYOption = option; }
}
