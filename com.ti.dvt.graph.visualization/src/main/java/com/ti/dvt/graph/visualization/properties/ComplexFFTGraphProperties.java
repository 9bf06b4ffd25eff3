/*
 * Configures a two-graph complex FFT display. The constructor first tags the source, decoder and
 * scale decoder with the complex-FFT graph name. It then scans the solution's view IDs for the
 * first views starting with the Real and Imaginary line prefixes and takes each one's first-pane
 * LineProp, set to refresh on data update rather than on a timer. If a view is missing, it only
 * prints the available IDs, and that graph's properties are not assigned here. Finally it records
 * the target solution's matching views as target views 1 and 2.
 */
package com.ti.dvt.graph.visualization.properties;

import com.ti.dvt.datamodel.ccsgraphs.FFTCCSGraphDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.ui.views.IViewInfo;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.util.debug.ConsolePrinter;

import java.util.ArrayList;

/**
 * Graph plot properties class definition.
 */
public class ComplexFFTGraphProperties extends FFTGraphProperties 
{
	private static final long serialVersionUID = 2893909760692657168L;
	
	/**
	 * Initialize this class with default values.
	 * 
	 */
	public ComplexFFTGraphProperties(Solution sol) 
	{
		super(sol, IGraphEnums.GraphType.FFT_COMPLEX.ordinal());
		
		//
		// Source and decoder set up
		//
		String graphName = IGraphEnums.graph_name[IGraphEnums.GraphType.FFT_COMPLEX.ordinal()]; 
		ccsGraphSource.setGraphType(graphName);
		((FFTCCSGraphDecoder) ccsGraphDecoder).setGraphType(graphName);
		scaleDecoder.setGraphType(graphName);
		
		//
		// Initialize properties of each of the graphs and their axes
		//
		
		// Set up property for 1st graph
		for(String viewID : this.viewIDs) {
			if( viewID.startsWith( "com.ti.dvt.ui.views.line:Real") ) {
				mainViewID1 = viewID;
				// The break keeps the first matching view when several IDs share the prefix.
				break;
			}
		}

		if (mainViewID1 == null) {
			ConsolePrinter.print("com.ti.dvt.ui.views.line:Real view NOT FOUND!");
			for(String viewID : this.viewIDs)
				ConsolePrinter.print("   " + viewID);
		} else {		
	        // get Graph Line properties
			Object prop = null;
			IViewInfo viewinfo = graphSolution.getViewModel().getViewInfo( mainViewID1 );
			if (viewinfo != null)
				prop = viewinfo.getPaneInfo( 0).getProperties();
	
			// The instanceof test already rejects null, so a pane whose properties are not a
			// LineProp leaves graph1Properties unassigned by this constructor.
			if (prop != null && prop instanceof LineProp) {
			    graph1Properties = (LineProp) prop;
			    ((LineProp)graph1Properties).setRefreshOnUpdate( true);
			    ((LineProp)graph1Properties).setRefreshOnTimer( false);
			}	
		}
		
		// Set up property for 2nd graph
		for (String viewID : this.viewIDs) {
			if( viewID.startsWith( "com.ti.dvt.ui.views.line:Imaginary") ) {
				mainViewID2 = viewID;
				break;
			}
		}
		if (mainViewID2 == null) {
			ConsolePrinter.print("com.ti.dvt.ui.views.line:Imaginary view NOT FOUND!");
			for(String viewID : this.viewIDs)
				ConsolePrinter.print("   " + viewID);
		} else {		
	        // get Graph pane properties
			Object prop = null;

			IViewInfo viewinfo = graphSolution.getViewModel().getViewInfo( mainViewID2 );
			if (viewinfo != null)
				prop = viewinfo.getPaneInfo( 0).getProperties();
	
			if (prop != null && prop instanceof LineProp) {
			    graph2Properties = (LineProp) prop;
			    ((LineProp)graph2Properties).setRefreshOnUpdate( true);
			    ((LineProp)graph2Properties).setRefreshOnTimer( false);
			}	
		}
		
    	//
    	// ViewIDs that read data from this solution
    	//
    	for(String targetViewID : targetSolution.getViewModel().getViewIDs()) {
    		// Unlike the lookups above there is no break, so when several target views match a
    		// prefix, the last one in iteration order is the one kept.
    		if( targetViewID.startsWith( "com.ti.dvt.ui.views.line:Real") ) {
    			setTargetView1(targetViewID);
    		} else if (targetViewID.startsWith( "com.ti.dvt.ui.views.line:Imaginary") ) {
    			setTargetView2(targetViewID);
    		}
    	}
	}
	
	/**
	 * Labels assigned to the complex FFT graphs.
	 */
    @Override
    public ArrayList<String> getGraphNames() 
    {
    	// The list is built only when graphNames is still null and is then reused, with index 0
    	// Real and index 1 Imaginary, matching the fixed count of 2.
    	if (graphNames == null) {
    		graphNames = new ArrayList<>();
    		graphNames.add("Real");
    		graphNames.add("Imaginary");
    	}
        return graphNames;
    }
    @Override
    public int getGraphCount() 
    {
    	return 2;
    }
}
