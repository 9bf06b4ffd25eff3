/*
 * Sets up the properties of an FFT graph with a magnitude plot and a phase plot. The constructor
 * labels the source and decoders with the graph name, finds the views whose IDs start with the
 * Magnitude and Phase prefixes in the graph and target solutions, and binds each view's first-pane
 * LineProp as graph1Properties and graph2Properties, set to redraw on each update. The title
 * setters rename the target views, and getGraphNames lists the two plots in the same order.
 */
package com.ti.dvt.graph.visualization.properties;

import com.ti.dvt.datamodel.ccsgraphs.FFTCCSGraphDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.ui.PropertyInfo;
import com.ti.dvt.ui.views.IViewInfo;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.util.debug.ConsolePrinter;

import java.beans.PropertyVetoException;
import java.util.ArrayList;

public class FFTMagnitudePhaseGraphProperties extends FFTGraphProperties
{
	private static final long serialVersionUID = -2296527135035828607L;

	public FFTMagnitudePhaseGraphProperties(Solution sol)
	{
		super(sol, GraphType.FFT_MAGNITUDE_PHASE.ordinal());

		//Set the names of the source and decoder based on the graph type
		String graphType = IGraphEnums.graph_name[GraphType.FFT_MAGNITUDE_PHASE.ordinal()];
		ccsGraphSource.setGraphType(graphType);
		((FFTCCSGraphDecoder) ccsGraphDecoder).setGraphType(graphType);
		scaleDecoder.setGraphType(graphType);

		// get magnitude and phase views
		for(String viewID: viewIDs) {
			// The prefix "Magnitude" also matches IDs that start with "MagnitudeOnly"; with no
			// break, the last matching ID is used for each view.
			if(viewID.startsWith("com.ti.dvt.ui.views.line:Magnitude"))
			{
				this.mainViewID1 = viewID;
			}
			if(viewID.startsWith("com.ti.dvt.ui.views.line:Phase"))
			{
				this.mainViewID2 = viewID;
			}
		}
		for(String viewID: targetSolution.getViewModel().getViewIDs())
		{
			if(viewID.startsWith("com.ti.dvt.ui.views.line:Magnitude"))
			{
				this.setTargetView1(viewID);
			}
			else if(viewID.startsWith("com.ti.dvt.ui.views.line:Phase"))
			{
				this.setTargetView2(viewID);
			}
		}

		// A missing magnitude view is only logged, and the phase view is still bound below.
		if(mainViewID1 == null) {
			ConsolePrinter.print("com.ti.dvt.ui.views.line:Magnitude" + " view NOT FOUND!");
			for(String viewID: viewIDs)
				ConsolePrinter.print("   " + viewID);
		}
		else {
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

		// get phase view
		for(String viewID: viewIDs) {
			// This second scan stops at the first Phase ID, replacing the last match found by the
			// earlier loop.
			if(viewID.startsWith("com.ti.dvt.ui.views.line:Phase"))
			{
				this.mainViewID2 = viewID;
				break;
			}
		}
		if(mainViewID2 == null) {
			ConsolePrinter.print("com.ti.dvt.ui.views.line:Phase" + " view NOT FOUND!");
			for(String viewID: viewIDs)
				ConsolePrinter.print("   " + viewID);
			return;
		}

		IViewInfo vi = graphSolution.getViewModel().getViewInfo(mainViewID2);
		Object props = null;
		if(vi != null)
			props = vi.getPaneInfo(0).getProperties();
		if(props != null && props instanceof LineProp) {
			this.graph2Properties = ((LineProp)props);
			((LineProp)graph2Properties).setRefreshOnUpdate(true);
			((LineProp)graph2Properties).setRefreshOnTimer(false);
		}
	}

	//graphs 
	public Object getGraph1TitleInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		return EXCLUDED_PROPERTY;
	}

	public void setGraph1Title(String graphTitle)
	{
		try {
			// The title is written to the target solution's view; a vetoed change only prints its
			// stack trace.
			targetSolution.getViewModel().getViewInfo(getTargetView1()).setTitle(graphTitle);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
	}

	public Object getGraph2TitleInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		return EXCLUDED_PROPERTY;
	}

	public void setGraph2Title(String graphTitle)
	{
		try {
			targetSolution.getViewModel().getViewInfo(getTargetView2()).setTitle(graphTitle);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
	}

	@Override
	public ArrayList<String> getGraphNames()
	{
		// Built on first call and cached in the inherited field; index 0 and index 1 match graph 1
		// and graph 2.
		if(graphNames == null) {
			graphNames = new ArrayList<String>();
			graphNames.add(0, "Magnitude");
			graphNames.add(1, "Phase");
		}
		return graphNames;
	}

	@Override
	public int getGraphCount()
	{
		return 2;
	}
}
