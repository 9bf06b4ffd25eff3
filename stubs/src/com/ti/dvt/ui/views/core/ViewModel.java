/*
 * Stand-in for TI's DVT view model (com.ti.dvt.ui.views.core): the views of a
 * solution and the data model they show.
 */
package com.ti.dvt.ui.views.core;

import com.ti.dvt.datamodel.ui.views.DataModelAdapter;
import com.ti.dvt.ui.views.IViewModel;

import java.util.ArrayList;

public class ViewModel implements IViewModel {

	private final ArrayList<ViewInfo> views = new ArrayList<ViewInfo>();
	private DataModelAdapter adapter;

	public void addViewInfo(ViewInfo viewInfo) {
		views.add(viewInfo);
	}

	public String[] getViewIDs() {
		String[] ids = new String[views.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = views.get(i).getID();
		}
		return ids;
	}

	public ViewInfo getViewInfo(String viewID) {
		for (ViewInfo viewInfo : views) {
			if (viewInfo.getID().equals(viewID)) {
				return viewInfo;
			}
		}
		return null;
	}

	public void setUp(DataModelAdapter adapter) {
		this.adapter = adapter;
	}

	public DataModelAdapter getDataModelAdapter() {
		return adapter;
	}
}
