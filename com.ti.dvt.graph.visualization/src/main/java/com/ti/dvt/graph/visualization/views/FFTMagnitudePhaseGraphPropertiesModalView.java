/*
 * Supplies the shared modal properties view with FFT magnitude-and-phase graph properties and
 * reports that a reset is required.
 */
package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.properties.FFTMagnitudePhaseGraphProperties;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;

public class FFTMagnitudePhaseGraphPropertiesModalView extends
		GraphPropertiesModalView {

	@Override
	public  IGraphProperties getGraphProperties(Solution sol) {
		// A new properties object is built on every call from the passed solution.
		return new FFTMagnitudePhaseGraphProperties(sol);
	}

	@Override
	protected boolean isResetRequired()
	{
		return true;
	}
}
