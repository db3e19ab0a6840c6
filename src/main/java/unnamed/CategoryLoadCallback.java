/*
 * Handles the result of the category request for the home screen. On success it clears both error
 * cells and shows the category and content areas, plus the group matching the current type (1 or
 * 2). It then rebuilds the category buttons from the returned list and gives the same list to the
 * plaza pager. On failure it hides those areas and shows either the network error cell or the
 * server error cell, each wired to a retry listener that calls resetViews on the fragment.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;
import com.jaldavia.shz.adapter.CategoryPagerAdapter;

import java.util.ArrayList;

public class CategoryLoadCallback implements LegacyApiClient.LegacyCallback {
    final HomeFragment fragment;

    public CategoryLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (!fragment.isAdded()) {
            return; // the main screen was left before the categories came
        }
        // Both outcomes clear the plaza-selected flag first; the near and plaza type tabs check
        // that flag before they switch.
        HomeFragment.setPlazaSelected(fragment, false);

        HomeFragment.hideLoading(fragment);
        HomeFragment.getNetworkErrorCell(fragment).setVisibility(View.GONE);
        HomeFragment.getServerErrorCell(fragment).setVisibility(View.GONE);
        fragment.cellCategory.setVisibility(View.VISIBLE);
        fragment.cellContent.setVisibility(View.VISIBLE);
        if (HomeFragment.getCurrentType(fragment) == 1) {
            fragment.typePlazaGroup.setVisibility(View.VISIBLE);
        } else if (HomeFragment.getCurrentType(fragment) == 2) {
            fragment.typeNearGroup.setVisibility(View.VISIBLE);
        }

        // Both containers are emptied, and the row offsets and selection are reset, before
        // addCategoryButtons runs. A repeated load therefore starts from empty containers at x 0
        // and y itemSpacingY, with index -1 meaning no category is selected.
        fragment.cellCategoryContent.removeAllViews();
        fragment.cellExpandCategoryContent.removeAllViews();
        fragment.rowOffsetX = 0;
        fragment.rowOffsetY = fragment.itemSpacingY;
        fragment.selectedCategoryIndex = -1;
        HomeFragment.addCategoryButtons(fragment, (ArrayList) data);

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(
                fragment.getFragmentManager(),
                (ArrayList) data);
        fragment.plazaViewPagerServices.setAdapter(adapter);
    }

    @Override
    public void onError(ApiException error) {
        HomeFragment.setPlazaSelected(fragment, false);

        HomeFragment.hideLoading(fragment);
        fragment.cellCategory.setVisibility(View.GONE);
        fragment.cellContent.setVisibility(View.GONE);
        fragment.typeNearGroup.setVisibility(View.GONE);
        fragment.typePlazaGroup.setVisibility(View.GONE);

        // Code 100001 shows the network error cell; any other code shows the server error cell.
        // The error's message replaces that cell's text only when the message is non-empty;
        // otherwise the text is left as it was.
        if (error.getCode() == 100001) {
            HomeFragment.getNetworkErrorCell(fragment).setVisibility(View.VISIBLE);
            HomeFragment.getNetworkErrorCell(fragment).setOnClickListener(new NetworkRetryListener(this));
        } else {
            if (!TextUtils.isEmpty(error.getMessage())) {
                HomeFragment.getErrorServerText(fragment).setText(error.getMessage());
            }
            HomeFragment.getServerErrorCell(fragment).setVisibility(View.VISIBLE);
            HomeFragment.getServerErrorCell(fragment).setOnClickListener(new ErrorPageRetryListener(this));
        }
    }
}
