/*
 * Sets up the properties of an FFT graph that shows magnitude only. The constructor labels the
 * source and both decoders with the magnitude graph name, finds the view whose ID starts with the
 * MagnitudeOnly prefix in both the graph and the target solutions, and binds the first pane's
 * LineProp of that view as graph1Properties, set to redraw on each update rather than on a timer.
 */
package com.ti.dvt.graph.visualization.properties;

import com.ti.dvt.datamodel.ccsgraphs.FFTCCSGraphDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.ui.views.IViewInfo;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.util.debug.ConsolePrinter;

import java.util.ArrayList;

public class FFTMagnitudeGraphProperties extends FFTGraphProperties
{
	private static final long serialVersionUID = 2686713017899640286L;

	public FFTMagnitudeGraphProperties(Solution sol)
	{
		super(sol, GraphType.FFT_MAGNITUDE.ordinal());

		//Set the names of the source and decoder based on the graph type
		String graphType = IGraphEnums.graph_name[GraphType.FFT_MAGNITUDE.ordinal()];
		ccsGraphSource.setGraphType(graphType);
		((FFTCCSGraphDecoder) ccsGraphDecoder).setGraphType(graphType);
		scaleDecoder.setGraphType(graphType);

		// get magnitude view
		for(String viewID: viewIDs) {
			// This scan stops at the first match, but the scan of the target solution has no
			// break, so there the last match is used.
			if(viewID.startsWith("com.ti.dvt.ui.views.line:MagnitudeOnly"))
			{
				this.mainViewID1 = viewID;
				break;
			}
		}
		for(String viewID: targetSolution.getViewModel().getViewIDs())
		{
			if(viewID.startsWith("com.ti.dvt.ui.views.line:MagnitudeOnly"))
			{
				this.setTargetView1(viewID);
			}
		}
		if(mainViewID1 == null) {
			ConsolePrinter.print("com.ti.dvt.ui.views.line:MagnitudeOnly" + " view NOT FOUND!");
			for(String viewID: viewIDs)
				ConsolePrinter.print("   " + viewID);
			// Returns early, leaving graph1Properties as the base class set it.
			return;
		}

		IViewInfo vi = graphSolution.getViewModel().getViewInfo(mainViewID1);
		Object props = null;
		if(vi != null)
			props = vi.getPaneInfo(0).getProperties();
		if(props != null && props instanceof LineProp) {
			this.graph1Properties = ((LineProp)props);
			((LineProp)this.graph1Properties).setRefreshOnUpdate(true);
			((LineProp)this.graph1Properties).setRefreshOnTimer(false);
		}
	}
	
	@Override
	public ArrayList<String> getGraphNames()
	{
		// Returns null: this graph has a single plot and no name list.
		return null;
	}

	@Override
	public int getGraphCount()
	{
		return 1;
	}
}
