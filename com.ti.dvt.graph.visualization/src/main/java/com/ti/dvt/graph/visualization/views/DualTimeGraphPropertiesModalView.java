/*
 * Supplies the shared modal properties view with dual-time graph properties and, unlike the
 * complex FFT view, reports that no reset is required.
 */
package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.properties.DualTimeGraphProperties;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;

public class DualTimeGraphPropertiesModalView extends
		GraphPropertiesModalView {

	@Override
	public  IGraphProperties getGraphProperties(Solution sol) {
		// A new properties object is built on every call, tied to the passed solution.
		return new DualTimeGraphProperties(sol);
	}

	@Override
	protected boolean isResetRequired()
	{
		return false;
	}
}
