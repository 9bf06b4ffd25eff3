/*
 * Stand-in for TI's DVT bean property source (com.ti.dvt.datamodel.ui): makes
 * a bean editable in Eclipse's PropertySheetPage, one property a getter/setter
 * pair, described by the bean's getXInfo() PropertyInfo.
 */
package com.ti.dvt.datamodel.ui;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

public class SocratesProperties implements IPropertySource {

	private final Object bean;

	public SocratesProperties(Object bean) {
		this.bean = bean;
	}

	public Object getEditableValue() {
		return bean;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[0]; // TODO
	}

	public Object getPropertyValue(Object id) {
		return null; // TODO
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
		// TODO
	}
}
