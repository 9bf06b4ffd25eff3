/*
 * Stand-in for TI's DVT views (com.ti.dvt.ui.views): one view of a solution
 * with its panes, one a page context.
 */
package com.ti.dvt.ui.views;

import com.ti.dvt.ui.views.core.PaneInfo;

public interface IViewInfo {
	PaneInfo getPaneInfo(String paneID);

	PaneInfo getPaneInfo(int index);
}
