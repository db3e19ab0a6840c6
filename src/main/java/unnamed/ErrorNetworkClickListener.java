/*
 * Calls SquareNearByFragment.accessLoadData with 0 and true on any tap. ErrorServerClickListener
 * makes the same call.
 */
package unnamed;

import android.view.View;

import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * A tap on the network error view loads the list again.
 */
public class ErrorNetworkClickListener implements View.OnClickListener {
    final SquareNearByFragment fragment;

    public ErrorNetworkClickListener(SquareNearByFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SquareNearByFragment.accessLoadData(fragment, 0, true);
    }
}
