/*
 * Effect picker that by default puts an empty item at position 0, ahead of the effect list, and
 * shifts every real item back by one. Real items carry their effect info as a tag and share one
 * SelectClickListener. That listener reads selectListener, reselectListener and selectedView from
 * this adapter to move the selection.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.widget.LinearHoriScrollView;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.widget.ImageLoaderView;

public class EffectSelectAdapter extends EffectItemAdapter{
	
	private Context context;
	private String drawableName;
	private OnClickListener clickListener = new SelectClickListener(this);
	/**
	 * While this is true, getCount adds one and positions are shifted down by one;
	 * disableEmptyItem clears it.
	 */
	private boolean hasEmptyItem = true;
	
	OnClickListener selectListener;
	OnClickListener reselectListener;
	
	View selectedView;
	
	public EffectSelectAdapter(LinearHoriScrollView scrollView, int selectPosition) {
		super(scrollView, selectPosition);
	}
	
	@Override
	public Object getItem(int position) {
		return getEftDispInfo(position);
	}
	
	@Override
	public int getCount() {
		return hasEmptyItem ? super.getCount() + 1 : super.getCount();
	}
	
	public PGEftDispInfo getEftDispInfo(int position) {
		// With the empty item, position 3 reads list item 2 and position 1 reads item 0; initView
		// gives position 0 the empty layout instead.
		return hasEmptyItem ? (PGEftDispInfo)super.getItem(position - 1) : (PGEftDispInfo)super.getItem(position);
	}
	
	@Override
	public View initView(LinearHoriScrollView parent, Context context, int position) {
		View convertView = null;
		
		if (hasEmptyItem && position == 0) {
			convertView = View.inflate(context, R.layout.layout_effect_select_empty, null);
		} else {
			PGEftDispInfo eftDispInfo = getEftDispInfo(position);
			convertView = View.inflate(context, R.layout.layout_effect_select_item, null);
			ImageLoaderView imageView = (ImageLoaderView) convertView.findViewById(R.id.effect_image);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageUrl(eftDispInfo.getIconFileUrl(context));
			
			TextView maskTextView = (TextView)convertView.findViewById(R.id.effect_text);
			ImageView maskView = (ImageView) convertView.findViewById(R.id.effect_mask);
			View maskContainer = convertView.findViewById(R.id.effect_state_parent);
			convertView.findViewById(R.id.effect_selected).setVisibility(View.GONE);
			maskContainer.setVisibility(View.GONE);
			// The mask drawable is looked up with the context from setContext and the name from
			// setDrawableName, not with initView's context parameter.
			maskView.setImageResource(PGEditTools.getDrawableByName(this.context, drawableName));
			
			int backgroundColor = eftDispInfo.getColor();
			maskView.setBackgroundColor(0xb3ffffff & backgroundColor);
			maskTextView.setBackgroundColor(backgroundColor);
			maskTextView.setText(eftDispInfo.getName(LanguageHelper.getLanguageCode().replace("-", "_")));
			
			convertView.setTag(eftDispInfo);
			
			convertView.setOnClickListener(clickListener);
			// A rebuilt view whose effect key matches the tagged selectedView is shown as selected
			// and becomes the new selectedView, so the selection survives rebuilding. selectedView
			// must carry a PGEftDispInfo tag for the cast.
			if (selectedView != null) {
				if (((PGEftDispInfo)selectedView.getTag()).eft_key.equals(eftDispInfo.eft_key)) {
					convertView.findViewById(R.id.effect_state_parent).setVisibility(View.VISIBLE);
					selectedView = convertView;
				}
			}
			
		}
		
		return convertView;
	}

	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
    }

	public void disableEmptyItem() {
		hasEmptyItem = false;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setSelectListener(OnClickListener listener) {
		this.selectListener = listener;
	}
	
	public void setReselectListener(OnClickListener listener) {
		this.reselectListener = listener;
	}
	
	public void setSelectedView(View view) {
		selectedView = view;
	}
}
