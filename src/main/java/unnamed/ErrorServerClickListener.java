/*
 * Calls SquareNearByFragment.accessLoadData with 0 and true on any tap, exactly as
 * ErrorNetworkClickListener does, so server and network failures retry the same way.
 */
package unnamed;

import android.view.View;

import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * A tap on the server error view loads the list again.
 */
public class ErrorServerClickListener implements View.OnClickListener {
    final SquareNearByFragment fragment;

    public ErrorServerClickListener(SquareNearByFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SquareNearByFragment.accessLoadData(fragment, 0, true);
    }
}
