/*
 * Links the FFT waterfall graph's user-facing properties to its data pipeline: the graph source,
 * the FFT decoder, the scale decoder, the circular buffer and the AreaProp of the first view pane.
 * The constructor finds the decoder, shares the graph type string with the pipeline and finds the
 * view pane. updatePropertiesFromSource copies current values back from those objects. Setters
 * push each change the other way, and many end in changeInKeyProperties, which resizes the buffer
 * and x-axis span from frame size, frame count and signal type. Each *Info method returns a
 * PropertyInfo with a category and any choices, or EXCLUDED_PROPERTY to hide the property for the
 * current signal type and data layout.
 */
package com.ti.dvt.graph.visualization.properties;

import com.ti.dvt.datamodel.ccsgraphs.FFTCCSGraphDecoder;
import com.ti.dvt.datamodel.ccsgraphs.IGraphEnums;
import com.ti.dvt.datamodel.solution.Solution;
import com.ti.dvt.datamodel.ui.PropertyInfo;
import com.ti.dvt.ideadapter.IDECPU;
import com.ti.dvt.ui.views.core.AreaProp;
import com.ti.dvt.ui.views.core.LineFieldProp;
import com.ti.dvt.util.SolutionHelper;
import com.ti.util.math.FFTWindowingHelper;

import java.math.BigInteger;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * This class has all the advanced properties for the FFTWaterfall graph and
 * the abstracted ones which are exposed to the user
 */
public class FFTWaterfallGraphProperties extends IGraphProperties {

    private static final long serialVersionUID = 1702805089596960704L;
    /**
     * Default unit; it is one of the three choices offered by getFrequencyDisplayUnitInfo.
     */
    private String freqDisplayUnit = "Hz";
    private boolean interleavedDataSources = true;
    private String startAddressRealData = "0x01000000"; //$NON-NLS-1$
    private String startAddressImaginaryData = "0x01000000"; //$NON-NLS-1$
    /**
     * Display value tied to the pane's Y range end by end = maxY * 100 / waterfallheight; the
     * defaults 5000 and 50 correspond to an end of 10000.
     */
    private int maxY = 5000;
    private int waterfallheight = 50;
    /**
     * Number of FFT frames kept in the waterfall; it multiplies the circular buffer size in
     * changeInKeyProperties.
     */
    private int waterfallframes = 10;
    private String sigtype = FFT_SIGNAL_REAL;
    /**
     * The order and frame size defaults agree with the rule used in setFFT_Order, frame size =
     * 2^order (2^4 = 16).
     */
    protected int FFT_Order = 4;
    protected int FFT_FrameSize = 16;
    protected String FFT_WindowFunction = FFTWindowingHelper
            .getWindowTypeName(FFTWindowingHelper.WindowFunction.RECTANGULAR);

    /**
     * Constructor
     *
     * @param sol
     *            Solution containing this graph
     */
    public FFTWaterfallGraphProperties(Solution sol) {
        // The FFT_WATERFALL ordinal is passed up so the base class is set up for this graph type.
        super(sol, IGraphEnums.GraphType.FFT_WATERFALL.ordinal());

        if (model != null) {
            // The decoder is found by name and cast, so the model must contain an
            // FFTCCSGraphDecoder under that name; the other setters below depend on this cast.
            ccsGraphDecoder = (FFTCCSGraphDecoder) model
                    .findProcessorByName("FFTCCSGraphDecoder"); //$NON-NLS-1$
            // set graph type as fft waterfall
            String graphType = graph_name[IGraphEnums.GraphType.FFT_WATERFALL.ordinal()];
            // The same graph type string goes to the source, the FFT decoder and the scale decoder
            // so all three stages agree on the graph kind.
            ccsGraphSource.setGraphType(graphType);
            ((FFTCCSGraphDecoder) ccsGraphDecoder).setGraphType(graphType);
            scaleDecoder.setGraphType(graphType);
        }
        
            /*
             * Get MainViewID for FFT graph type from View IDs
             */
            for (String viewID : viewIDs) {
                // Every matching ID is assigned in turn, so if several match, the last one in
                // viewIDs wins.
                if (viewID
                        .startsWith("com.ti.dvt.ui.views.area:FFTWaterfall")) { //$NON-NLS-1$
                    mainViewID1 = viewID;
                }
            }

            /*
             * mainViewID and target graph for FFT graph type from Solutions's
             * view model IDs
             */
            for (String viewID : targetSolution.getViewModel().getViewIDs()) {
                // Same prefix match against the solution's own view model; again the last match is
                // the target view.
                if (viewID
                        .startsWith("com.ti.dvt.ui.views.area:FFTWaterfall")) { //$NON-NLS-1$
                    setTargetView1(viewID);
                }
            }

            /*
             * AreaProp for properties for the first graph pane
             */
            Object viewProperties = graphSolution
                    .getViewModel().getViewInfo(mainViewID1).getPaneInfo(0)
                    .getProperties();
            // Only an AreaProp pane is kept as graph1Properties. It is switched to refresh on data
            // updates instead of on a timer. Later casts to AreaProp assume this branch ran.
            if (viewProperties != null && viewProperties instanceof AreaProp) {
                graph1Properties = (AreaProp) viewProperties;
                ((AreaProp) graph1Properties).setRefreshOnUpdate(true);
                ((AreaProp) graph1Properties).setRefreshOnTimer(false);
            }
        }

    @Override
    public void updatePropertiesFromSource() {
        // Any exception is only printed, so fields read before the failure are updated and the
        // later ones keep their old values.
        try {
            acquisitionBufferSize = ccsGraphSource.getBlockSize1();
            dspDataType = ccsGraphSource.getDspDataType();
            indexIncrement = ccsGraphSource.getIndexIncrement();
            interleavedDataSources = ccsGraphSource.getInterleavedData();
            q_Value = ccsGraphDecoder.getQValue();
            samplingRateHz = scaleDecoder.getSamplingRate();
            sigtype = ccsGraphSource.getSignalType();
            startAddressRealData = ccsGraphSource.getStartAddress1Expr();
            startAddressImaginaryData = ccsGraphSource.getStartAddress2Expr();

            // The one-element array is the out parameter for the evaluated address. Only a status
            // of 0 lets the result be used.
            BigInteger[] xResult = new BigInteger[1];
            StringBuffer sSymbolResult = new StringBuffer();
            // Now check if start Address is valid and init our data
            // source if it is good
            IDECPU idecpu = SolutionHelper.getCpu();
            int status = idecpu.evaluate2(startAddressRealData, xResult,
                    sSymbolResult);
            if (status == 0) {
                ccsGraphSource.setStartAddressX1(xResult[0]);
            }
            // The slot is cleared before the second evaluation so the real-data address cannot be
            // left in it and handed to setStartAddressX2.
            xResult[0] = null;
            status = idecpu.evaluate2(startAddressImaginaryData, xResult,
                    sSymbolResult);
            if (status == 0) {
                ccsGraphSource.setStartAddressX2(xResult[0]);
            }
            axisDisplay = graph1Properties.getAxesProps().get(0)
                    .getXAxis().getVisible();
            String graphGridStyle = graph1Properties.getAxesProps()
                    .get(0).getXAxis().getShowGridLines();

            // Maps the x-axis grid text to a constant: "None" gives NO_GRID, "Minor" gives
            // MINOR_GRID, and any other text gives MAJOR_GRID.
            if (graphGridStyle.compareTo("None") == 0) {
                gridStyle = NO_GRID;
            } else {
                if (graphGridStyle.compareTo("Minor") == 0)
                    gridStyle = MINOR_GRID;
                else
                    gridStyle = MAJOR_GRID;
            }
            String graphScale = graph1Properties.getAxesProps()
                    .get(0).getYAxis().getScale();
            // Only the exact text "Linear" picks LINEAR_SCALE; every other y-axis scale is treated
            // as logarithmic.
            if (graphScale.compareTo("Linear") == 0) {
                magnitudeDisplayScale = LINEAR_SCALE;
            } else
                magnitudeDisplayScale = LOGARITHMIC_SCALE;

            freqDisplayUnit = scaleDecoder.getFreqDisplayUnit();
            waterfallheight = ((AreaProp) graph1Properties)
                    .getWaterfallHeight();
            // Inverse of the formula in setMaxY. For example, a Y range end of 10000 and a height
            // of 50 give 10000 / 100 * 50 = 5000, truncated to int.
            maxY = (int) (((AreaProp) graph1Properties).getYRange().getEnd()
                    / 100 * waterfallheight);
            FFT_FrameSize = ((FFTCCSGraphDecoder) ccsGraphDecoder)
                    .getFftFrameSize();
            FFT_Order = ((FFTCCSGraphDecoder) ccsGraphDecoder).getFftOrder();
            FFT_WindowFunction = FFTWindowingHelper
                    .getWindowTypeName(((FFTCCSGraphDecoder) ccsGraphDecoder)
                            .getWindowingFuction());
            waterfallframes = ((AreaProp) graph1Properties).getWaterfallFrames();
            // Run last, after frame size, order and frame count are read, so buffer sizes and x
            // span match the values just loaded.
            changeInKeyProperties();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Graph wide properties

    public void setSignalType(String sigtype) {
        // The signal type is pushed to the pane, the source and the decoder. Then the first line
        // field under the Y-Axis "Number of lines to plot" descriptor gets the field name "Data".
        this.sigtype = sigtype;
        // Set Signal type in Source and Graph
        ((AreaProp) graph1Properties).setSignalType(sigtype);
        ccsGraphSource.setSignalType(sigtype);
        // Find the "Number of lines to plot" child property from the
        // Y-axis property source and define its property further
        IPropertyDescriptor[] descriptors = ((AreaProp) graph1Properties)
                .getPropertyDescriptors();
        Object field = null;
        for (int i = 0; i < descriptors.length; i++) {
            if (descriptors[i].getCategory().equals("Y-Axis") //$NON-NLS-1$
                    && descriptors[i].getDisplayName().equals(
                            "Number of lines to plot")) { //$NON-NLS-1$
                // Source has been found. Now get the properties from
                // it
                field = descriptors[i].getId();
                // That descriptor's ID is itself a property source, so its child descriptors
                // replace the array. The break stops the loop from going on over the child array.
                descriptors = ((IPropertySource) field)
                        .getPropertyDescriptors();
                // Set properties
                field = descriptors[0].getId();
                break;
            }
        }
        ((FFTCCSGraphDecoder) ccsGraphDecoder).setSignalType(sigtype);        
        ((LineFieldProp) field).setFieldName("Data"); //$NON-NLS-1$
        changeInKeyProperties();        
    }
    
    public String getSignalType() {
        return sigtype;
    }    

    /**
     * Offers the real and complex choices under Data Properties.
     */
    public Object getSignalTypeInfo() {
        PropertyInfo p = new PropertyInfo(new String[] { FFT_SIGNAL_REAL,
                FFT_SIGNAL_COMPLEX });
        p.setCategory("Data Properties"); //$NON-NLS-1$
        return p;
    }

    /**
     * The unit is set on the scale decoder first, so changeInKeyProperties reads the decoder's x
     * scale factor after the change. The source then reformats its output.
     */
    public void setFrequencyDisplayUnit(String freqDisplayUnit) {
        this.freqDisplayUnit = freqDisplayUnit;
        // Set frequency unit for the decoder and source
        scaleDecoder.setFreqDisplayUnit(freqDisplayUnit);
        changeInKeyProperties();
        ccsGraphSource.changeFormat();
    }

    public String getFrequencyDisplayUnit() {
        return freqDisplayUnit;
    }

    public Object getFrequencyDisplayUnitInfo() {
        PropertyInfo p = new PropertyInfo(new String[] { "Hz", "KHz", "MHz" });
        p.setCategory("Display Properties"); //$NON-NLS-1$
        return p;
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * Stores maxY and rescales the pane's Y range. For example, maxY 5000 with height 50 gives
     * 5000 * 100 / 50 = 10000. The buffer is not resized here.
     */
    public void setMaxY(int maxY) {
        this.maxY = maxY;
        ((AreaProp) graph1Properties).getYRange().setEnd(
                maxY * (double) 100 / waterfallheight);
    }

    public Object getMaxYInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("Display Properties"); //$NON-NLS-1$
        return p;
    }
    
    public int getWaterfallHeight() {
        return waterfallheight;
    }

    /**
     * maxY is held fixed while the height changes, so the Y range end is recomputed. For example,
     * maxY 5000 with height 25 gives 20000.
     */
    public void setWaterfallHeight(int waterfallheight) {
        this.waterfallheight = waterfallheight;
        ((AreaProp) graph1Properties)
                .setWaterfallHeight(waterfallheight);
        ((AreaProp) graph1Properties).getYRange().setEnd(
                maxY * (double) 100 / waterfallheight);
    }

    public Object getWaterfallHeightInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("Display Properties"); //$NON-NLS-1$
        return p;
    }
    
    public int getWaterfallFrames() {
        return waterfallframes;
    }

    /**
     * The frame count changes the buffer size, so the buffer is recomputed after the pane is
     * updated.
     */
    public void setWaterfallFrames(int waterfallframes) {
        this.waterfallframes = waterfallframes;
        ((AreaProp) graph1Properties)
                .setWaterfallFrames(waterfallframes);
        changeInKeyProperties();
    }

    public Object getWaterfallFramesInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("FFT"); //$NON-NLS-1$
        return p;
    }

    // Source
    public void setInterleavedDataSources(boolean interleavedDataSources) {
        this.interleavedDataSources = interleavedDataSources;
        ccsGraphSource.setInterleavedData(interleavedDataSources);
        ((FFTCCSGraphDecoder) ccsGraphDecoder)
                .setInterleavedData(interleavedDataSources);
        changeInKeyProperties();
    }

    public boolean isInterleavedDataSources() {
        return interleavedDataSources;
    }

    public Object getInterleavedDataSourcesInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("Data Properties"); //$NON-NLS-1$
        return p;
    }

    /**
     * The index increment is hidden whenever the data is interleaved and shown under Data
     * Properties otherwise.
     */
    @Override
    public Object getIndexIncrementInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("Data Properties"); //$NON-NLS-1$
        if (isInterleavedDataSources()) {
            return EXCLUDED_PROPERTY;
        }
        return p;
    }        

    // Data Properties for same data source
    public void setStartAddress(String startAddress) {
        // Writes the real-data field and the source's first address expression;
        // setStartAddressRealData does the same with a different warning text.
        this.startAddressRealData = startAddress;
        //  Now check if Address/expression is valid and init our
        // data source if it is good
        BigInteger[] xResult = new BigInteger[1];
        StringBuffer sSymbolResult = new StringBuffer();
        IDECPU idecpu = SolutionHelper.getCpu();
        int status = idecpu.evaluate2(startAddressRealData, xResult,sSymbolResult);
        // The expression is stored on both paths, so the user's text is kept even when it cannot
        // be evaluated; only a good evaluation updates the numeric address.
        if (status == 0) {
            ccsGraphSource.setStartAddress1Expr(startAddress);
            ccsGraphSource.setStartAddressX1(xResult[0]);
        } else {
            // Problem with start Address
            ccsGraphSource.setStartAddress1Expr(startAddress);
            // The warning uses the current display's active shell, so this setter must run on the
            // UI thread.
            MessageDialog
                    .openWarning(
                            Display.getCurrent()
                                    .getActiveShell(),
                            "CCS Graphs", //$NON-NLS-1$
                            "Start Address: Cannot evaluate address/expression"); //$NON-NLS-1$

        }
    }

    public String getStartAddress() {
        return startAddressRealData;
    }

    public Object getStartAddressInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("Data Properties"); //$NON-NLS-1$
        // Shown only when one address holds all the data: real non-interleaved, or complex
        // interleaved.
        if ((sigtype.equals(FFT_SIGNAL_REAL) && !interleavedDataSources)
                || (sigtype.equals(FFT_SIGNAL_COMPLEX) && interleavedDataSources)) {
            return p;
        }
        return EXCLUDED_PROPERTY;
    }

    // Data Properties for real data source
    public void setStartAddressRealData(String startAddressRealData) {
        this.startAddressRealData = startAddressRealData;
        //  Now check if expression is valid and init our
        // data source if it is good
        BigInteger[] xResult = new BigInteger[1];
        StringBuffer sSymbolResult = new StringBuffer();
        IDECPU idecpu = SolutionHelper.getCpu();
        int status = idecpu.evaluate2(startAddressRealData, xResult,
                sSymbolResult);
        if (status == 0) {
            ccsGraphSource.setStartAddress1Expr(startAddressRealData);
            ccsGraphSource.setStartAddressX1(xResult[0]);
        } else {
            // Problem with Address/Expression
            ccsGraphSource.setStartAddress1Expr(startAddressRealData);
            MessageDialog
                    .openWarning(
                            Display.getCurrent()
                                    .getActiveShell(),
                            "CCS Graphs", //$NON-NLS-1$
                            "Start Address Real Data: Cannot evaluate address/expression"); //$NON-NLS-1$
        }
    }
    
    public String getStartAddressRealData() {
        return startAddressRealData;
    }

    public Object getStartAddressRealDataInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("Data Properties"); //$NON-NLS-1$
        // Shown only for complex data held in separate real and imaginary buffers.
        if (sigtype.equals(FFT_SIGNAL_COMPLEX) && !interleavedDataSources) {
            return p;
        }
        return EXCLUDED_PROPERTY;
    }
    
    // Data Properties for imaginary data source
    public void setStartAddressImaginaryData(String startAddressImaginaryData) {
        this.startAddressImaginaryData = startAddressImaginaryData;
        //  Now check if expression is valid and init our
        // data source if it is good
        BigInteger[] xResult = new BigInteger[1];
        StringBuffer sSymbolResult = new StringBuffer();
        IDECPU idecpu = SolutionHelper.getCpu();
        int status = idecpu.evaluate2(startAddressImaginaryData, xResult,
                sSymbolResult);
        // On success the second address expression and the numeric address are both set; on
        // failure only the expression is stored and a warning is shown.
        if (status == 0) {
            ccsGraphSource.setStartAddress2Expr(startAddressImaginaryData);
            ccsGraphSource.setStartAddressX2(xResult[0]);
        } else {
            // Problem with Address/Expression
            ccsGraphSource.setStartAddress2Expr(startAddressImaginaryData);
            MessageDialog
                    .openWarning(
                            Display.getCurrent()
                                    .getActiveShell(),
                            "CCS Graphs", //$NON-NLS-1$
                            "Start Address Imaginary Data: Cannot evaluate address/expression"); //$NON-NLS-1$
        }
    }
    
    public String getStartAddressImaginaryData() {
        return startAddressImaginaryData;
    }

    public Object getStartAddressImaginaryDataInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("Data Properties"); //$NON-NLS-1$
        // Same rule as the real-data address: visible only for complex, non-interleaved data.
        if (interleavedDataSources || !sigtype.equals(FFT_SIGNAL_COMPLEX)) {
            return EXCLUDED_PROPERTY;
        }
        return p;
    }

    // FFT properties
    public void setFFT_Order(int fftOrder) {
        // For example, order 4 gives a frame size of 16. The buffer is resized through
        // setFFT_FrameSize before the decoder receives the new order and frame size. Calling
        // setFFT_FrameSize alone does not update the decoder.
        FFT_Order = fftOrder;
        // Frame size is 2 to the power of the order
        setFFT_FrameSize((int) Math.pow(2, FFT_Order));
        ((FFTCCSGraphDecoder) ccsGraphDecoder).setFftOrder(FFT_Order);
        ((FFTCCSGraphDecoder) ccsGraphDecoder).setFftFrameSize(FFT_FrameSize);
    }

    public int getFFT_Order() {
        return FFT_Order;
    }

    public Object getFFT_OrderInfo() {
        PropertyInfo p = new PropertyInfo();
        p.setCategory("FFT"); //$NON-NLS-1$
        p.setLabel("FFT Order");
        return p;
    }

    public void setFFT_FrameSize(int fftFrameSize) {
        // Only the local frame size and the buffer/span are updated here.
        FFT_FrameSize = fftFrameSize;
        changeInKeyProperties();
    }

    public int getFFT_FrameSize() {
        return FFT_FrameSize;
    }

    public Object getFFT_FrameSizeInfo() {
        PropertyInfo p = new PropertyInfo(6);
        p.setCategory("FFT"); //$NON-NLS-1$
        p.setLabel("FFT Frame Size");
        return p;
    }

    public void setFFT_WindowFunction(String fftWindowFunction) {
        // The display name is turned back into the decoder's window enum by FFTWindowingHelper,
        // matching one of the five names offered below.
        FFT_WindowFunction = fftWindowFunction;
        ((FFTCCSGraphDecoder) ccsGraphDecoder)
                .setWindowingFuction(FFTWindowingHelper
                        .getWindowType(fftWindowFunction));
    }

    public String getFFT_WindowFunction() {
        return FFT_WindowFunction;
    }

    public Object getFFT_WindowFunctionInfo() {
        PropertyInfo p = new PropertyInfo(new String[] {
                FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.RECTANGULAR),
                FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.BARTLETT),
                FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.BLACKMAN),
                FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.HAMMING),
                FFTWindowingHelper.getWindowTypeName(FFTWindowingHelper.WindowFunction.HANNING) });
        p.setCategory("FFT"); //$NON-NLS-1$
        p.setLabel("FFT Window Function");
        return p;
    }

    /*
     * Resize the circular buffer, the graph frame size and the x-axis span
     * to match the current frame size, frame count and signal type
     */
    public void changeInKeyProperties() {
        // The x span is in scaled units: the frame length multiplied by the scale decoder's x
        // scale factor.
        double scalefactor = scaleDecoder.getXScalefactor();
        if (getSignalType().equals(FFT_SIGNAL_COMPLEX)) {
            if (interleavedDataSources) {
                // Complex interleaved: frames times half the frame size. For example, 10 frames
                // and N = 16 give 80 records.
                circularBuffer.setSize(waterfallframes * FFT_FrameSize / 2);
                circularBuffer.setRecordsPerBlock(waterfallframes * FFT_FrameSize / 2);
            } else {
                // Complex with separate buffers: twice frames times frame size. For example, 10
                // frames and N = 16 give 320 records.
                circularBuffer.setSize(2 * waterfallframes * FFT_FrameSize);
                circularBuffer.setRecordsPerBlock(2 * waterfallframes * FFT_FrameSize);
            }
            ((AreaProp) graph1Properties).setFrameSize(FFT_FrameSize);
            // The span is N * scale - 1 but never below 1. For example, N = 16 and scale 1 give
            // 15, while scale 0.1 gives 0.6, which is raised to 1.
            if (FFT_FrameSize * scalefactor - 1 < 1) {
                ((AreaProp) graph1Properties).getXRange().setSpan(1);
            } else {
                ((AreaProp) graph1Properties).getXRange().setSpan(
                        FFT_FrameSize * scalefactor - 1);
            }
        } else {
            // Real signals use half the frame size, with integer division. For example, N = 16 and
            // 10 frames give a buffer of 80 and a pane frame size of 8.
            int size = FFT_FrameSize / 2;
            circularBuffer.setSize(waterfallframes * size);
            circularBuffer.setRecordsPerBlock(waterfallframes * size);
            ((AreaProp) graph1Properties).setFrameSize(FFT_FrameSize / 2);
            // Same clamp on the real half-frame span. For example, 8 * 1 - 1 = 7, while 8 * 0.1 -
            // 1 = -0.2 becomes 1.
            if (FFT_FrameSize / 2 * scalefactor - 1 < 1) {
                ((AreaProp) graph1Properties).getXRange().setSpan(1);
            } else {
                ((AreaProp) graph1Properties).getXRange().setSpan(
                        FFT_FrameSize / 2 * scalefactor - 1);
            }
        }
    }

    @Override
    public Object getDataPlotStyleInfo() {
        // The data plot style is always hidden for this graph.
        return EXCLUDED_PROPERTY;
    }

    @Override
    public ArrayList<String> getGraphNames() {
        // Returns null and gives no graph names.
        return null;
    }

    @Override
    public int getGraphCount() {
        // The waterfall has a single pane, graph1Properties.
        return 1;
    }

}
