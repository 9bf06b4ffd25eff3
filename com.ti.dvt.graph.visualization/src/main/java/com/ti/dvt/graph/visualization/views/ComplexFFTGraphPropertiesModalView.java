/*
 * Supplies the shared modal properties view with complex FFT graph properties and reports that a
 * reset is required.
 */
package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.properties.ComplexFFTGraphProperties;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;

public class ComplexFFTGraphPropertiesModalView extends
		GraphPropertiesModalView {

	@Override
	public  IGraphProperties getGraphProperties(Solution sol) {
		// A new properties object is built on every call, tied to the passed solution.
		return new ComplexFFTGraphProperties(sol);
	}

	@Override
	protected boolean isResetRequired()
	{
		return true;
	}
}
