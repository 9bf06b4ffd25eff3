/*
 * Stand-in for TI's DVT view info (com.ti.dvt.ui.views.core): one view of a
 * solution: its ID (id:secondaryId), title and panes, one a page context.
 */
package com.ti.dvt.ui.views.core;

import com.ti.dvt.ui.views.IViewInfo;

import java.beans.PropertyVetoException;
import java.util.ArrayList;

public class ViewInfo implements IViewInfo {

	private final String id;
	private String title;
	private final ArrayList<PaneInfo> paneInfoColl = new ArrayList<PaneInfo>();

	public ViewInfo(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getID() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) throws PropertyVetoException {
		this.title = title;
	}

	public void setTitleField(String title) {
		this.title = title;
	}

	public ArrayList<PaneInfo> getPaneInfoColl() {
		return paneInfoColl;
	}

	public PaneInfo getPaneInfo(int index) {
		return paneInfoColl.get(index);
	}

	public PaneInfo getPaneInfo(String paneID) {
		for (PaneInfo paneInfo : paneInfoColl) {
			if (paneID.equals(paneInfo.getID())) {
				return paneInfo;
			}
		}
		return paneInfoColl.isEmpty() ? null : paneInfoColl.get(0);
	}
}
