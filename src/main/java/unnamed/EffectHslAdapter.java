/*
 * Menu adapter for HSL items that reuses the parent's item view and tints its background with the
 * color string from each item's bean.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import us.renbenix.edit.sdk.base.bean.PGEditHSLMenuBean;
import us.renbenix.edit.sdk.base.widget.LinearHoriScrollView;
import us.renbenix.edit.sdk.view.PGEditMenuItemWithValueView;

public class EffectHslAdapter extends EditMenuAdapter {
	
	@Override
	public View initView(LinearHoriScrollView parent, Context context, int position) {
		PGEditMenuItemWithValueView view = (PGEditMenuItemWithValueView) super.initView(parent, context, position);
		
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		view.setItemBg(Color.parseColor(((PGEditHSLMenuBean) mList.get(position)).getBackgroundColor()));
		
		return view;
	}
}
