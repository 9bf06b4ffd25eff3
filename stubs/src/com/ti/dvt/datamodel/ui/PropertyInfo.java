/*
 * Stand-in for TI's DVT property info (com.ti.dvt.datamodel.ui): how the
 * property sheet shows a bean property: category, label, choices and flags.
 * A flag with the value 4 set hides the property (7 EXCLUDED_PROPERTY, 6);
 * another non-zero flag (3) marks a property that shows or hides others: the
 * sheet re-reads every property after a property is set.
 */
package com.ti.dvt.datamodel.ui;

public class PropertyInfo {

	private final int flags;
	private final String[] choices;
	private String category;
	private String label;

	public PropertyInfo() {
		this(0, null);
	}

	public PropertyInfo(int flags) {
		this(flags, null);
	}

	public PropertyInfo(String[] choices) {
		this(0, choices);
	}

	private PropertyInfo(int flags, String[] choices) {
		this.flags = flags;
		this.choices = choices;
	}

	public int getFlags() { return flags; }
	public String[] getChoices() { return choices; }
	public void setCategory(String category) { this.category = category; }
	public String getCategory() { return category; }
	public void setLabel(String label) { this.label = label; }
	public String getLabel() { return label; }
}
