/*
 * Horizontal strip of effect thumbnails with one selected position. initView builds each item from
 * its effect info and shows the selection overlay only on the selected position. A tap calls
 * updateSelection, which flips the overlays on the old and new item views, found by index in the
 * scroll view's container, and then centers the tapped item.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import us.renbenix.edit.sdk.base.widget.BaseHoriScrollItemAdapter;
import us.renbenix.edit.sdk.base.widget.LinearHoriScrollView;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.widget.ImageLoaderView;

public class EffectItemAdapter extends BaseHoriScrollItemAdapter {
	
	/**
	 * Click handler bound to one position when the view is built.
	 */
	public class ItemClickListener implements OnClickListener {
		private int position;
		public ItemClickListener(int pos) {
			this.position = pos;
		}
		@Override
		public void onClick(View v) {
			updateSelection(position);
			scrollView.smoothScrollItemToCenter(position);
		}
	}
		
	private LinearHoriScrollView scrollView;
	
	/**
	 * scrollView is kept for locating item views and for centering. The initial selection is
	 * stored before any view is built, so initView can mark it.
	 */
	public EffectItemAdapter(LinearHoriScrollView scrollView, int selectedPosition) {
		this.scrollView = scrollView;
		this.setSelectPosition(selectedPosition);
	}
	
	@Override
	public View initView(LinearHoriScrollView parent, Context context, int position) {
		/*
		 * 构建滤镜item显示数据
		 */
		PGEftDispInfo eftDisp = (PGEftDispInfo) getItem(position);
		View convertView = View.inflate(context, R.layout.layout_effect_select_item, null);
		ImageLoaderView imageView = (ImageLoaderView) convertView.findViewById(R.id.effect_image);
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setImageUrl(eftDisp.getIconFileUrl(context));

		TextView maskTextView = (TextView) convertView.findViewById(R.id.effect_text);
		maskTextView.setBackgroundColor(eftDisp.getColor());
		// Hyphens in the language code become underscores, so "zh-CN" is passed as "zh_CN".
		maskTextView.setText(eftDisp.getName(LanguageHelper.getLanguageCode().replace("-", "_")));
		
		ImageView maskView = (ImageView) convertView.findViewById(R.id.effect_mask);
		// ANDing with 0xb3ffffff keeps RGB and limits alpha to 0xb3, so an opaque 0xFF336699
		// becomes 0xB3336699, about 70% opaque.
		maskView.setBackgroundColor(eftDisp.getColor() & 0xb3ffffff);
		
		View maskContainer = convertView.findViewById(R.id.effect_state_parent); 
		View clickMaskView = convertView.findViewById(R.id.id_effect_click_state);
		clickMaskView.setBackgroundDrawable(createStateListDrawable(0x00000000, eftDisp.getColor() & 0xb3ffffff));
		// The selected item shows its state overlay and hides the click overlay; every other item
		// does the reverse, and updateSelection keeps the same pairing.
		if (position == getSelectPosition()) {
			maskContainer.setVisibility(View.VISIBLE);
			clickMaskView.setVisibility(View.INVISIBLE);
		} else {
			maskContainer.setVisibility(View.INVISIBLE);
			clickMaskView.setVisibility(View.VISIBLE);
		}
		
		convertView.findViewById(R.id.effect_image_container).setOnClickListener(new ItemClickListener(position));
		return convertView;
	}
	
	/**
	 * Changes the two affected item views in place instead of rebuilding the strip. A position
	 * with no child view in the container is skipped, but the new position is still stored.
	 */
	public void updateSelection(int newSelectPosition) {
		
		int oldSelectPosition = getSelectPosition();
		
		View oldSelectView = findItemView(oldSelectPosition, R.id.effect_state_parent);
		View oldSelectClickView = findItemView(oldSelectPosition, R.id.id_effect_click_state);
		
		if (null != oldSelectView) {
			oldSelectView.setVisibility(View.INVISIBLE);
		}
		
		if (null != oldSelectClickView) {
			oldSelectClickView.setVisibility(View.VISIBLE);
		}
		
		setSelectPosition(newSelectPosition);
		
		View newSelectView = findItemView(newSelectPosition, R.id.effect_state_parent);
		View newSelectClickView = findItemView(newSelectPosition, R.id.id_effect_click_state);
		
		if (null != newSelectView) {
			newSelectView.setVisibility(View.VISIBLE);
		}
		
		if (null != newSelectClickView) {
			newSelectClickView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 根据位置和id找到对应的view
	 */
	protected View findItemView(int position, int id) {
		int childCount = scrollView.getLinearContainer().getChildCount();
		for (int i = 0; i < childCount; ++i) {
		}
		
		/*
		 * 根据index定位view
		 */
		if (position >= 0 && position < scrollView.getLinearContainer().getChildCount()) {
			// Children are matched to adapter positions by index. An out-of-range position, or a
			// child lacking the id, gives null.
			View child = scrollView.getLinearContainer().getChildAt(position);
			if (null != child) {
				View response = (View)child.findViewById(id);
				if (null != response)
					return response;
			}
		}
		
		return null;
	}
}
