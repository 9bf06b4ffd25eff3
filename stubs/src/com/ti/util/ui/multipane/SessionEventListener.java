/*
 * Stand-in for TI's multi-session support (com.ti.util.ui.multipane): what a
 * feature is told when a debug context is added or a CPU connects or
 * disconnects.
 */
package com.ti.util.ui.multipane;

import com.ti.dvt.datamodel.solution.Solution;

import java.util.ArrayList;

public interface SessionEventListener {

	enum SessionEventType { NEW_CONTEXT, CPU_CONNECTED, CPU_DISCONNECTED }

	class SessionEvent {
		public final SessionEventType type;
		public final ArrayList<Solution> applicableSolutions;
		public final String applicableContext;

		public SessionEvent(SessionEventType type, ArrayList<Solution> applicableSolutions, String applicableContext) {
			this.type = type;
			this.applicableSolutions = applicableSolutions;
			this.applicableContext = applicableContext;
		}
	}

	void onEvent(SessionEvent event);
}
