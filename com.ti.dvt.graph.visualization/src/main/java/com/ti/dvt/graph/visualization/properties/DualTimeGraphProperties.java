package com.ti.dvt.graph.visualization.properties;

import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.ccsgraphs.SingleDualTimeCCSGraphDecoder;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.ui.PropertyInfo;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.debug.ConsolePrinter;

import java.math.BigInteger;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Graph plot properties class definition.
 */
public class DualTimeGraphProperties extends IGraphProperties implements IGraphEnums 
{
	private static final long serialVersionUID = 4549850867369197159L;
	
	private String timeDisplayUnit = "sample";
	private boolean statusBarDisplay = true;
	private boolean interleavedDataSources = true;
	
	/**
	 * Start address that is used as default value for scope properties , GUI's start address text box.
	 */
	private String startAddressADisplay = "0x01000000";
	private String startAddressBDisplay = "0x01000000";
	

	/**
	 * This number is the number of data points inside circular buffer
	 * that is the data shown on screen.
	 */
	private int displayDataSize = 200;
	
	private double dcValueA = 0.0;
	private boolean useDCA = false;

	private double dcValueB = 0.0;
	private boolean useDCB = false;
	

	/**
	 * Constructor for timebased graphs
	 * 
	 * @param sol
	 */
	public DualTimeGraphProperties(Solution sol) 
	{
		// The ordinal of DUAL_TIME is the graph type handed to the base class, and it is the same
		// index used below to look up the graph name.
		super(sol, IGraphEnums.GraphType.DUAL_TIME.ordinal());
		
    	//
    	// locate ccsGraphDecoder processor
    	//
		if (model != null) {
			ccsGraphDecoder = (SingleDualTimeCCSGraphDecoder) model.findProcessorByName("SingleDualTimeCCSGraphDecoder");
			if (ccsGraphDecoder == null) {
				ConsolePrinter.print("Solution does not contain 'ccsGraphDecoder'. It may be corrupt");
			}
			String graphName = IGraphEnums.graph_name[IGraphEnums.GraphType.DUAL_TIME.ordinal()]; 
			((SingleDualTimeCCSGraphDecoder) ccsGraphDecoder).setGraphType(graphName);
			ccsGraphSource.setGraphType(graphName);
			scaleDecoder.setGraphType(graphName);
		}
		
		//
		// Locate the views of both graphs
		//
		for(String viewID : this.viewIDs) {
			// Views are matched by prefix, so if several IDs share a prefix, the last one in
			// viewIDs wins. The A prefix selects the upper property set and the B prefix the lower
			// one.
			if( viewID.startsWith( "com.ti.dvt.ui.views.line:DualTimeA") ) {
				mainViewID1 = viewID;
			} else if (viewID.startsWith( "com.ti.dvt.ui.views.line:DualTimeB") ) {
				mainViewID2 = viewID;
			}
		}

    	//
    	// ViewIDs that read data from this solution
    	//
    	for(String targetViewID : targetSolution.getViewModel().getViewIDs()) {
    		// The same prefix rule is applied to the views of targetSolution, which read data from
    		// this solution.
    		if( targetViewID.startsWith( "com.ti.dvt.ui.views.line:DualTimeA") ) {
    			setTargetView1(targetViewID);
    		} else if (targetViewID.startsWith( "com.ti.dvt.ui.views.line:DualTimeB") ) {
    			setTargetView2(targetViewID);
    		}
    	}

		//
		// Set up property for 1st graph
		//
		Object prop = graphSolution.getViewModel().getViewInfo( mainViewID1 ).getPaneInfo( 0).getProperties();
		// If the pane properties are not a LineProp, graph1Properties keeps its previous value.
		// Every later method casts it to LineProp.
		if (prop != null && prop instanceof LineProp) {
		    // Each graph redraws when data updates rather than on a timer.
		    graph1Properties = (LineProp) prop;
		    ((LineProp)graph1Properties).setRefreshOnUpdate( true);
		    ((LineProp)graph1Properties).setRefreshOnTimer( false);
		}	
		
		// Set up property for 2nd graph
		prop = graphSolution.getViewModel().getViewInfo( mainViewID2 ).getPaneInfo( 0).getProperties();
		if (prop != null && prop instanceof LineProp) {
		    graph2Properties = (LineProp) prop;
		    ((LineProp)graph2Properties).setRefreshOnUpdate( true);
		    ((LineProp)graph2Properties).setRefreshOnTimer( false);
		}	
	}
	
	@Override
	public void updatePropertiesFromSource() 
	{
		
		super.updatePropertiesFromSource();
		
		// Re-applies the block size after the base refresh, so the circular buffer's records per
		// block follows the loaded value.
		setAcquisitionBufferSize(acquisitionBufferSize);
		
		
        try {
        	
    		ccsGraphSource.getStartAddress1(); 
    		
            // The expression strings are the source of truth. The numeric addresses are re-derived
            // from them on each refresh.
            startAddressADisplay = ccsGraphSource.getStartAddress1Expr();
            startAddressBDisplay = ccsGraphSource.getStartAddress2Expr();
    		
    		
    		BigInteger[] xResult = new BigInteger[1];
    		StringBuffer sSymbolResult = new StringBuffer();
    		IDECPU idecpu = SolutionHelper.getCpu();
    		int status = idecpu.evaluate2(startAddressADisplay, xResult, sSymbolResult);
    		// A failed evaluation leaves the numeric address A at its previous value.
    		if (status == 0) {
    			ccsGraphSource.setStartAddressX1(xResult[0]);
    		}
    		// Clears the slot so address A's result cannot be written as address B.
    		xResult[0]= null;
    		status = idecpu.evaluate2(startAddressBDisplay, xResult, sSymbolResult);
    		if (status == 0) {
    			ccsGraphSource.setStartAddressX2(xResult[0]);
    		}
    		
			// The display size is read back from the circular buffer, which holds the points shown
			// on screen.
			displayDataSize = circularBuffer.getSize();
			
			timeDisplayUnit = scaleDecoder.getTimeDisplayUnit();
			
			// Only graph A's draw style decides the plot style. Any value other than "Connected
			// line" maps to BAR_PLOT.
			if (((LineProp)graph1Properties).getDrawAs().compareTo("Connected line") == 0) {
				dataPlotStyle = LINE_PLOT;
			} else {
				dataPlotStyle = BAR_PLOT;
			}

			interleavedDataSources = ccsGraphSource.getInterleavedData();
			
			// The DC value and its checkbox are mirrored from each graph's y-range midpoint
			// settings.
			dcValueA = ((LineProp)graph1Properties).getYRange().getMidpointValue();
			useDCA  = ((LineProp)graph1Properties).getYRange().getUseMidpointValue();

			dcValueB = ((LineProp)graph2Properties).getYRange().getMidpointValue();
			useDCB = ((LineProp)graph2Properties).getYRange().getUseMidpointValue();
			
		} catch (Exception e) {
		 	// The first exception aborts the remaining steps, so the later fields keep their old
		 	// values.
		 	e.printStackTrace();
		} // try
		 	
	}
	

	
	public void setDisplayDataSize(int displayDataSize) 
	{
		this.displayDataSize = displayDataSize;
		// Resizing the circular buffer changes how many points the horizontal axis shows.
		circularBuffer.setSize(displayDataSize);
	}
	
	/**
	 * Display data size of scope graph, the number of data points shown
	 * in the horizontal axis.
	 * 
	 * @return int
	 */
	public int getDisplayDataSize() 
	{
		return displayDataSize;
	}
	
	public Object getDisplayDataSizeInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		return p;
	}

	/**
	 * The scale decoder gets the new unit before changeFormat reloads the data, so the reload uses
	 * it. Both graphs' x-axis titles follow the unit.
	 */
	public void setTimeDisplayUnit(String timeDisplayUnit) 
	{
		this.timeDisplayUnit = timeDisplayUnit;
		scaleDecoder.setTimeDisplayUnit(timeDisplayUnit);
	       
				
		// This function sets the label of the graph's x-axis		
		graph1Properties.getAxesProps().get(0).getXAxis().setTitle(timeDisplayUnit);
		graph2Properties.getAxesProps().get(0).getXAxis().setTitle(timeDisplayUnit);
		
		// Reload time scope data
		ccsGraphSource.changeFormat();
	}
	
	public String getTimeDisplayUnit() 
	{
		return timeDisplayUnit;
	}
	
	/**
	 * Offers 's', 'ms', 'us', 'sample' as choices for the
	 * Scope time axis label unit text.
	 * 
	 * @return The object which is suitable to use with this type of property
	 */
	public Object getTimeDisplayUnitInfo() 
	{
		// Define property as a discrete list property
		PropertyInfo p = new PropertyInfo(new String[]{"s","ms", "us", "sample" });
		p.setCategory("Display Properties");
		return p;
	}

	public void setStatusBarDisplay(boolean statusBarDisplay) 
	{
		this.statusBarDisplay = statusBarDisplay;
	}

	public boolean isStatusBarDisplay() 
	{
		return statusBarDisplay;
	}
	
	public Object getStatusBarDisplayInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		// Always returns EXCLUDED_PROPERTY, which hides the status bar flag from the property
		// sheet.
		return EXCLUDED_PROPERTY;
	}


	@Override
	public Object getDataPlotStyleInfo()
	{
		PropertyInfo p = new PropertyInfo(new String[]{LINE_PLOT, BAR_PLOT});
		p.setCategory("Display Properties");
		return p;
	}

	
	/**
	 * GUI configurable FIFO block size property.
	 * @param acquisitionBufferSize
	 */
	@Override
	public void setAcquisitionBufferSize(int acquisitionBufferSize) 
	{
		super.setAcquisitionBufferSize(acquisitionBufferSize);
		// Zero or negative sizes still reach the base class, but the circular buffer keeps its old
		// block size.
		if (acquisitionBufferSize > 0) {
			circularBuffer.setRecordsPerBlock(acquisitionBufferSize);
		}
	}
	
	
	
	public void setDcValueForGraphA(double dcValue) 
	{
		dcValueA = dcValue;
		
		((LineProp)graph1Properties).getYRange().setMidpointValue(dcValue);
	}
	
	public double getDcValueForGraphA() 
	{
		return dcValueA;
	}
		
	public Object getDcValueForGraphAInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		// The DC value is shown only while its checkbox is on.
		if (getUseDcValueForGraphA() == false) {
			return EXCLUDED_PROPERTY;
		}
		return p;
	}
	
	/**
	 * DC bias checkbox
	 */
	public void setUseDcValueForGraphA(boolean useDC) 
	{
		useDCA = useDC;
		((LineProp)graph1Properties).getYRange().setUseMidpointValue(useDC);
	}
	
	public boolean getUseDcValueForGraphA() 
	{
		return useDCA;
	}
	
	public Object getUseDcValueForGraphAInfo() 
	{
		PropertyInfo p = new PropertyInfo(3);
		p.setCategory("Display Properties");
		return p;
	}
	
	public void setDcValueForGraphB(double dcValue) 
	{
		dcValueB = dcValue;
		
		((LineProp)graph2Properties).getYRange().setMidpointValue(dcValue);
	}
	
	public double getDcValueForGraphB() 
	{
		return dcValueB;
	}
	
	
	public Object getDcValueForGraphBInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		// The DC value for graph B is shown only while its checkbox is on.
		if (getUseDcValueForGraphB() == false) {
			return EXCLUDED_PROPERTY;
		}
		return p;
	}
	
	/**
	 * DC bias checkbox
	 */
	public void setUseDcValueForGraphB(boolean useDC) 
	{
		useDCB = useDC;
		((LineProp)graph2Properties).getYRange().setUseMidpointValue(useDC);
	}
	
	public boolean getUseDcValueForGraphB() 
	{
		return useDCB;
	}
	
	public Object getUseDcValueForGraphBInfo() 
	{
		PropertyInfo p = new PropertyInfo(3);
		p.setCategory("Display Properties");
		return p;
	}
	
	public void setInterleavedDataSources(boolean interleavedDataSources) 
	{

		this.interleavedDataSources = interleavedDataSources;
		// The source and the decoder must agree on the interleaving mode. Both are updated here.
		ccsGraphSource.setInterleavedData(interleavedDataSources);
    	((SingleDualTimeCCSGraphDecoder)ccsGraphDecoder).setInterleavedData(interleavedDataSources);

	}
	
	public boolean isInterleavedDataSources() 
	{
		return interleavedDataSources;
	}

	public Object getInterleavedDataSourcesInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		return p;
	}
	
	@Override
	public Object getIndexIncrementInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		// Index increment applies only to separate, non-interleaved sources.
		if (isInterleavedDataSources()) {
			return EXCLUDED_PROPERTY;
		} else {
			return  p;
		}
	}
	
	/**
	 * GUI option for to set the start address of lower graph location
	 * @param startAddress
	 */
	public void setStartAddress(String startAddress) 
	{
		// In interleaved mode the single start address is stored as start address A.
		
        startAddressADisplay = startAddress;
		
		// Writes the same field and source slot as setStartAddressA.
		BigInteger[] xResult = new BigInteger[1];
		StringBuffer sSymbolResult = new StringBuffer();
		IDECPU idecpu = SolutionHelper.getCpu();
		int status = idecpu.evaluate2(startAddressADisplay, xResult, sSymbolResult);
		if (status == 0) {
			// The expression is stored whether or not it evaluates, so the typed text is kept. The
			// numeric address changes only on success.
			ccsGraphSource.setStartAddress1Expr(startAddressADisplay);
			ccsGraphSource.setStartAddressX1(xResult[0]);
		} else {
			ccsGraphSource.setStartAddress1Expr(startAddressADisplay);
			// Display.getCurrent() is null off the UI thread, so these setters must be called on
			// it.
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs", "Start Address: Cannot evaluate address/expression");
		}

	}
	
	/**
	 * @return The start address of lower graph
	 */
	public String getStartAddress() 
	{
		return startAddressADisplay;
	}
	
	/**
	 * @return The object which is suitable to use with this type of property
	 */
	public Object getStartAddressInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		// The single address is shown only in interleaved mode, while the A and B addresses are
		// shown only outside it.
		if (interleavedDataSources == true) {
			return p;
		} else {
			return EXCLUDED_PROPERTY;
		}
	}
	
	/**
	 * GUI option for scope A  which is used to set the start address of
	 * lower graph location
	 * @param startAddressADisplay
	 */
	public void setStartAddressA(String startAddressADisplay) 
	{
        this.startAddressADisplay = startAddressADisplay;
		
		BigInteger[] xResult = new BigInteger[1];
		StringBuffer sSymbolResult = new StringBuffer();
		IDECPU idecpu = SolutionHelper.getCpu();
		int status = idecpu.evaluate2(startAddressADisplay, xResult, sSymbolResult);
		if (status == 0) {
			ccsGraphSource.setStartAddress1Expr(startAddressADisplay);
			ccsGraphSource.setStartAddressX1(xResult[0]);
		} else {
			ccsGraphSource.setStartAddress1Expr(startAddressADisplay);
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs", "Start Address A Display: Cannot evaluate address/expression");
		}
	}
	
	/**
	 * @return The start address of lower graph
	 */
	public String getStartAddressA() 
	{
		return startAddressADisplay;
	}
	
	/**
	 * @return The object which is suitable to use with this type of property
	 */
	public Object getStartAddressAInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		if (interleavedDataSources == false) {
			return p;
		} else {
			return EXCLUDED_PROPERTY;
		}
	}
	
	/**
	 * GUI option for scope B  which is used to set the start address of
	 * lower graph location
	 * @param startAddressBDisplay
	 */
	public void setStartAddressB(String startAddressBDisplay) 
	{
        this.startAddressBDisplay = startAddressBDisplay;
		
		BigInteger[] xResult = new BigInteger[1];
		StringBuffer sSymbolResult = new StringBuffer();
		IDECPU idecpu = SolutionHelper.getCpu();
		int status = idecpu.evaluate2(startAddressBDisplay, xResult, sSymbolResult);
		if (status == 0) {
			ccsGraphSource.setStartAddress2Expr(startAddressBDisplay);
			ccsGraphSource.setStartAddressX2(xResult[0]);
		} else {
			ccsGraphSource.setStartAddress2Expr(startAddressBDisplay);			
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs", "Start Address B Display: Cannot evaluate address/expression");
		}
	}
	
	/**
	 * @return The start address of lower graph
	 */
	public String getStartAddressB() 
	{
		return startAddressBDisplay;
	}
	
	/**
	 * @return The object which is suitable to use with this type of property
	 */
	public Object getStartAddressBInfo() 
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		if (interleavedDataSources == false) {
			return p;
		} else {
			return EXCLUDED_PROPERTY;
		}
	}
	
	
	/**
	 * Labels assigned to the time graphs.
	 */
    @Override
    public ArrayList<String> getGraphNames() 
    {
    	// The list is built once and the same instance is returned on every call.
    	if (graphNames == null) {
    		graphNames = new ArrayList<String>();
    		graphNames.add("GraphA");
    		graphNames.add("GraphB");
    	}
        return graphNames;
    }
    @Override
    public int getGraphCount() 
    {
    	// Fixed at two: GraphA and GraphB.
    	return 2;
    }
}
