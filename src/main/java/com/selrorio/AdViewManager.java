package com.selrorio;

import com.selrorio.obj.Ration;

import java.util.Iterator;
import java.util.List;

/** The rations of an AdViewLayout in priority order, and which is to be tried next. */
public class AdViewManager {
	private final List<Ration> rations;
	private Iterator<Ration> rollover;
	private Ration current;

	public AdViewManager(List<Ration> rations) {
		this.rations = rations;
		resetRollover_pri();
	}

	/** The next ration to try, or null when all have been tried. */
	public Ration getRollover_pri() {
		current = rollover.hasNext() ? rollover.next() : null;
		return current;
	}

	/** Starts the rollover again after the ration tried last, so that one is not tried again. */
	public void resetRollover_pri() {
		rollover = rations.subList(rations.indexOf(current) + 1, rations.size()).iterator();
	}
}
