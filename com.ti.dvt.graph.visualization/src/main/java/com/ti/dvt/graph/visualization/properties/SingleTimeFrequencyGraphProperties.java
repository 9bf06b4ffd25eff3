/*
 * Holds the editable properties of a single time-domain graph and writes each change through to
 * the shared pipeline objects inherited from the parent: the graph source (start address
 * expression and its evaluated value), the circular buffer (display size, records per block), the
 * scale decoder (time unit) and the line view's properties (axis title, Y-range midpoint). The
 * constructor binds the decoder processor and the line view whose ID starts with the single-time
 * prefix; the setters then push values out, while the no-argument updatePropertiesFromSource pulls
 * the current values back into the fields. The three-argument updatePropertiesFromSource
 * classifies a C type string and an expression, then sets address, buffer size and data type,
 * showing warning dialogs on unsupported input. Each getXxxInfo method returns a PropertyInfo
 * carrying a category, or the parent's EXCLUDED_PROPERTY marker instead.
 */
package com.ti.dvt.graph.visualization.properties;

import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.ccsgraphs.SingleDualTimeCCSGraphDecoder;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.ui.PropertyInfo;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.views.IViewInfo;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.debug.ConsolePrinter;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class SingleTimeFrequencyGraphProperties extends IGraphProperties {
	private static final long serialVersionUID = 3881905050746053250L;

	/**
	 * Holds the address expression text, not necessarily a number; the evaluated value lives in
	 * ccsGraphSource.
	 */
	private String startAddress1 = "0x01000000";
	/**
	 * Mirrors the circular buffer's size, which setDisplayDataSize keeps in step.
	 */
	private int displayDataSize = 200;
	private String timeDisplayUnit = "sample";
	private boolean statusBarDisplay = true; 
	//double and bool value
	private double dcValue = 0.0;
	private boolean useDC = false;
	
	public SingleTimeFrequencyGraphProperties(Solution sol){
		super(sol, IGraphEnums.GraphType.SINGLE_TYPE.ordinal());

		if (model != null) {
			ccsGraphDecoder = (SingleDualTimeCCSGraphDecoder) model.findProcessorByName("SingleDualTimeCCSGraphDecoder");
			if (ccsGraphDecoder == null) {
				ConsolePrinter.print("Solution does not contain 'ccsGraphDecoder'. It may be corrupt");
			}
		    // The same graph-type name, taken from graph_name at the SINGLE_TYPE ordinal, goes to
		    // the decoder, the source and the scale decoder so all three agree.
		    String graphType = IGraphEnums.graph_name[IGraphEnums.GraphType.SINGLE_TYPE.ordinal()];
		    ((SingleDualTimeCCSGraphDecoder) ccsGraphDecoder).setGraphType(graphType);
			ccsGraphSource.setGraphType(graphType);
			scaleDecoder.setGraphType(graphType);
		}
		
        mainViewID1 = null;
		// The break keeps the first matching view ID; if none matches, mainViewID1 stays null and
		// no view properties are bound below.
		for (String viewID : viewIDs)
		{
			if (viewID.startsWith("com.ti.dvt.ui.views.line:SingleTime")){
				mainViewID1 = viewID;
				break;
			}
		}
        // Without a break, the last matching view ID in the target solution becomes target view 1.
        for (String viewID : targetSolution.getViewModel().getViewIDs())
        {
            if (viewID.startsWith("com.ti.dvt.ui.views.line:SingleTime")){
                setTargetView1(viewID);
            }
        }
		IViewInfo viewInfo = graphSolution.getViewModel().getViewInfo(mainViewID1);
		Object viewProperties = null;
		if (viewInfo != null) {
			viewProperties = viewInfo.getPaneInfo(0).getProperties();
		}

		// graph1Properties is only bound when pane 0 holds a LineProp; the graph then redraws on
		// each data update rather than on a timer.
		if (viewProperties != null && viewProperties instanceof LineProp) {
			graph1Properties = (LineProp) viewProperties;
			((LineProp)graph1Properties).setRefreshOnUpdate(true);
			((LineProp)graph1Properties).setRefreshOnTimer(false);
		}
	}

	public void setStartAddress(String startAddress){
		this.startAddress1 = startAddress;
		
		// Evaluate the start address expression
        BigInteger xResult[] = new BigInteger[1];
        StringBuffer sSymbolResult = new StringBuffer();
        IDECPU idecpu = SolutionHelper.getCpu();
        // evaluate2 fills xResult[0] with the numeric value; a status of 0 means the expression
        // was evaluated.
        int status = idecpu.evaluate2(startAddress1, xResult, sSymbolResult);
        if(status == 0){
        	//successfully evaluate the start address num
        	ccsGraphSource.setStartAddress1Expr(startAddress1);
        	ccsGraphSource.setStartAddressX1(xResult[0]); 
        }else{
        	// On failure the expression text is still stored, but the numeric start address keeps
        	// its previous value.
        	ccsGraphSource.setStartAddress1Expr(startAddress1);	
        	MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs",
					"Start Address: Cannot evaluate address/expression");
        }
	}

	public String getStartAddress(){
		return startAddress1;
	}

	public Object getStartAddressInfo(){
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		return p;
	}
	
	public void setDisplayDataSize(int displayDataSize){
		this.displayDataSize = displayDataSize;
		// Resizing the circular buffer makes the number of displayed samples equal to this
		// property.
		circularBuffer.setSize(displayDataSize);
	}

	public int getDisplayDataSize(){
		return displayDataSize;
	}

	public Object getDisplayDataSizeInfo(){
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		return p;		
	}

	public void setTimeDisplayUnit(String timeDisplayUnit){
		this.timeDisplayUnit = timeDisplayUnit;
		scaleDecoder.setTimeDisplayUnit(timeDisplayUnit);
		// The unit text becomes the X-axis title of the first axes set, and changeFormat then
		// redraws with the new scaling.
		graph1Properties.getAxesProps().get(0).getXAxis().setTitle(timeDisplayUnit);
		//refresh the graph
		ccsGraphSource.changeFormat();
	}
	
	public String getTimeDisplayUnit(){
		return timeDisplayUnit;
	}

	public Object getTimeDisplayUnitInfo(){
		PropertyInfo p = new 
		PropertyInfo(new String[]{"s", "ms", "us", "sample"});
		p.setCategory("Display Properties");
		return p;		
	}
	
	public void setStatusBarDisplay(boolean statusBarDisplay){
		this.statusBarDisplay = statusBarDisplay;
	}
	
	public boolean isStatusBarDisplay(){
		return statusBarDisplay;
	}

	public Object getStatusBarDisplayInfo(){
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		// The PropertyInfo built above is discarded; this property always reports
		// EXCLUDED_PROPERTY.
		return IGraphProperties.EXCLUDED_PROPERTY;
	}
	
    public void setAcquisitionBufferSize(int acquisitionBufferSize) {
    	super.setAcquisitionBufferSize(acquisitionBufferSize);
    	// Zero or negative sizes reach the parent but leave the circular buffer's records per
    	// block unchanged.
    	if(acquisitionBufferSize > 0){
    		circularBuffer.setRecordsPerBlock(acquisitionBufferSize);
    	}
    }

	public void setDcValueForGraph(double dcValue) {
		this.dcValue = dcValue;
		((LineProp)graph1Properties).getYRange().setMidpointValue(dcValue);
	}

	public double getDcValueForGraph() {
		return dcValue;
	}

	public Object getDcValueForGraphInfo() {
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		// The DC value property is offered only while useDC is true.
		if(!getUseDcValueForGraph()){return IGraphProperties.EXCLUDED_PROPERTY;}
		return p;
	}

	public void setUseDcValueForGraph(boolean useDC) {
		this.useDC = useDC;
		((LineProp)graph1Properties).getYRange().setUseMidpointValue(useDC);
	}

	public boolean getUseDcValueForGraph() {
		return useDC;
	}

	public Object getUseDcValueForGraphInfo() {
		PropertyInfo p = new PropertyInfo(3);      
		p.setCategory("Display Properties");
		return p;
	}
    
   	public Object getDataPlotStyleInfo(){
		// Plot style is limited to the parent's line and bar constants.
		PropertyInfo p = new PropertyInfo(new String[]{LINE_PLOT, BAR_PLOT});
		p.setCategory("Display Properties");
		return p;		
	}
    
	/*
	 * This function implements dsp data type verifying process and setting based on the paramaters passed in
	 */
	public boolean setDspDataType(boolean signed_type, boolean unsigned_type, boolean floatdouble_type, short bits, String type)
	{
        // The first true flag wins, checked as signed, then unsigned, then float/double; for
        // example unsigned with 16 bits selects UINT16, while unsigned with 64 bits warns and
        // returns false. If no flag is set, nothing is changed and true is returned.
        boolean status = true;
        
    	if(signed_type){		
			switch(bits){
			case 8:
				setDspDataType(dspdata_name[IGraphEnums.DspDataType.INT8.ordinal()]);
				break;		
			case 16:
				setDspDataType(dspdata_name[IGraphEnums.DspDataType.INT16.ordinal()]);
				break;		
			case 32:
				setDspDataType(dspdata_name[IGraphEnums.DspDataType.INT32.ordinal()]);
				break;
			case 64:
				setDspDataType(dspdata_name[IGraphEnums.DspDataType.INT64.ordinal()]);
				break;		
			default:
				MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs",
                        type+" is "+String.valueOf(bits)+". Only signed type of 8/16/32/64 bits supported.");
        		status = false;
		        break;
			}
    	}else if(unsigned_type){
    		switch(bits){
    		case 8:
    			setDspDataType(dspdata_name[IGraphEnums.DspDataType.UINT8.ordinal()]);
    			break;
   			case 16:
   				setDspDataType(dspdata_name[IGraphEnums.DspDataType.UINT16.ordinal()]);
   				break;
   			case 32:
   				setDspDataType(dspdata_name[IGraphEnums.DspDataType.UINT32.ordinal()]);
   				break;
			default:
				MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs",
	            		type+" is "+String.valueOf(bits)+". Only unsigned type of 8/16/32 bits supported.");
	    		status = false;
	            break;
    		} 		
    	}else if(floatdouble_type){
    		switch(bits){
    		case 32:
    			setDspDataType(dspdata_name[IGraphEnums.DspDataType.IEEEFP32.ordinal()]);
    			break;
   			case 64:
   				setDspDataType(dspdata_name[IGraphEnums.DspDataType.IEEEFP64.ordinal()]);
   				break;
			default:
				MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs",
	            		type+" is "+String.valueOf(bits)+". Only unsigned type of 32/64 bits supported.");
	    		status = false;
	            break;
    		}
    	}
    	return status;
	}	
	
	public boolean updatePropertiesFromSource(String expression, String type, short bits){
		// Refreshes the fields from the source first, so later setters start from current values.
		updatePropertiesFromSource();
		boolean status = true;
		boolean element = false;
		boolean non_pointer_array = false;
		boolean pointer_array = false;
		boolean pointer_element = false;
		int size_of_array = 1;
		boolean unsigned_type = false;
		boolean signed_type = false;
		boolean floatdouble_type = false;
		//char,short,int,long,float,double,unsigned char,unsigned short,unsigned int,unsigned long
		String[] e_type_patterns =
		{
				"char","short","int","long","float","double","unsigned char","unsigned short","unsigned int","unsigned long"		
		};
		//char[xxx]...
		String[] npa_type_patterns =
		{
			"char\\[(\\d+)\\]","short\\[(\\d+)\\]","int\\[(\\d+)\\]","long\\[(\\d+)\\]",
			"float\\[(\\d+)\\]","double\\[(\\d+)\\]","unsigned char\\[(\\d+)\\]","unsigned short\\[(\\d+)\\]","unsigned int\\[(\\d+)\\]","unsigned long\\[(\\d+)\\]"
		};
		//char *[xxx]...
		String[] pa_type_patterns = 
		{
				"char \\*\\[(\\d+)\\]","short \\*\\[(\\d+)\\]","int \\*\\[(\\d+)\\]","long \\*\\[(\\d+)\\]",
				"float \\*\\[(\\d+)\\]","double \\*\\[(\\d+)\\]","unsigned char \\*\\[(\\d+)\\]","unsigned short \\*\\[(\\d+)\\]","unsigned int \\*\\[(\\d+)\\]",
				"unsigned long \\*\\[(\\d+)\\]"
		};
		//char *...
		String[] pe_type_patterns =
		{
				"char \\*","short \\*","int \\*","long \\*",
				"float \\*","double \\*","unsigned char \\*","unsigned short \\*","unsigned int \\*","unsigned long \\*"
		};	
		String[] operator_patterns = 
		{
				"\\+","-","\\*","/","&","\\|","!","<",">","="
		};	
		String number_pattern = "(0x[\\dA-Fa-f]+)|(\\d+)";
		String address_contents_pattern = "\\* *.*";
		Pattern pattern;
		Matcher matcher;
		//Check for "unsigned" in type
		pattern = Pattern.compile("unsigned.*");
		matcher = pattern.matcher(type);
		// find() matches anywhere in the type, so "volatile unsigned int" also counts as unsigned.
		if(matcher.find()){unsigned_type = true;}
		//Check for "float" or "double" in type
		pattern = Pattern.compile("(float|double).*");
		matcher = pattern.matcher(type);
		if(matcher.find()){floatdouble_type = true;}
		// Signed is the fallback: any type that is neither unsigned nor float/double, such as
		// "int" or "char".
		signed_type = !(unsigned_type | floatdouble_type);
		// Checks run from most to least specific (plain array, pointer array, pointer, element)
		// because find() would also match "int" inside "int[256]" or "int *". For "int[256]",
		// group 1 gives size_of_array 256; a digit count beyond int range makes Integer.valueOf
		// throw NumberFormatException.
		for(int i=0; i<npa_type_patterns.length; i++){
			pattern = Pattern.compile(npa_type_patterns[i]);
			matcher = pattern.matcher(type);
			if(matcher.find()){
				non_pointer_array = true;
				size_of_array = Integer.valueOf(matcher.group(1)).intValue();
				break;
			}
		}
		if(!non_pointer_array){
			for(int i=0; i<pa_type_patterns.length; i++){
				pattern = Pattern.compile(pa_type_patterns[i]);
				matcher = pattern.matcher(type);
				if(matcher.find()){
					pointer_array = true;
					size_of_array = Integer.valueOf(matcher.group(1)).intValue();
					break;
				}
			}
			if(!pointer_array){
				for(int i=0; i<pe_type_patterns.length; i++){
					pattern = Pattern.compile(pe_type_patterns[i]);
					matcher = pattern.matcher(type);
					if(matcher.find()){
						pointer_element = true;
						break;
					}
				}
				if(!pointer_element){
					for(int i=0; i<e_type_patterns.length; i++){
						pattern = Pattern.compile(e_type_patterns[i]);
						matcher = pattern.matcher(type);
						if(matcher.find()){
							element = true;
							break;
						}
					}
				}
			}
		}	
		// A plain array uses the expression as the start address as is and acquires one record per
		// element.
		if(non_pointer_array){
			setStartAddress(expression);
			setAcquisitionBufferSize(size_of_array);
			return setDspDataType(signed_type, unsigned_type, floatdouble_type, bits, type);
		}else if(pointer_element){	
			setStartAddress(expression);
			setAcquisitionBufferSize(1);
			return setDspDataType(signed_type, unsigned_type, floatdouble_type, bits, type);
		}else if(element){
			// A scalar expression that is only a literal, such as "0x1000" or "42", is rejected
			// because the first number match equals the whole trimmed text; "buf2" passes since
			// the match "2" is only part of it.
			pattern = Pattern.compile(number_pattern);
			matcher = pattern.matcher(expression.trim());
			if(matcher.find()){
				String g = matcher.group(0);
				if(g.equals(expression.trim())){
					MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs",
				             "Expression '"+expression+"' not a supported format in quick launch feature of CCSGraphs.");
					return false;
				}
			}
			// An expression containing '*' is accepted only when the match from the first '*'
			// onward equals the trimmed expression, so "*p" passes while "a*b" is rejected.
			pattern = Pattern.compile(address_contents_pattern);
			matcher = pattern.matcher(expression);
			if(matcher.find()){
				String g = matcher.group(0);
				if(!g.equals(expression.trim())){
					MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs",
				             "Expression '"+expression+"' not a supported format in quick launch feature of CCSGraphs.");
					return false;
				}
			}else{
				// With no '*' present, any of + - / & | ! < > = rejects the expression, so "x+1"
				// fails while "arr[3]" or "s.field" pass.
				for(int i=0; i<operator_patterns.length; i++){
					pattern = Pattern.compile(operator_patterns[i]);
					matcher = pattern.matcher(expression);
					if(matcher.find()){
						MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs",
					             "Expression '"+expression+"' not a supported format in quick launch feature of CCSGraphs.");
						return false;
					}
				}
			}
			// Prefixing '&' turns the variable into its address, and a single sample is acquired.
			setStartAddress("&"+expression);
			setAcquisitionBufferSize(1);
			return setDspDataType(signed_type, unsigned_type, floatdouble_type, bits, type);
		}else{
        	MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs",
            		"Type '"+type+"' not supported in quick launch feature of CCSGraphs.");
    		status = false;
		}
		return status;
	}

    public void updatePropertiesFromSource(){
    	super.updatePropertiesFromSource();
    	
    	// Reapplies the inherited acquisition size so the circular buffer's records per block
    	// matches it.
    	setAcquisitionBufferSize(acquisitionBufferSize);
    	
		try{
            long startAddress = ccsGraphSource.getStartAddress1();
            startAddress1 = "0x" + Long.toHexString(startAddress);
            // startAddress1 ends up as the source's stored expression text, replacing the hex
            // string from the line above.
            startAddress1 = ccsGraphSource.getStartAddress1Expr();

            BigInteger xResult[] = new BigInteger[1];
            StringBuffer sSymbolResult = new StringBuffer();
            IDECPU idecpu = SolutionHelper.getCpu();
            // Re-evaluates the expression so the numeric address follows current symbol values; on
            // failure the old numeric address is kept and no dialog is shown.
            int status = idecpu.evaluate2(startAddress1, xResult, sSymbolResult);
            if(status == 0){
            	//successfully evaluate the start address num
            	ccsGraphSource.setStartAddressX1(xResult[0]); 
            }

            displayDataSize = circularBuffer.getSize();
			timeDisplayUnit = scaleDecoder.getTimeDisplayUnit();

        	// Only a drawAs value of exactly "Connected line" maps to the line style; any other
        	// value is treated as bar.
        	if(((LineProp)graph1Properties).getDrawAs().compareTo("Connected line") == 0)
        		dataPlotStyle = LINE_PLOT;
        	else
        		dataPlotStyle = BAR_PLOT;

			dcValue = ((LineProp)graph1Properties).getYRange().getMidpointValue();
			useDC = ((LineProp)graph1Properties).getYRange().getUseMidpointValue();
			
		}catch(Exception e){
			e.printStackTrace(); 
		}
    }
    
	@Override
	public ArrayList<String> getGraphNames() {
		return null;
	}

	@Override
	public int getGraphCount() {
		// This graph type always shows exactly one graph.
		return 1;
	}
}
