/*
 * Stand-in for TI's DVT graph display properties (com.ti.dvt.ui.views.core).
 */
package com.ti.dvt.ui.views.core;

import java.util.List;

public interface ILineBaseProp {
	List<AxesProp> getAxesProps();
}
