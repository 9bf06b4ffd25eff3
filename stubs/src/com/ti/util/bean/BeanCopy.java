/*
 * Stand-in for TI's bean copier (com.ti.util.bean): copies every readable and
 * writable property whose value is not null, going on past a setter that throws.
 */
package com.ti.util.bean;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class BeanCopy {

	public static void copy(Object from, Object to) {
		PropertyDescriptor[] props;
		try {
			props = Introspector.getBeanInfo(from.getClass()).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e);
		}
		for (PropertyDescriptor p : props) {
			if (p.getReadMethod() == null || p.getWriteMethod() == null)
				continue;
			try {
				Object value = p.getReadMethod().invoke(from);
				if (value != null)
					p.getWriteMethod().invoke(to, value);
			} catch (ReflectiveOperationException | RuntimeException e) {
				// go on with the next property
			}
		}
	}
}
