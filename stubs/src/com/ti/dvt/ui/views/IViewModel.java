/*
 * Stand-in for TI's DVT views (com.ti.dvt.ui.views): the views of a solution.
 */
package com.ti.dvt.ui.views;

import com.ti.dvt.datamodel.ui.views.DataModelAdapter;

public interface IViewModel {
	String[] getViewIDs();

	IViewInfo getViewInfo(String viewID);

	void setUp(DataModelAdapter adapter);
}
