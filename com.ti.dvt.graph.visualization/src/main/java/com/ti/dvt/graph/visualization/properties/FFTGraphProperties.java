/*
 * Holds the editable settings of an FFT graph and passes each change on to the solution's graph
 * source, its FFT decoder and its scale decoder, so that the property sheet and the processing
 * chain agree. The constructor finds the decoder by name, and updatePropertiesFromSource copies
 * values back from the source and the decoders. Each property has a getter and a setter, plus an
 * ...Info method that returns either a PropertyInfo (category, label, choices) or
 * EXCLUDED_PROPERTY to hide the property. Signal type and frame size together set the size of the
 * circular buffer, so both setters recompute it.
 */
package com.ti.dvt.graph.visualization.properties;

import com.ti.dvt.datamodel.ccsgraphs.FFTCCSGraphDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.ui.PropertyInfo;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.views.core.LineProp;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.debug.ConsolePrinter;
import com.ti.util.math.FFTWindowingHelper;

import java.math.BigInteger;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

abstract public class FFTGraphProperties extends IGraphProperties
{
	private static final long serialVersionUID = -1110014046057585167L;

	protected String frequencyDisplayUnit = "Hz";
	protected boolean statusBarDisplay = true;
	protected String cursorMode = "No Cursor";

	protected boolean interleavedDataSources = true;
	protected String startAddress1 = "0x01000000";
	protected String startAddress2 = "0x01000000";
	protected float dcValue = 0.0f;
	protected String signalType = FFT_SIGNAL_REAL;

	/**
	 * FFT_Order and FFT_FrameSize must agree as frame = 2^order; setFFT_Order keeps them in step,
	 * and the defaults 5 and 32 already agree.
	 */
	protected int FFT_Order = 5;		//frame_size = 2^FFT_Order
	protected int FFT_FrameSize = 32;
	protected String FFT_WindowFunction = FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.RECTANGULAR);


	public FFTGraphProperties(Solution sol, int graph_type)
	{
		super(sol, graph_type);
		if(model != null) {
			// The decoder is found by its name in the solution model; if it is absent, only a
			// console message is printed and construction goes on.
			ccsGraphDecoder = (FFTCCSGraphDecoder) model.findProcessorByName("FFTCCSGraphDecoder");
			if(ccsGraphDecoder == null)
				ConsolePrinter.print("Solution does not contain 'FFTCCSGraphDecoder'. It may be corrupt");
		}
	}

	@Override
	public void updatePropertiesFromSource()
	{
		super.updatePropertiesFromSource();
		// The whole refresh runs in one try block, so an exception skips every later step and
		// prints a stack trace; fields assigned before the failure keep their new values.
		try
		{
			/* 1.1 Data Properties */
			interleavedDataSources = ccsGraphSource.getInterleavedData();
			((FFTCCSGraphDecoder) ccsGraphDecoder).setInterleavedData(interleavedDataSources);
			startAddress1 = ccsGraphSource.getStartAddress1Expr();
			startAddress2 = ccsGraphSource.getStartAddress2Expr();
			// evaluate2 writes the resolved address into xResult[0], and status 0 means success;
			// on any other status the stored numeric address stays as it was, though the
			// expression text was already copied.
			BigInteger[] xResult = new BigInteger[1];
			StringBuffer sSymbolResult = new StringBuffer();
			IDECPU idecpu = SolutionHelper.getCpu();
			int status = idecpu.evaluate2(startAddress1, xResult, sSymbolResult);
			if (status == 0) {
				ccsGraphSource.setStartAddressX1(xResult[0]);
			}
			// Cleared between the two evaluations so that a value from the first address cannot
			// carry over into the second.
			xResult[0] = null;
			status = idecpu.evaluate2(startAddress2, xResult, sSymbolResult);
			if (status == 0) {
				ccsGraphSource.setStartAddressX2(xResult[0]);
			}
			// dspDataType is given to both decoders; the plot style is then read from the first
			// graph's LineProp, where any draw-as value other than "Connected line" selects
			// BAR_PLOT.
			ccsGraphDecoder.setDspDataType(dspDataType);
			scaleDecoder.setDspDataType(dspDataType);

			/* 2.1 Display Properties */
			if((((LineProp)graph1Properties).getDrawAs()).compareTo("Connected line") == 0)
				dataPlotStyle = LINE_PLOT;
			else
				dataPlotStyle = BAR_PLOT;
			frequencyDisplayUnit = scaleDecoder.getFreqDisplayUnit();
			// Goes through the setter rather than plain assignment, so the value is written back
			// to source and decoder and the circular buffer is resized.
			setSignalType(ccsGraphSource.getSignalType());

			/* 3.1 FFT */
			FFT_Order = ((FFTCCSGraphDecoder) ccsGraphDecoder).getFftOrder();
			// Runs after setSignalType because the frame-size setter sizes the buffer from the
			// current signalType.
			setFFT_FrameSize(((FFTCCSGraphDecoder) ccsGraphDecoder).getFftFrameSize());
			// The decoder holds a window enum, while the property holds its display name.
			FFT_WindowFunction = FFTWindowingHelper.getWindowTypeName((((FFTCCSGraphDecoder) ccsGraphDecoder).getWindowingFuction()));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	//1.1 Data Properties
	public void setStartAddress(String startAddress) {
		// The expression text is stored in the field and the source even when it cannot be
		// evaluated, so the user's input is kept; only the numeric address depends on success. A
		// failure opens a warning on the current SWT display's active shell, which needs the UI
		// thread.
		this.startAddress1 = startAddress;
		BigInteger[] xResult = new BigInteger[1];
		StringBuffer sSymbolResult = new StringBuffer();
		IDECPU idecpu = SolutionHelper.getCpu();
		int status = idecpu.evaluate2(startAddress, xResult, sSymbolResult);
		if(status == 0) {
			ccsGraphSource.setStartAddress1Expr(startAddress);
			ccsGraphSource.setStartAddressX1(xResult[0]);
		}
		else {
			ccsGraphSource.setStartAddress1Expr(startAddress);
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs", "Start Address: " + "Cannot evaluate address/expression");
		}
	}

	/**
	 * Both this getter and getStartAddressRealData read startAddress1.
	 */
	public String getStartAddress() {
		return startAddress1;
	}
	
	public Object getStartAddressInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		// Shown for a real signal, because the interleave option is then excluded, or for complex
		// interleaved data; hidden for complex data that is not interleaved.
		if( (getInterleavedDataSourcesInfo() != EXCLUDED_PROPERTY) &&
			(interleavedDataSources == false) )
			return EXCLUDED_PROPERTY;
		return p;
	}


	/**
	 * Same steps as setStartAddress: both write startAddress1 and the source's first address.
	 */
	public void setStartAddressRealData(String startAddressRealData) {
		this.startAddress1 = startAddressRealData;
		BigInteger[] xResult = new BigInteger[1];
		StringBuffer sSymbolResult = new StringBuffer();
		IDECPU idecpu = SolutionHelper.getCpu();
		int status = idecpu.evaluate2(startAddressRealData, xResult, sSymbolResult);
		if(status == 0) {
			ccsGraphSource.setStartAddress1Expr(startAddressRealData);
			ccsGraphSource.setStartAddressX1(xResult[0]);
		}
		else {
			ccsGraphSource.setStartAddress1Expr(startAddressRealData);
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs", "Start Address Real Data: " + "Cannot evaluate address/expression");
		}
	}

	public String getStartAddressRealData() {
		return startAddress1;
	}
	
	public Object getStartAddressRealDataInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		// The reverse of getStartAddressInfo: the separate real and imaginary addresses appear
		// only for a complex signal whose data is not interleaved.
		if( (getInterleavedDataSourcesInfo() != EXCLUDED_PROPERTY) &&
			(interleavedDataSources == false) )
			return p;
		return EXCLUDED_PROPERTY;
	}

	/**
	 * Like the real-data setter, but it writes the second address (startAddress2 and X2).
	 */
	public void setStartAddressImaginaryData(String startAddressImaginaryData) {
		this.startAddress2 = startAddressImaginaryData;
		BigInteger[] xResult = new BigInteger[1];
		StringBuffer sSymbolResult = new StringBuffer();
		IDECPU idecpu = SolutionHelper.getCpu();
		int status = idecpu.evaluate2(startAddressImaginaryData, xResult, sSymbolResult);
		if(status == 0) {
			ccsGraphSource.setStartAddress2Expr(startAddressImaginaryData);
			ccsGraphSource.setStartAddressX2(xResult[0]);
		}
		else {
			ccsGraphSource.setStartAddress2Expr(startAddressImaginaryData);
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "CCS Graphs", "Start Address Imaginary Data: " + "Cannot evaluate address/expression");
		}
	}

	public String getStartAddressImaginaryData() {
		return startAddress2;
	}

	public Object getStartAddressImaginaryDataInfo()
	{
		// Shown or hidden together with the real-data address.
		return getStartAddressRealDataInfo();
	}

	//2.1 Display Properties
	public void setStatusBarDisplay(boolean statusBarDisplay) {
		this.statusBarDisplay = statusBarDisplay;
	}

	public boolean isStatusBarDisplay() {
		return statusBarDisplay;
	}

	public Object getStatusBarDisplayInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		// The status bar, cursor mode and DC value properties are always returned as
		// EXCLUDED_PROPERTY, so they never appear in the sheet.
		return EXCLUDED_PROPERTY;
	}
	
	@Override
	public Object getDataPlotStyleInfo()
	{
		// Offers the two styles that updatePropertiesFromSource derives from the line's draw-as
		// setting.
		PropertyInfo p = new PropertyInfo(new String[] {LINE_PLOT, BAR_PLOT});
		p.setCategory("Display Properties");
		return p;
	}

	public void setCursorMode(String cursorMode) {
		this.cursorMode = cursorMode;
	}

	public String getCursorMode() {
		return cursorMode;
	}

	public Object getCursorModeInfo()
	{
		PropertyInfo p = new PropertyInfo(new String[] {
			"No Cursor",
			"Data Cursor",
			"Zoom Cursor"
		});
		p.setCategory("Display Properties");
		return EXCLUDED_PROPERTY;
	}

	public void setDcValue(float dcValue) {
		this.dcValue = dcValue;
	}

	public float getDcValue() {
		return dcValue;
	}

	public Object getDcValueInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Display Properties");
		return EXCLUDED_PROPERTY;
	}

	//1.2 Data Properties
	public void setSignalType(String signalType) {
		this.signalType = signalType;
		// The new type is passed to source and decoder before the buffer is sized.
		ccsGraphSource.setSignalType(signalType);
		((FFTCCSGraphDecoder)ccsGraphDecoder).setSignalType(signalType);
		// A real signal keeps half a frame and a complex one a whole frame; for example, a frame
		// size of 32 gives 16 records for real and 32 for complex.
		int size = (this.signalType.compareTo(IGraphEnums.FFT_SIGNAL_REAL) == 0)? FFT_FrameSize / 2: FFT_FrameSize;
		// Size and records per block are set to the same value, so one block holds all the records
		// of a frame.
		circularBuffer.setSize(size);
		circularBuffer.setRecordsPerBlock(size);
	}

	public String getSignalType() {
		return signalType;
	}

	public Object getSignalTypeInfo()
	{
		PropertyInfo p = new PropertyInfo(new String[] {
			IGraphEnums.FFT_SIGNAL_REAL,
			IGraphEnums.FFT_SIGNAL_COMPLEX
		});
		p.setCategory("Data Properties");
		return p;
	}

	public void setInterleavedDataSources(boolean interleavedDataSources) {
		this.interleavedDataSources = interleavedDataSources;
		// Written to the field, the graph source and the decoder, so all three agree.
		ccsGraphSource.setInterleavedData(interleavedDataSources);
		((FFTCCSGraphDecoder)ccsGraphDecoder).setInterleavedData(interleavedDataSources);
	}

	public boolean isInterleavedDataSources() {
		return interleavedDataSources;
	}

	public Object getInterleavedDataSourcesInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		// Interleaving only applies to complex signals, so it is hidden for real ones.
		if(signalType.compareTo(IGraphEnums.FFT_SIGNAL_REAL) == 0)
			return EXCLUDED_PROPERTY;
		return p;
	}

	@Override
	public Object getIndexIncrementInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("Data Properties");
		// Overrides the base class: the index increment is hidden whenever the data is
		// interleaved.
		if(isInterleavedDataSources())
			return EXCLUDED_PROPERTY;
		return p;
	}

	//3.1 FFT
	public void setFFT_Order(int fFT_Order) {
		FFT_Order = fFT_Order;
		// The frame size comes from the order: 5 gives 32 and 10 gives 1024. The double from
		// Math.pow is cast to int, and the buffer is resized before the decoder gets the order and
		// the size.
		setFFT_FrameSize((int)Math.pow(2, FFT_Order));
		((FFTCCSGraphDecoder)ccsGraphDecoder).setFftOrder(FFT_Order);
		((FFTCCSGraphDecoder)ccsGraphDecoder).setFftFrameSize(FFT_FrameSize);
	}

	public int getFFT_Order() {
		return FFT_Order;
	}

	public Object getFFT_OrderInfo()
	{
		PropertyInfo p = new PropertyInfo();
		p.setCategory("FFT");
		p.setLabel("FFT Order");
		return p;
	}

	public void setFFT_FrameSize(int fFT_FrameSize) {
		// Unlike setFFT_Order, this only resizes the buffer and does not write to the decoder;
		// updatePropertiesFromSource uses it to apply the decoder's own frame size.
		FFT_FrameSize = fFT_FrameSize;
		int size = (signalType.compareTo(IGraphEnums.FFT_SIGNAL_REAL) == 0)? FFT_FrameSize / 2: FFT_FrameSize;
		circularBuffer.setSize(size);
		circularBuffer.setRecordsPerBlock(size);
	}

	public int getFFT_FrameSize() {
		return FFT_FrameSize;
	}

	public Object getFFT_FrameSizeInfo()
	{
		PropertyInfo p = new PropertyInfo(6);
		p.setCategory("FFT");
		p.setLabel("FFT Frame Size");
		return p;
	}

	public void setFFT_WindowFunction(String fFT_WindowFunction) {
		FFT_WindowFunction = fFT_WindowFunction;
		((FFTCCSGraphDecoder)ccsGraphDecoder).setWindowingFuction(FFTWindowingHelper.getWindowType(fFT_WindowFunction));
	}

	public String getFFT_WindowFunction() {
		return FFT_WindowFunction;
	}

	public Object getFFT_WindowFunctionInfo()
	{
		// The choices are built by the same helper that getWindowType reads, so a chosen name can
		// be turned back into an enum.
		PropertyInfo p = new PropertyInfo(new String[] {
			FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.RECTANGULAR),
			FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.BARTLETT),
			FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.BLACKMAN),
			FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.HAMMING),
			FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.HANNING)
		});
		p.setCategory("FFT");
		p.setLabel("FFT Window Function");
		return p;
	}

	public void setFrequencyDisplayUnit(String frequencyDisplayUnit) {
		this.frequencyDisplayUnit = frequencyDisplayUnit;
		// The scale decoder gets the unit, and changeFormat then asks the source to reformat its
		// output.
		scaleDecoder.setFreqDisplayUnit(frequencyDisplayUnit);
		ccsGraphSource.changeFormat();
	}

	public String getFrequencyDisplayUnit() {
		return frequencyDisplayUnit;
	}

	public Object getFrequencyDisplayUnitInfo()
	{
		PropertyInfo p = new PropertyInfo(new String[] {
			"Hz",
			"KHz",
			"MHz"
		});
		p.setCategory("Display Properties");
		return p;
	}
}
