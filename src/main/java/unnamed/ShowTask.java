/*
 * Runnable that shows the presenter only if the static canShow check passes at run time.
 */
package unnamed;

import com.baidu.appx.ui.AdPresenter;

/**
 * 显示 任务
 */
public class ShowTask implements Runnable {
	final AdPresenter owner;

	public ShowTask(AdPresenter presenter) {
		owner = presenter;
	}

	public void run() {
		if (AdPresenter.canShow(owner)) {
			AdPresenter.show(owner);
		}
	}
}
