/*
 * Posted by scheduleRefresh; when run, refreshes the controller unless it became invalid in the
 * meantime.
 */
package unnamed;

class RefreshTask implements Runnable {
	final AdViewController controller;

	RefreshTask(AdViewController dd) {
		controller = dd;
	}

	public void run() {
		if (!controller.isInvalid()) {
			controller.refresh();
		}
	}
}
