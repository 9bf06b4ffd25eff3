/*
 * Stand-in for TI's DVT bean property source (com.ti.dvt.datamodel.ui): makes
 * a bean editable in Eclipse's PropertySheetPage, one property a getter/setter
 * pair, described by the bean's getXInfo() PropertyInfo.
 */
package com.ti.dvt.datamodel.ui;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * Property ids are the bean property names. A choice list or a boolean is a
 * combo (value: Integer index; booleans "true", "false"); anything else is
 * text, parsed back to the property's type (a value that does not parse is
 * ignored). Flags: value 4 set hides the property (7 excluded, 6 FFT Frame
 * Size, set through FFT Order); other flags (3: Use DC Value) mark a property
 * that shows or hides others. Descriptors are rebuilt on each call, and the
 * PropertySheetEntry re-reads every descriptor and value after each set, so
 * the sheet follows without more.
 */
public class SocratesProperties implements IPropertySource {

	private static final String[] BOOLEANS = { "true", "false" };

	private final Object bean;
	private final Map<String, PropertyDescriptor> props = new LinkedHashMap<>();
	private final Map<String, Method> infos = new LinkedHashMap<>();

	public SocratesProperties(Object bean) {
		this.bean = bean;
		try {
			for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
				if (p.getReadMethod() == null || p.getWriteMethod() == null)
					continue;
				try {
					String name = p.getReadMethod().getName().replaceFirst("^(get|is)", "");
					infos.put(p.getName(), bean.getClass().getMethod("get" + name + "Info"));
					props.put(p.getName(), p);
				} catch (NoSuchMethodException e) {
					// not a property of the sheet
				}
			}
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Object getEditableValue() {
		return bean;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		List<IPropertyDescriptor> list = new ArrayList<>();
		for (String id : props.keySet()) {
			PropertyInfo info;
			try {
				info = info(id);
			} catch (IllegalStateException e) {
				continue; // a property whose info cannot be read is not shown
			}
			if ((info.getFlags() & 4) != 0)
				continue;
			String name = info.getLabel() != null ? info.getLabel()
					: infos.get(id).getName().replaceAll("^get|Info$", "").replace('_', ' ').replaceAll("(?<=[a-z0-9])(?=[A-Z])", " ");
			String[] choices = choices(id, info);
			var d = choices != null
					? new ComboBoxPropertyDescriptor(id, name, choices) : new TextPropertyDescriptor(id, name);
			d.setCategory(info.getCategory());
			list.add(d);
		}
		return list.toArray(new IPropertyDescriptor[0]);
	}

	public Object getPropertyValue(Object id) {
		Object value = invoke(props.get(id).getReadMethod());
		String[] choices = choices(id, info(id));
		if (choices == null)
			return value == null ? "" : value.toString();
		return List.of(choices).indexOf(String.valueOf(value));
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
		PropertyDescriptor p = props.get(id);
		Class<?> type = p.getPropertyType();
		String[] choices = choices(id, info(id));
		String s = choices != null ? choices[(Integer) value] : value.toString().trim();
		Object v;
		try {
			v = type == int.class ? Integer.valueOf(s) : type == double.class ? Double.valueOf(s)
					: type == float.class ? Float.valueOf(s) : choices == BOOLEANS ? Boolean.valueOf(s) : s;
		} catch (NumberFormatException e) {
			return;
		}
		invoke(p.getWriteMethod(), v);
	}

	private PropertyInfo info(Object id) {
		return (PropertyInfo) invoke(infos.get(id));
	}

	private String[] choices(Object id, PropertyInfo info) {
		Class<?> type = props.get(id).getPropertyType();
		return type == boolean.class || type == Boolean.class ? BOOLEANS : info.getChoices();
	}

	private Object invoke(Method m, Object... args) {
		try {
			return m.invoke(bean, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
