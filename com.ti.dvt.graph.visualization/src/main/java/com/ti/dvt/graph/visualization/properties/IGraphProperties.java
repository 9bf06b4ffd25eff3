/*
 * Holds the user-editable settings of a one- or two-pane signal graph and pushes each change into
 * the data-model processors (JTAG source, decoder, scale decoder, circular buffer) and into the
 * line or area property objects of the target views. The constructor resolves the solution and
 * looks up its processors by name. Each setting is a getter, a setter and an ...Info method, which
 * returns a PropertyInfo with a category or EXCLUDED_PROPERTY to hide it.
 * updatePropertiesFromSource copies state back from the processors and graphs. TxProperty
 * instances register themselves so that initAll, commitAll and rollBackAll can visit them in
 * creation order.
 */
package com.ti.dvt.graph.visualization.properties;

import com.ti.dvt.datamodel.ccsgraphs.CCSGraphsJtagDataSource;
import com.ti.dvt.datamodel.ccsgraphs.GraphScaleDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.core.CircularBuffer;
import com.ti.dvt.datamodel.core.DataModel;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.ui.PropertyInfo;
import com.ti.dvt.ui.views.core.AreaProp;
import com.ti.dvt.ui.views.core.ILineBaseProp;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.dvt.ui.views.core.PaneView;
import com.ti.dvt.util.SolutionHelper;
import com.ti.dvt.util.SolutionInfo;
import com.ti.util.debug.ConsolePrinter;
import com.ti.util.ui.PartManager;

import java.io.ObjectInputFilter;
import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Only non-transient fields (the chosen values, graph names and graph_type) are written when an
 * instance is saved. The constructor leaves graph1Properties, graph2Properties, ccsGraphDecoder
 * and the pane views null. Most setters dereference graph1Properties, and several dereference
 * ccsGraphDecoder, so those must be assigned before any setter runs.
 */
public abstract class IGraphProperties implements IGraphEnums, Serializable {

	private static final long serialVersionUID = -9105114882754108191L;

	/** What a .graphProp file may hold: the graph properties and the Java types of their fields. */
	public static final ObjectInputFilter PROPERTY_FILE_FILTER = ObjectInputFilter.Config
			.createFilter("com.ti.dvt.graph.visualization.properties.*;java.lang.*;java.util.ArrayList;!*");

	/**
	 * These strings are both the stored property values and the choice lists offered by the Info
	 * methods. Setters compare them with compareTo, so a value must match exactly to take its
	 * branch.
	 */
	public static final String LINEAR_SCALE = "Linear";
	public static final String LOGARITHMIC_SCALE = "Logarithmic";
	public static final String NO_GRID = "No Grid";
	public static final String MINOR_GRID = "Minor Grid";
	public static final String MAJOR_GRID = "Major Grid";
	public static final String LINE_PLOT = "Line";
	public static final String BAR_PLOT = "Bar";
	/**
	 * Looked up by enum ordinal in the signal_name array from IGraphEnums, so the array order must
	 * follow the SignalType order.
	 */
	public static final String FFT_SIGNAL_REAL = signal_name[SignalType.REAL.ordinal()];
	public static final String FFT_SIGNAL_COMPLEX = signal_name[SignalType.COMPLEX.ordinal()];
	/**
	 * Returned by the Info methods whenever a property does not apply, for example the second
	 * graph's Y range when getGraphCount() is 1.
	 */
	protected static final PropertyInfo EXCLUDED_PROPERTY = new PropertyInfo(7);

	/**
	 * Transient links to the live model and views are not saved, so they are null in an instance
	 * that has been read back from a stream.
	 */
	protected transient DataModel model;
	protected transient Solution graphSolution;
	protected transient CCSGraphsJtagDataSource ccsGraphSource;
	protected transient CircularBuffer circularBuffer;

	/**
	 * graph2Properties stays null for single-graph layouts; most setters check it before touching
	 * the second graph.
	 */
	protected transient ILineBaseProp graph1Properties = null;
	protected transient ILineBaseProp graph2Properties = null;
	protected transient String mainViewID1 = null;
	protected transient String mainViewID2 = null;
	/**
	 * Filled only when the solution has a data model; printViewIDs relies on it being set.
	 */
	protected transient String[] viewIDs = null;
	protected transient Solution targetSolution = null;
	private transient String targetView1 = null;
	private transient String targetView2 = null;
	protected transient PaneView targetPaneView1 = null;
	protected transient PaneView targetPaneView2 = null;
	protected transient IGraphDecoder ccsGraphDecoder;
	protected transient GraphScaleDecoder scaleDecoder;

	/**
	 * The view-holding solution comes from the solution bundle when there is one; otherwise the
	 * graph's own solution holds the views. A processor that is missing from the model is only
	 * reported on the console, and its field stays null.
	 */
	protected IGraphProperties(Solution sol, int graph_type) {
		this.graph_type = graph_type;
		this.graphSolution = sol;
		SolutionInfo solInfo = SolutionHelper.getSolutionInfo(this.graphSolution);

		if((solInfo != null) && (solInfo.getSolutionBundle() != null)) // has views?
		{
			targetSolution = solInfo.getSolutionBundle().getViewHoldingSolution();
		}
		else
		{
			targetSolution = this.graphSolution;
		}

		this.model = sol.getDataModel();
		if (this.model != null) {
			ccsGraphSource = (CCSGraphsJtagDataSource)model.findProcessorByName("CCSGraphsJtagDataSource");
			if(ccsGraphSource==null)
				ConsolePrinter.print("Solution does not contain 'CCSGraphsJtagDataSource'. It may be corrupt");
			circularBuffer = (CircularBuffer)model.findProcessorByName("CircularBuffer");
			if(circularBuffer==null)
				ConsolePrinter.print("Solution does not contain 'CircularBuffer'. It may be corrupt");
			// FFT waterfall graphs turn records block mode off in the circular buffer, and every
			// other graph type turns it on.
			if(GraphType.FFT_WATERFALL.ordinal() == graph_type)
				circularBuffer.setRecordsBlockMode(false);
			else
				circularBuffer.setRecordsBlockMode(true);
			scaleDecoder = (GraphScaleDecoder)model.findProcessorByName("GraphScaleDecoder");
			if(scaleDecoder==null)
				ConsolePrinter.print("Solution does not contain 'GraphScaleDecoder'. It may be corrupt");

			// View IDs are read from graphSolution's view model, not from targetSolution.
			viewIDs = graphSolution.getViewModel().getViewIDs();
			ConsolePrinter.print("Solution has " + viewIDs.length + " views");
		}
	}

	/**
	 * Prints one indented line per view ID; it needs viewIDs, which is set only when the
	 * constructor found a data model.
	 */
	protected void printViewIDs() {
		for(String view: viewIDs)
			ConsolePrinter.print("   " + view);
	}

	//Abstract class to implement within set and rollback
	abstract class TxProperty {
		/**
		 * Each subclass sets and checks this flag in its own init, commit and rollback code.
		 */
		protected boolean dirty;

		/**
		 * Each instance appends itself to the enclosing object's propertyMap, so the bulk methods
		 * visit properties in the order they were constructed.
		 */
		public TxProperty(){
			propertyMap.add(this);
		}

		protected abstract void init();
		protected abstract void rollback();
		protected abstract void commit();
	}

	//collect all properties dirty or not
	private ArrayList<TxProperty> propertyMap = new ArrayList<TxProperty>();

	//commit all the properties
	public void commitAll(){
		// Commits every registered property, whatever its dirty flag, in registration order.
		for(int i=0; i<propertyMap.size(); i++){
			propertyMap.get(i).commit();
		}
	}

	//roll back all the properties, only while the solution still has an open view
	public void rollBackAll(){
		// Open views are checked once. If none are open, the loop condition is false from the
		// start and nothing is rolled back.
		boolean viewExist = solutionHasOpenViews();
		for(int i=0; i<propertyMap.size() && viewExist; i++){
			propertyMap.get(i).rollback();
		}
	}

	/**
	 * Re-reads the view IDs on each call instead of using the cached viewIDs field. It returns
	 * false for a null or empty list.
	 */
	private boolean solutionHasOpenViews() {
		boolean viewExist = false;

		String[] viewIDs = graphSolution.getViewModel().getViewIDs();
		if (viewIDs == null || viewIDs.length == 0){
			return viewExist; // false
		}

		// only test the first view
		String viewID = viewIDs[0];
		// An ID of the form primary:secondary is split at its last colon. For example,
		// "x.y.view:2" is looked up as id "x.y.view" with secondary id "2". An ID with no colon is
		// looked up whole.
		int index = viewID.lastIndexOf(':');
		if (index != -1) {
			String id = viewID.subSequence(0, index).toString();
			String secId = viewID.subSequence(index + 1, viewID.length()).toString();
			if (PartManager.getView(id, secId) != null){
				viewExist = true;
			}
		} else {
			if (PartManager.getView(viewID) != null){
				viewExist = true;
			}
		}
	
		return viewExist;
	}
	
	//initialize all the properties
	public void initAll(){
		// Runs init on every registered property in registration order.
		for(int i=0; i<propertyMap.size(); i++){
			propertyMap.get(i).init();
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                              Graph title
	//
	///////////////////////////////////////////////////////////////////////////////////////

	public String getGraphTitle1() {
		// Stays null until setTargetView1 has resolved a pane view.
		if(targetPaneView1==null) {
			//TODO: what should we return as the graph title?
			return null;
		}
		return targetPaneView1.getPartName();
	}

	public String getGraphTitle2() {
		if(targetPaneView2==null) {
			//TODO: what should we return as the graph title?
			return null;
		}
		return targetPaneView2.getPartName();
	}


	/**
	 * Always returns EXCLUDED_PROPERTY, so the title never appears as an editable property.
	 */
	public Object getGraphTitle1Info() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		return EXCLUDED_PROPERTY;
	}


	public Object getGraphTitle2Info() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		return 	EXCLUDED_PROPERTY;
	}

	/**
	 * Shared by both title setters. Two rejected titles in a row show the dialog once: the first
	 * call shows it and sets the flag, and the second returns silently and clears it. A third
	 * rejected call shows the dialog again.
	 */
	private boolean errorShown = false;
	/**
	 * Does nothing when no pane view is resolved. A non-unique title leaves the current title in
	 * place. A RuntimeException from setViewTitle is printed and swallowed.
	 */
	public void setGraphTitle1(String graphTitle) {
	    if(targetPaneView1!=null) {
	        if(PartManager.isPartNameUnique(graphTitle)) {
	            try {
	                targetPaneView1.setViewTitle(graphTitle);
	            } catch(RuntimeException e) {
	                e.printStackTrace();
	            }
	        } else {
	            // errorShown skips the dialog on the call following one that showed it
	            if(errorShown) {
	                errorShown = false;
	                return;
	            }
	            errorShown = true;
	            MessageDialog.openError(Display.getDefault().getActiveShell(), "ERROR", "The view title must be unique!   '"+graphTitle+"' is used by another view");
	        }
	    }
	}

	/**
	 * Applies the same uniqueness rule and shares errorShown with setGraphTitle1, so a dialog
	 * shown for one title can suppress the next dialog for the other.
	 */
	public void setGraphTitle2(String graphTitle) {
		if(PartManager.isPartNameUnique(graphTitle))
		{
			targetPaneView2.setViewTitle(graphTitle);
		} else {
			// errorShown skips the dialog on the call following one that showed it
			if(errorShown) {
				errorShown = false;
				return;
			}
			errorShown = true;
			MessageDialog.openError(Display.getDefault().getActiveShell(), "ERROR", "The view title must be unique!   '"+graphTitle+"' is used by another view");
		}
	}

	/**
	 * Stores the ID and resolves the view part through PartManager. The cast throws
	 * ClassCastException if that part is not a PaneView.
	 */
	protected void setTargetView1(String targetView1) {
		this.targetView1 = targetView1;
		targetPaneView1 = (PaneView) PartManager.getViewPart(getTargetView1());
	}

	protected String getTargetView1() {
		return targetView1;
	}

	protected void setTargetView2(String targetView2) {
		this.targetView2 = targetView2;
		targetPaneView2 = (PaneView) PartManager.getViewPart(getTargetView2());
	}

	protected String getTargetView2() {
		return targetView2;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                              Axis Display
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected boolean axisDisplay = true;

	/**
	 * Only the first axes set of each graph is changed. The stored flag is updated before the
	 * views, so it is set even if graph1Properties is null and the next line throws.
	 */
	public void setAxisDisplay(boolean axisDisplay) {
		this.axisDisplay = axisDisplay;

		graph1Properties.getAxesProps().get(0).getXAxis().setVisible(axisDisplay);
		graph1Properties.getAxesProps().get(0).getYAxis().setVisible(axisDisplay);

		if(graph2Properties != null) {
			graph2Properties.getAxesProps().get(0).getXAxis().setVisible(axisDisplay);
			graph2Properties.getAxesProps().get(0).getYAxis().setVisible(axisDisplay);
		}
	}

	public boolean isAxisDisplay() {
		return axisDisplay;
	}

	public Object getAxisDisplayInfo() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		return p;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                               Display scale
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected String magnitudeDisplayScale = LINEAR_SCALE;

	public void setMagnitudeDisplayScale(String magnitudeDisplayScale) {
		// Only an exact "Linear" selects a linear axis; any other string, LOGARITHMIC_SCALE
		// included, selects "Log". For FFT_MAGNITUDE_PHASE graphs the second graph's Y axis is
		// left alone because setPhaseDisplayScale drives it.
		if(magnitudeDisplayScale.compareTo(LINEAR_SCALE) == 0) {
			this.magnitudeDisplayScale = magnitudeDisplayScale;

			graph1Properties.getAxesProps().get(0).getYAxis().setScale("Linear");

			if(graph2Properties != null && graph_type != GraphType.FFT_MAGNITUDE_PHASE.ordinal()) {
				graph2Properties.getAxesProps().get(0).getYAxis().setScale("Linear");
			}

		} else
		{
			this.magnitudeDisplayScale = magnitudeDisplayScale;

			graph1Properties.getAxesProps().get(0).getYAxis().setScale("Log");

			if(graph2Properties != null && graph_type != GraphType.FFT_MAGNITUDE_PHASE.ordinal()) {
				graph2Properties.getAxesProps().get(0).getYAxis().setScale("Log");
			}
		}
	}

	public String getMagnitudeDisplayScale() {
		return magnitudeDisplayScale;
	}

	public Object getMagnitudeDisplayScaleInfo() {
		// Offers exactly the two scale constants as choices.
		PropertyInfo p = new PropertyInfo(new String[] { LINEAR_SCALE, LOGARITHMIC_SCALE });
		p.setCategory("Display Properties");
		return p;
	}

	protected String phaseDisplayScale = LINEAR_SCALE;

	/**
	 * Uses the same rule: exact "Linear" gives a linear axis, and anything else gives "Log". It
	 * needs graph2Properties to be set, and the field is stored only after the axis has changed.
	 */
	public void setPhaseDisplayScale(String phaseDisplayScale) {

		if(phaseDisplayScale.compareTo(LINEAR_SCALE) == 0) {
			graph2Properties.getAxesProps().get(0).getYAxis().setScale("Linear");
		} else {
			graph2Properties.getAxesProps().get(0).getYAxis().setScale("Log");
		}

		this.phaseDisplayScale = phaseDisplayScale;
	}

	public String getPhaseDisplayScale() {
		return phaseDisplayScale;
	}

	public Object getPhaseDisplayScaleInfo() {
		PropertyInfo p = new PropertyInfo(new String[] { LINEAR_SCALE, LOGARITHMIC_SCALE });
		p.setCategory("Display Properties");

		// Shown only for FFT magnitude-phase graphs, which are the graphs where
		// setMagnitudeDisplayScale leaves the second axis alone.
		if(graph_type == GraphType.FFT_MAGNITUDE_PHASE.ordinal())
			return p;
		else
			return EXCLUDED_PROPERTY;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                               Grid Style
	//
	///////////////////////////////////////////////////////////////////////////////////////
	
	protected String gridStyle = NO_GRID;

	/**
	 * Any string other than NO_GRID or MINOR_GRID is treated as major.
	 * isAssignableFrom(AreaProp.class) holds when graph1's runtime class is AreaProp or a
	 * supertype of it. That case sets grid lines per axis; otherwise graph1 is cast to LineProp
	 * and its auto grid options are set.
	 */
	public void setGridStyle(String gridStyle) {

		this.gridStyle = gridStyle;

		if (gridStyle.compareTo(NO_GRID) == 0) {

			if (graph1Properties.getClass().isAssignableFrom(AreaProp.class)) {
				graph1Properties.getAxesProps().get(0).getXAxis().setShowGridLines("None");
				graph1Properties.getAxesProps().get(0).getYAxis().setShowGridLines("None");
			} else {
				((LineProp) graph1Properties).setGridAutoXOption("None");
				((LineProp) graph1Properties).setGridAutoYOption("None");
			}

			// In the None and Minor branches the second graph is always cast to LineProp; only the
			// Major branch also accepts an AreaProp.
			if (graph2Properties != null) {
				((LineProp) graph2Properties).setGridAutoXOption("None");
				((LineProp) graph2Properties).setGridAutoYOption("None");
			}

		} else if (gridStyle.compareTo(MINOR_GRID) == 0) {

			if (graph1Properties.getClass().isAssignableFrom(AreaProp.class)) {
				graph1Properties.getAxesProps().get(0).getXAxis().setShowGridLines("Minor");
				graph1Properties.getAxesProps().get(0).getYAxis().setShowGridLines("Minor");
			} else {
				((LineProp) graph1Properties).setGridAutoXOption("Minor");
				((LineProp) graph1Properties).setGridAutoYOption("Minor");
			}

			if (graph2Properties != null) {
				((LineProp) graph2Properties).setGridAutoXOption("Minor");
				((LineProp) graph2Properties).setGridAutoYOption("Minor");
			}

		} else { // Major

			if (graph1Properties.getClass().isAssignableFrom(AreaProp.class)) {
				graph1Properties.getAxesProps().get(0).getXAxis().setShowGridLines("Major");
				graph1Properties.getAxesProps().get(0).getYAxis().setShowGridLines("Major");
			} else {
				((LineProp) graph1Properties).setGridAutoXOption("Major");
				((LineProp) graph1Properties).setGridAutoYOption("Major");
			}

			if (graph2Properties != null) {
				if (graph2Properties.getClass().isAssignableFrom(AreaProp.class)) {
					((AreaProp) graph2Properties).setGridAutoXOption("Major");
					((AreaProp) graph2Properties).setGridAutoYOption("Major");
					} else {
					((LineProp) graph2Properties).setGridAutoXOption("Major");
					((LineProp) graph2Properties).setGridAutoYOption("Major");
				}
			}
		}
	}

	public String getGridStyle() {
		return gridStyle;
	}

	public Object getGridStyleInfo() {

		// Lists the three grid constants, which are the only values the setter tells apart.
		PropertyInfo p = new PropertyInfo(new String[] { NO_GRID, MINOR_GRID, MAJOR_GRID });

		p.setCategory("Display Properties");

		return p;
	}


	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Q Value
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected int q_Value = 0;

	/**
	 * Accepts 0 through 63 inclusive. For example, 64 or -1 shows a warning and keeps the old
	 * value. A valid value goes to the decoder first, and then the source is told to change
	 * format.
	 */
	public void setQ_Value(int q_Value) {
		if ((q_Value <= 63) && (q_Value >= 0)) {
			this.q_Value = q_Value;
			ccsGraphDecoder.setQValue(q_Value);
			ccsGraphSource.changeFormat();
		} else
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
					"CCS Graphs", "Q Value: Valid values are whole numbers from 0 to 63");
	}

	public int getQ_Value() {
		return q_Value;
	}

	/**
	 * Placed in the Data Properties category of the sheet.
	 */
	public Object getQ_ValueInfo() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		return p;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Sampling Rate HZ
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected int samplingRateHZ = 1;

	public void setSamplingRateHZ(int samplingRateHZ) {
	}

	public int getSamplingRateHZ() {
		return samplingRateHZ;
	}

	public Object getSamplingRateHZInfo() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		return EXCLUDED_PROPERTY;
	}


	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                Sampling Rate Hz
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected int samplingRateHz = 1;

	/**
	 * Zero or any negative rate shows a warning and keeps the previous value. A valid rate updates
	 * the scale decoder before the source changes format.
	 */
	public void setSamplingRateHz(int samplingRateHz) {
		if (samplingRateHz <= 0)
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
					"CCS Graphs", "Sampling Rate Hz: Should be value greater than 0");
		else {
			this.samplingRateHz = samplingRateHz;
			scaleDecoder.setSamplingRate(samplingRateHz);
			ccsGraphSource.changeFormat();
		}
	}

	public int getSamplingRateHz() {
		return samplingRateHz;
	}

	public Object getSamplingRateHzInfo() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		return p;
	}

	
	//Initialize sampling rate without message dialog warning
	public void initializeSamplingRateHz(int samplingRateHz){
		// Stores the value only, with no range check and no change to the scale decoder or source.
		this.samplingRateHz = samplingRateHz;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                             Acquisition Buffer Size
	//
	///////////////////////////////////////////////////////////////////////////////////////
	
	protected int acquisitionBufferSize = 128;

	/**
	 * A non-positive size is ignored without any warning. A positive size is applied to both
	 * blocks of the source and of the decoder; no format change is requested here.
	 */
	public void setAcquisitionBufferSize(int acquisitionBufferSize) {
		if(acquisitionBufferSize > 0) 
		{	
			this.acquisitionBufferSize = acquisitionBufferSize;
			ccsGraphSource.setBlockSize1(acquisitionBufferSize);
			ccsGraphSource.setBlockSize2(acquisitionBufferSize);
			ccsGraphDecoder.setBlockSize1(acquisitionBufferSize);
			ccsGraphDecoder.setBlockSize2(acquisitionBufferSize);
		}
	}

	public int getAcquisitionBufferSize() {
		return acquisitionBufferSize;
	}

	public Object getAcquisitionBufferSizeInfo() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		return p;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Index Increment
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected int indexIncrement = 1;

	public void setIndexIncrement(int indexIncrement) {
		// Accepts 1 through 8192 inclusive; outside that range a warning is shown and nothing
		// changes.
		if ((indexIncrement >= 1) && (indexIncrement <= 8192)) {
			this.indexIncrement = indexIncrement;
			ccsGraphSource.setIndexIncrement(indexIncrement);
			ccsGraphDecoder.setIndexIncrement(indexIncrement);
		} else
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
					"CCS Graphs", "Index Increment: only values between 1 to 8192");
	}

	public int getIndexIncrement() {
		return indexIncrement;
	}

	public Object getIndexIncrementInfo() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		return p;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 DSP Data Type
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected String dspDataType = dspdata_name[DspDataType.INT32.ordinal()];

	/**
	 * The string is not validated. It is passed to the source, the decoder and the scale decoder
	 * before changeFormat runs. Only the IEEEFP32 and IEEEFP64 names switch the Y axes to
	 * scientific notation; every other type gets "General".
	 */
	public void setDspDataType(String dspDataType) {
		this.dspDataType= dspDataType;
		ccsGraphSource.setDspDataType(dspDataType);
		ccsGraphDecoder.setDspDataType(dspDataType);
		 scaleDecoder.setDspDataType(dspDataType);
		ccsGraphSource.changeFormat();
		
		// if float or double, change the y-axis label display format to 
		// "Scientific %.3e"
		if(dspDataType.equals(dspdata_name[DspDataType.IEEEFP32.ordinal()]) ||
		   dspDataType.equals(dspdata_name[DspDataType.IEEEFP64.ordinal()]))
		{
			graph1Properties.getAxesProps().get(0).getYAxis().setDisplayFormat("Scientific %.3e");
			if(graph2Properties != null)
			{
				graph2Properties.getAxesProps().get(0).getYAxis().setDisplayFormat("Scientific %.3e");
			}
		}
		else
		{
			graph1Properties.getAxesProps().get(0).getYAxis().setDisplayFormat("General");
			if(graph2Properties != null)
			{
				graph2Properties.getAxesProps().get(0).getYAxis().setDisplayFormat("General");
			}
		}
	}

	public String getDspDataType() {
		return dspDataType;
	}
	
	public Object getDspDataTypeInfo() {
		// The choices are the whole dspdata_name array.
		PropertyInfo p = new PropertyInfo(dspdata_name);
		p.setCategory("Data Properties");
		return p;
	}

	/**
	 * Ignores its three arguments, refreshes everything from the source and always returns true.
	 */
	public boolean updatePropertiesFromSource(String expression, String type, short bits) {
		updatePropertiesFromSource();
		return true;
	}
	/**
	 * Update the Graph Properties from the Source, the decoders and the graph properties:
	 * 		  dspDataType
	 * 		  axisDisplay
	 * 		  gridStyle
	 *        magnitudeDisplayScale
	 *        acquisitionBufferSize, indexIncrement, q_Value, samplingRateHz
	 *        the Y ranges of the graphs
	 **/
	public void updatePropertiesFromSource() {
		// Writes the fields directly rather than through the setters, so no dialog appears and no
		// processor is changed while syncing.
		String graphScale;
		String graphGridStyle;
		
		dspDataType = ccsGraphSource.getDspDataType();
		

		axisDisplay = graph1Properties.getAxesProps().get(0).getXAxis().getVisible();


		// Casts graph1 to LineProp. "None" maps to NO_GRID and "Minor" to MINOR_GRID; any other
		// option maps to MAJOR_GRID.
		graphGridStyle = ((LineProp) graph1Properties).getGridAutoXOption();
		if (graphGridStyle.compareTo("None") == 0) {
			gridStyle = NO_GRID;
		} else if(graphGridStyle.compareTo("Minor") == 0){
			gridStyle = MINOR_GRID;
		} else {
			gridStyle = MAJOR_GRID;
		}
		
		// Only an exact "Linear" maps to LINEAR_SCALE; any other axis scale reads back as
		// LOGARITHMIC_SCALE.
		graphScale = graph1Properties.getAxesProps().get(0).getYAxis().getScale();
		if(graphScale.compareTo("Linear") == 0) {
			magnitudeDisplayScale = LINEAR_SCALE;
		} else {
			magnitudeDisplayScale = LOGARITHMIC_SCALE;
		}
		
		
		acquisitionBufferSize = ccsGraphSource.getBlockSize1();
		indexIncrement = ccsGraphSource.getIndexIncrement();
		q_Value = ccsGraphDecoder.getQValue();
		samplingRateHz =scaleDecoder.getSamplingRate();
		
		graph1MinYValue = ((LineProp) graph1Properties).getYRange().getStart();
		graph1MaxYValue = ((LineProp) graph1Properties).getYRange().getEnd();
		// The second graph's Y range is read only when the subclass reports two graphs.
		if(getGraphCount() == 2)
		{
			graph2MinYValue = ((LineProp) graph2Properties).getYRange().getStart();
			graph2MaxYValue = ((LineProp) graph2Properties).getYRange().getEnd();
		}
	}


	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Data Plot Style (Type of Line/Bar)
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected String dataPlotStyle = LINE_PLOT;

	/**
	 * LINE_PLOT draws connected lines; any other value, BAR_PLOT included, draws vertical lines.
	 * Both graphs are cast to LineProp.
	 */
	public void setDataPlotStyle(String dataPlotStyle) {

		this.dataPlotStyle = dataPlotStyle;

		if(dataPlotStyle.compareTo(LINE_PLOT) == 0) {
			((LineProp) graph1Properties).setDrawAs("Connected line");
			if(graph2Properties != null) {
				((LineProp) graph2Properties).setDrawAs("Connected line");
			}
		} else {
			((LineProp) graph1Properties).setDrawAs("Vertical line");
			if(graph2Properties != null) {
				((LineProp) graph2Properties).setDrawAs("Vertical line");
			}
		}	
	}

	public String getDataPlotStyle() {
		return dataPlotStyle;
	}

	/**
	 * Each subclass supplies the plot style choices and category for its graph type.
	 */
	public abstract Object getDataPlotStyleInfo();
	
	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Max Y Value Line1
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected double graph1MaxYValue;
	/**
	 * These fields mirror the Y ranges of the graphs. Both the setters and
	 * updatePropertiesFromSource update them.
	 */
	protected double graph1MinYValue;
	protected double graph2MaxYValue;
	protected double graph2MinYValue;

	public double getGraph1MaxYValue() {
		return graph1MaxYValue;
	}

	/**
	 * The end is set without any check against the current minimum.
	 */
	public void setGraph1MaxYValue(double maxYValue) {
		graph1MaxYValue = maxYValue;
		((LineProp) graph1Properties).getYRange().setEnd(maxYValue);
	}

	public Object getGraph1MaxYValueInfo() {
		// Hidden while graph 1 auto-scales, so manual limits can be edited only when auto scale is
		// off. With two graphs the label gets the first graph name in parentheses.
		if((((LineProp) graph1Properties).getYRange()).getAuto()) {
			return EXCLUDED_PROPERTY;
		} 

		PropertyInfo p = new PropertyInfo();
		if(getGraphCount() == 1)
			p.setLabel("Max Y Value");
		else
			p.setLabel("Max Y Value (" + getGraphNames().get(0) + ")");
		p.setCategory("Display Properties");

		return p;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Min Y Value Line1
	//
	///////////////////////////////////////////////////////////////////////////////////////


	public double getGraph1MinYValue() {
		return graph1MinYValue;
	}

	public void setGraph1MinYValue(double minYValue) {
		graph1MinYValue = minYValue;
		((LineProp) graph1Properties).getYRange().setStart(minYValue);
	}

	/**
	 * Checks the auto flag on either a LineProp or an AreaProp. Any other property type falls
	 * through and the field is shown.
	 */
	public Object getGraph1MinYValueInfo() {
		if(graph1Properties instanceof LineProp) {
			if((((LineProp) graph1Properties).getYRange()).getAuto()) {
				return EXCLUDED_PROPERTY;
			} 
		} else if(graph1Properties instanceof AreaProp){
			if((((AreaProp) graph1Properties).getYRange()).getAuto()) {
				return EXCLUDED_PROPERTY;
			} 
		} 

		PropertyInfo p = new PropertyInfo();

		if(getGraphCount() == 1)
			p.setLabel("Min Y Value");
		else
			p.setLabel("Min Y Value (" + getGraphNames().get(0) + ")");
		p.setCategory("Display Properties");

		return p;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Max Y Value Line2
	//
	///////////////////////////////////////////////////////////////////////////////////////

	public double getGraph2MaxYValue() {
		return graph2MaxYValue;
	}

	public void setGraph2MaxYValue(double maxYValue) {
		graph2MaxYValue = maxYValue;
		// Any exception, such as graph2Properties being null or not a LineProp, is swallowed, so
		// only the cached field changes.
		try {
			((LineProp) graph2Properties).getYRange().setEnd(maxYValue);

		} catch(Exception e) {
			// TODO: What exceptions can be called here that cannot be checked apriori?
		}
	}

	public Object getGraph2MaxYValueInfo() {
		// Hidden for single-graph layouts and while graph 2 auto-scales; the label uses the second
		// graph name.
		if(this.getGraphCount() == 1) {
			return EXCLUDED_PROPERTY;
		} else {
			if((((LineProp) graph2Properties).getYRange()).getAuto()) {
				return EXCLUDED_PROPERTY;
			} else {
				PropertyInfo p = new PropertyInfo();

				if(getGraphCount() == 1)
					p.setLabel("Max Y Value");
				else
					p.setLabel("Max Y Value (" + getGraphNames().get(1) + ")");
				p.setCategory("Display Properties");

				return p;
			} 
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Min Y Value Line2
	//
	///////////////////////////////////////////////////////////////////////////////////////


	public double getGraph2MinYValue() {
		return graph2MinYValue;
	}

	public void setGraph2MinYValue(double minYValue) {
		graph2MinYValue = minYValue;
		// As with the maximum, a failure to reach the second graph's range leaves only the field
		// updated.
		try {
			((LineProp) graph2Properties).getYRange().setStart(minYValue);
		} catch(Exception e) {
			// TODO: What exceptions can be called here?
		}
	}

	/**
	 * Follows the same rules as getGraph2MaxYValueInfo: hidden with one graph or while auto scale
	 * is on.
	 */
	public Object getGraph2MinYValueInfo() {

		if(this.getGraphCount() == 1) {
			return EXCLUDED_PROPERTY;
		} else {
			if((((LineProp) graph2Properties).getYRange()).getAuto()) {
				return EXCLUDED_PROPERTY ;
			} else {
				PropertyInfo p = new PropertyInfo();

				if(getGraphCount() == 1)
					p.setLabel("Min Y Value");
				else
					p.setLabel("Min Y Value (" + getGraphNames().get(1) + ")");
				p.setCategory("Display Properties");

				return p;
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Auto Scale Line 1
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected Boolean autoScale1;

	/**
	 * Refreshes the cache from graph 1's Y range. If that throws, the last cached value is
	 * returned, which is null before anything has been stored.
	 */
	public Boolean getAutoScale1() {
		try {
			autoScale1 = ((LineProp) graph1Properties).getYRange().getAuto();

		} catch(Exception e) {
		}
		return autoScale1;
	}

	/**
	 * The cache is updated even when applying it to the graph fails.
	 */
	public void setAutoScale1(Boolean autoscale) {
		autoScale1 = autoscale;
		try {
			((LineProp) graph1Properties).getYRange().setAuto(autoscale);
		} catch(Exception e) {
		}
	}

	/**
	 * Always shown; the first graph name is appended only when there are two graphs.
	 */
	public Object getAutoScale1Info() {
		PropertyInfo p = new PropertyInfo();

		if(getGraphCount() == 1)
			p.setLabel("Auto Scale");
		else
			p.setLabel("Auto Scale (" + getGraphNames().get(0) + ")");
		p.setCategory("Display Properties");

		return p;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Auto Scale Line 2
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected Boolean autoScale2;

	/**
	 * Same rule as getAutoScale1, applied to the second graph; it returns the cached value,
	 * possibly null, when graph 2 cannot be read.
	 */
	public Boolean getAutoScale2() {
		try {
			autoScale2 = ((LineProp) graph2Properties).getYRange().getAuto();

		} catch(Exception e) {
		}
		return autoScale2;
	}

	/**
	 * The cache keeps the value even if no second graph exists to receive it.
	 */
	public void setAutoScale2(Boolean autoscale) {
		autoScale2 = autoscale;
		try {
			((LineProp) graph2Properties).getYRange().setAuto(autoscale);

		} catch(Exception e) {
		}
	}

	public Object getAutoScale2Info() {
		// Hidden when there is no second graph; otherwise it is labelled with the second graph
		// name.
		if(graph2Properties == null) {
			return EXCLUDED_PROPERTY;
		}
		PropertyInfo p = new PropertyInfo();

		p.setLabel("Auto Scale (" + getGraphNames().get(1) + ")");
		p.setCategory("Display Properties");

		return p;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//
	//                                 Graph names
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected String graph1Name;
	protected String graph2Name;
	/**
	 * The Info labels read index 0, and index 1 when getGraphCount() is 2, so a two-graph subclass
	 * must return at least two names.
	 */
	protected ArrayList<String> graphNames;

	public abstract ArrayList<String> getGraphNames();
	/**
	 * Callers compare the result with 1 and 2; the second-graph paths run only when it is 2.
	 */
	public abstract int getGraphCount();


	///////////////////////////////////////////////////////////////////////////////////////
	//
	//     Graph Type (Not a real property. it will provide information to the property
	//                 sheet handler to only show the right sub set of properties)
	//
	///////////////////////////////////////////////////////////////////////////////////////

	protected int graph_type;
}
