/*
 * Supplies the base dialog with SingleTimeFrequencyGraphProperties built for a given solution and
 * reports that no reset is needed; its static title only reaches callers that name this class.
 */
package com.ti.dvt.graph.visualization.views;

import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.graph.visualization.properties.IGraphProperties;
import com.ti.dvt.graph.visualization.properties.SingleTimeFrequencyGraphProperties;

public class SingleTimeFrequencyGraphPropertiesModalView extends
		GraphPropertiesModalView {

	@Override
	public  IGraphProperties getGraphProperties(Solution sol) {
		return new SingleTimeFrequencyGraphProperties(sol);
	}
	
	public static String getGraphTitle() { return "Single Time Frequency Graph Properties"; }

	@Override
	protected boolean isResetRequired()
	{
		return false;
	}
}
