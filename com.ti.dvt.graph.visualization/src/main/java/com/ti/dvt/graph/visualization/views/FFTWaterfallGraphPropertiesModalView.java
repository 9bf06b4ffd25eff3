/*
 * Supplies the shared modal properties view with FFT waterfall graph properties and, unlike the
 * FFT magnitude views, reports that no reset is required.
 */
package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.properties.FFTWaterfallGraphProperties;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;

public class FFTWaterfallGraphPropertiesModalView extends
		GraphPropertiesModalView {

	@Override
	public  IGraphProperties getGraphProperties(Solution sol) {
		// A new properties object is built on every call from the passed solution.
		return new FFTWaterfallGraphProperties(sol);
	}

	@Override
	protected boolean isResetRequired()
	{
		return false;
	}
}
