/*
 * Stand-in for TI's DVT data model adapter (com.ti.dvt.datamodel.ui.views):
 * joins a view model to the data model whose data its views show.
 */
package com.ti.dvt.datamodel.ui.views;

import com.ti.dvt.datamodel.core.DataModel;

public class DataModelAdapter {

	private final DataModel dataModel;

	public DataModelAdapter(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	public DataModel getDataModel() {
		return dataModel;
	}
}
