/*
 * Stand-in for TI's multi-page view (com.ti.dvt.ui.multipageview): a view with
 * one page a page context (CPU name) and a default page with a message.
 */
package com.ti.dvt.ui.multipageview;

import java.util.ArrayList;

import org.eclipse.ui.part.ViewPart;

public abstract class MultiPageView extends ViewPart {

	/** Told the page context of the page shown after a switch. */
	public interface PaneSwitchingEventListener {
		void onEvent(String pageContext);
	}

	private final ArrayList<PaneSwitchingEventListener> switchingListeners = new ArrayList<PaneSwitchingEventListener>();

	public void addPaneSwitchingEventListener(PaneSwitchingEventListener listener) {
		switchingListeners.add(listener);
	}

	protected void firePaneSwitched(String pageContext) {
		for (PaneSwitchingEventListener listener : switchingListeners.toArray(new PaneSwitchingEventListener[0])) {
			listener.onEvent(pageContext);
		}
	}
}
