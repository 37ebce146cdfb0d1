/*
 * Holds the RequestSlot attempts for one placement id, plus the request they are built from, an
 * index and a finished flag; a null source or id is rejected.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Manages a dynamic set of requests for the same business-case.
 */
@Keep2
final class PlacementState {

	final int index;
	final String placementId;
	final LinkedList<RequestSlot> attempts;
	boolean finished;
	AdRequest2 source;

	PlacementState(AdRequest2 source, String placementId, int index) {
		if (source == null) {
			throw new NullPointerException("null reference");
		}
		if (placementId == null) {
			throw new NullPointerException("null reference");
		}
		this.attempts = new LinkedList();
		this.source = source;
		this.placementId = placementId;
		this.index = index;
	}

	/**
	 * Counts slots whose started flag is set; loaded is not checked.
	 */
	final int countLoaded() {
		int count = 0;
		for (RequestSlot request : this.attempts) {
			if (request.started) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Calls start on each slot, so unstarted ones begin loading; counts only those this call
	 * started.
	 */
	final int countStarted() {
		int count = 0;
		Iterator it = this.attempts.iterator();
		while (it.hasNext()) {
			if (((RequestSlot) it.next()).start()) {
				count++;
			}
		}
		return count;
	}
}
