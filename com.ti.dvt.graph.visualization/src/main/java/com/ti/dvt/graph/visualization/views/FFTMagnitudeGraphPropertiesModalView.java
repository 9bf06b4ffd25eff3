/*
 * Supplies the shared modal properties view with FFT magnitude graph properties and reports that a
 * reset is required.
 */
package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.properties.FFTMagnitudeGraphProperties;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;

public class FFTMagnitudeGraphPropertiesModalView extends
		GraphPropertiesModalView {

	@Override
	public  IGraphProperties getGraphProperties(Solution sol) {
		// A new properties object is built on every call from the passed solution.
		return new FFTMagnitudeGraphProperties(sol);
	}

	@Override
	protected boolean isResetRequired()
	{
		return true;
	}
}
