/*
 * Strip of effect-package items, each tagged with its package info and wired to one shared click
 * listener set through setClickListener. Views are inflated and icons resolved with the context
 * from setContext rather than the one initView receives.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import us.renbenix.edit.sdk.base.view.EffectTypeMaskView;
import us.renbenix.edit.sdk.base.widget.BaseHoriScrollItemAdapter;
import us.renbenix.edit.sdk.base.widget.LinearHoriScrollView;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.widget.ImageLoaderView;

public class EffectTypeAdapter extends BaseHoriScrollItemAdapter {
	private Context context;
	private OnClickListener clickListener;
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	@Override
	public View initView(LinearHoriScrollView parent, Context context, int position) {
		PGEftPkgDispInfo eftPkgDispInfo = (PGEftPkgDispInfo) mList.get(position);
		View view = View.inflate(this.context, R.layout.layout_effect_type_item, null);
		ImageLoaderView imageView = (ImageLoaderView) view.findViewById(R.id.effect_type_image);
		TextView textView = (TextView) view.findViewById(R.id.effect_type_text);
		View colorBar = (View) view.findViewById(R.id.effect_type_color_bar);
		imageView.setScaleType(ScaleType.FIT_XY);
		// Because the listener is shared, the tag is what ties a clicked view to its package.
		view.setTag(eftPkgDispInfo);
		view.setOnClickListener(clickListener);
		EffectTypeMaskView maskView = (EffectTypeMaskView) view.findViewById(R.id.effect_type_mask);
		maskView.setEffectTypeBackgroundColor(eftPkgDispInfo.getColor() & 0xb3ffffff);
		// The normal-state mask is built from 0x33000000, which is black at alpha 0x33 (about
		// 20%), and from the package color with alpha limited to 0xb3. The colored mask starts
		// hidden.
		maskView.setNormalMaskBackgroudDrawable(createStateListDrawable(0x33000000, eftPkgDispInfo.getColor() & 0xb3ffffff));
		maskView.showEffectTypeMask(false);
		colorBar.setBackgroundColor(eftPkgDispInfo.getColor());
		imageView.setImageUrl(eftPkgDispInfo.getIconFileUrl(this.context));
		textView.setText(eftPkgDispInfo.getName(LanguageHelper.getLanguageCode().replace("-", "_")));
		return view;
	}
	
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
