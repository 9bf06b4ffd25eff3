/*
 * Stand-in for TI's DVT area (waterfall) graph properties
 * (com.ti.dvt.ui.views.core). As a property source it offers, under "Y-Axis",
 * "Number of lines to plot": a property source whose first property is the
 * plotted line (LineFieldProp).
 */
package com.ti.dvt.ui.views.core;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class AreaProp extends LineBaseProp implements IPropertySource {

	private int frameSize = 16;
	private String signalType = "Real";
	private int waterfallFrames = 10;
	private int waterfallHeight = 50;
	private final LineFieldProp line = new LineFieldProp();

	public void setFrameSize(int frameSize) { this.frameSize = frameSize; }
	public void setSignalType(String signalType) { this.signalType = signalType; }
	public void setWaterfallFrames(int frames) { this.waterfallFrames = frames; }
	public int getWaterfallFrames() { return waterfallFrames; }
	public void setWaterfallHeight(int height) { this.waterfallHeight = height; }
	public int getWaterfallHeight() { return waterfallHeight; }

	/** The property source of "Number of lines to plot". */
	private final IPropertySource lines = new IPropertySource() {
		public Object getEditableValue() { return this; }
		public IPropertyDescriptor[] getPropertyDescriptors() {
			return new IPropertyDescriptor[] { new PropertyDescriptor(line, "Line 1") };
		}
		public Object getPropertyValue(Object id) { return line.getFieldName(); }
		public boolean isPropertySet(Object id) { return false; }
		public void resetPropertyValue(Object id) { }
		public void setPropertyValue(Object id, Object value) { line.setFieldName((String) value); }
	};

	public Object getEditableValue() {
		return this;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor descriptor = new PropertyDescriptor(lines, "Number of lines to plot");
		descriptor.setCategory("Y-Axis");
		return new IPropertyDescriptor[] { descriptor };
	}

	public Object getPropertyValue(Object id) {
		return id == lines ? "1" : null;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
	}
}
