/*
 * Stand-in for TI's DVT graph display properties (com.ti.dvt.ui.views.core):
 * one line that a graph plots, by the name of its data field.
 */
package com.ti.dvt.ui.views.core;

public class LineFieldProp {

	private String fieldName = "";

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}
}
