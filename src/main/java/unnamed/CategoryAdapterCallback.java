/*
 * Reacts to a tap on SquareNearByFragment's category bar: stores the tapped category's id as the
 * filter, moves the selection mark to that tab and reloads the list.
 */
package unnamed;

import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * A tapped category becomes the filter and the list loads again from its first page.
 */
public class CategoryAdapterCallback {
    final SquareNearByFragment fragment;

    public CategoryAdapterCallback(SquareNearByFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(int position) {
        SquareNearByFragment.setCatId(fragment, SquareNearByFragment.getCategories(fragment).get(position).getCatId());
        CategoryAdapter adapter = SquareNearByFragment.getCategoryAdapter(fragment);
        // The bar redraws only through notifyDataSetChanged, since setSelectedPosition stores the
        // position alone.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        // Runs after the new id is stored, so the reload starts with the tapped category in place.
        SquareNearByFragment.accessLoadData(fragment, 0, true);
    }
}
