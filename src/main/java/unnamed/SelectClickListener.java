/*
 * Tapping the already selected item calls reselectListener. Tapping another item shows its state
 * overlay, calls selectListener, hides the previous selection's overlay and records the tapped
 * view as the adapter's selection.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class SelectClickListener implements OnClickListener {
	final EffectSelectAdapter owner;

	SelectClickListener(EffectSelectAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View view) {
		View maskContainer = view.findViewById(R.id.effect_state_parent);
		if (maskContainer.getVisibility() == View.VISIBLE) {
			if (owner.reselectListener != null)
				owner.reselectListener.onClick(view);
		} else {
			maskContainer.setVisibility(View.VISIBLE);
			if (owner.selectListener != null)
				owner.selectListener.onClick(view);

			if (owner.selectedView != null) {
				owner.selectedView.findViewById(R.id.effect_state_parent).setVisibility(View.INVISIBLE);
			}
			owner.selectedView = view;
		}

	}
}
