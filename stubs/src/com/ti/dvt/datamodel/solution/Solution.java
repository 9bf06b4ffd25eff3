/*
 * Stand-in for TI's DVT solution (com.ti.dvt.datamodel.solution): a graph
 * opened from a .sol file: its data model and its view model.
 */
package com.ti.dvt.datamodel.solution;

import com.ti.dvt.datamodel.core.DataModel;
import com.ti.dvt.datamodel.core.IDataProcessor;
import com.ti.dvt.ui.views.core.AreaProp;
import com.ti.dvt.ui.views.core.PaneInfo;
import com.ti.dvt.ui.views.core.ViewInfo;
import com.ti.dvt.ui.views.core.ViewModel;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.lang.invoke.MethodType;
import java.math.BigInteger;
import java.util.ArrayList;

public class Solution {

	private String absoluteName;
	private final DataModel dataModel;
	private final ViewModel viewModel;

	Solution(String absoluteName, DataModel dataModel, ViewModel viewModel) {
		this.absoluteName = absoluteName;
		this.dataModel = dataModel;
		this.viewModel = viewModel;
	}

	/** The file's base name. */
	public String getName() {
		return new java.io.File(absoluteName).getName();
	}

	/** The file's path without ".sol". */
	public String getAbsoluteName() {
		return absoluteName;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

	public ViewModel getViewModel() {
		return viewModel;
	}

	/** Moves the solution's file into the folder. */
	public void setPath(String dir) {
		absoluteName = new java.io.File(dir, getName()).getPath();
	}

	/**
	 * Writes the solution's file as SolutionManager.openSolution reads it: each
	 * processor followed by its settings, then each view with its own pane.
	 */
	public void save() throws FileNotFoundException {
		PrintWriter out = new PrintWriter(absoluteName + ".sol");
		for (IDataProcessor processor : dataModel.getProcessors()) {
			out.println("processor=" + processor.getName());
			for (PropertyDescriptor setting : settings(processor)) {
				try {
					Object value = setting.getReadMethod().invoke(processor);
					if (value != null) {
						out.println(processor.getName() + "." + setting.getName() + "="
								+ (value instanceof Enum<?> e ? e.name() : value));
					}
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
		for (String id : viewModel.getViewIDs()) {
			ViewInfo viewInfo = viewModel.getViewInfo(id);
			PaneInfo paneInfo = viewInfo.getPaneInfo(id);
			out.println("view=" + id + "|" + (paneInfo.getProperties() instanceof AreaProp ? "area" : "line") + "|"
					+ paneInfo.getChannel() + "|" + paneInfo.getPageContext() + "|" + viewInfo.getTitle());
		}
		out.close();
	}

	/** Clears its data and views. */
	public void reset() {
		dataModel.reset();
	}

	/** The readable and writable properties of a processor that a .sol file keeps: primitives, strings, enums, big integers. */
	static ArrayList<PropertyDescriptor> settings(Object processor) {
		ArrayList<PropertyDescriptor> settings = new ArrayList<PropertyDescriptor>();
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(processor.getClass()).getPropertyDescriptors()) {
				Class<?> type = property.getPropertyType();
				if (property.getReadMethod() != null && property.getWriteMethod() != null && type != null
						&& (type.isPrimitive() || type.isEnum() || type == String.class || type == BigInteger.class)) {
					settings.add(property);
				}
			}
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		return settings;
	}

	/** The value of a setting written as text. */
	static Object parse(Class<?> type, String text) throws ReflectiveOperationException {
		if (type == String.class) {
			return text;
		}
		if (type == BigInteger.class) {
			return new BigInteger(text);
		}
		Class<?> valueClass = MethodType.methodType(type).wrap().returnType();
		return valueClass.getMethod("valueOf", String.class).invoke(null, text);
	}
}
