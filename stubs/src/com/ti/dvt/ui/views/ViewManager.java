/*
 * Stand-in for TI's DVT views (com.ti.dvt.ui.views): the same view manager as
 * com.ti.dvt.ui.views.core.ViewManager.
 */
package com.ti.dvt.ui.views;

public class ViewManager extends com.ti.dvt.ui.views.core.ViewManager {
}
