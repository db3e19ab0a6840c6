/*
 * Builds an about dialog entirely in code on the controller's activity. A close button, a title
 * image, description text, a hidden address line and a download button are stacked in a vertical
 * LinearLayout with a rounded filled background, inside a padded RelativeLayout. Margins and
 * paddings are scaled by a factor picked from the screen density. The close button uses
 * AboutCloseListener and the download button uses AboutDownloadListener; both hold this dialog and
 * reach the controller through it. The dialog spans the window width and is not canceled by
 * touching outside.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.controller.PGEditController;

public class AboutDialog extends Dialog {
  /**
   * Controller whose activity hosts the dialog and its views, and whose context resolves the
   * style, drawable and string resources by name; AboutDownloadListener also reads it.
   */
  final PGEditController controller;

  public AboutDialog(PGEditController pGEditController, Context context) {
    super(pGEditController.mActivity, PGEditTools.getStyleByName(pGEditController.mContext, "SDKThemeDialog"));
    this.controller = pGEditController;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    this.controller.mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    float f = displayMetrics.density;
    // Scale factor for the layout sizes, relative to a density of 2.0
    float f2 = 1.0f;
    // Only densities of exactly 2.0, 3.0 or 1.5, or at most 1.0, change the factor; any other
    // density, such as 2.625 or 4.0, keeps 1.0. For example, at density 3.0 the 30-unit padding
    // below becomes round(30 * 1.5) = 45 pixels.
    if (2.0 == ((double) f)) {
      f2 = 1.0f;
    } else if (3.0 == ((double) f)) {
      f2 = 1.5f;
    } else if (1.5 == ((double) f)) {
      f2 = 0.75f;
    } else if (1.0d >= ((double) f)) {
      f2 = 0.5f;
    }
    RelativeLayout relativeLayout = new RelativeLayout(this.controller.mActivity);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the outer layout fills the width and wraps
    // its height.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    relativeLayout.setPadding(Math.round(30.0f * f2), 0, Math.round(30.0f * f2), 0);
    relativeLayout.setLayoutParams(layoutParams);
    LinearLayout linearLayout = new LinearLayout(this.controller.mActivity);
    // Orientation 1 is vertical, so children stack in the order they are added below: close
    // button, title, description, address line, download button.
    linearLayout.setOrientation(1);
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
    layoutParams2.setMargins(Math.round(30.0f * f2), 0, Math.round(30.0f * f2), 0);
    linearLayout.setLayoutParams(layoutParams2);
    linearLayout.setPadding(Math.round(30.0f * f2), Math.round(20.0f * f2), Math.round(30.0f * f2), Math.round(20.0f * f2));
    ImageButton imageButton = new ImageButton(this.controller.mActivity);
    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
    // Gravity 5 is right, which places the close button at the card's right edge.
    layoutParams3.gravity = 5;
    imageButton.setLayoutParams(layoutParams3);
    imageButton.setBackgroundColor(0);
    imageButton.setImageResource(PGEditTools.getDrawableByName(this.controller.mContext, "pg_sdk_edit_about_close"));
    imageButton.setScaleType(ImageView.ScaleType.CENTER);
    imageButton.setOnClickListener(new AboutCloseListener(this));
    linearLayout.addView(imageButton);
    ImageView imageView = new ImageView(this.controller.mActivity);
    imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    imageView.setImageResource(PGEditTools.getDrawableByName(this.controller.mContext, "pg_sdk_edit_about_title"));
    imageView.setScaleType(ImageView.ScaleType.CENTER);
    linearLayout.addView(imageView);
    TextView textView = new TextView(this.controller.mActivity);
    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
    layoutParams4.setMargins(Math.round(40.0f * f2), Math.round(37.0f * f2), Math.round(40.0f * f2), 0);
    textView.setLayoutParams(layoutParams4);
    // Gravity 3 left-aligns the description. Text sizes here use unit 2, scaled pixels, so they
    // follow the user's font scale rather than f2.
    textView.setGravity(3);
    textView.setTextColor(Color.parseColor("#7b8085"));
    textView.setTextSize(2, 16.0f);
    textView.setText(PGEditTools.getStringByName(this.controller.mContext, "pg_sdk_edit_about_desc"));
    linearLayout.addView(textView);
    TextView textView2 = new TextView(this.controller.mActivity);
    LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
    layoutParams5.setMargins(0, Math.round(20.0f * f2), 0, 0);
    textView2.setLayoutParams(layoutParams5);
    textView2.setGravity(17);
    textView2.setTextColor(Color.parseColor("#fad748"));
    textView2.setTextSize(2, 20.0f);
    textView2.setText("www.photo-editor.example");
    // Visibility 8 is GONE, so this line is added to the layout but is neither drawn nor given
    // space.
    textView2.setVisibility(8);
    linearLayout.addView(textView2);
    Button button = new Button(this.controller.mActivity);
    LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
    layoutParams6.setMargins(Math.round(30.0f * f2), Math.round(46.0f * f2), Math.round(30.0f * f2), Math.round(64.0f * f2));
    button.setLayoutParams(layoutParams6);
    button.setGravity(17);
    button.setTextColor(Color.parseColor("#ffffff"));
    button.setTextSize(2, 24.0f);
    button.setText(PGEditTools.getStringByName(this.controller.mContext, "pg_sdk_edit_download"));
    button.setOnClickListener(new AboutDownloadListener(this));
    // Eight radii, an x and y pair for each corner, round all four corners of the button fill by
    // 10 pixels; unlike the layout sizes, these are not scaled by f2.
    float[] fArr = {10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f};
    RoundRectShape roundRectShape = new RoundRectShape(fArr, null, null);
    ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
    shapeDrawable.getPaint().setColor(Color.parseColor("#e8cc44"));
    shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
    button.setBackgroundDrawable(shapeDrawable);
    linearLayout.addView(button);
    relativeLayout.addView(linearLayout);
    // The card background uses a larger, also unscaled, 20-pixel corner radius.
    float[] fArr2 = {20.0f, 20.0f, 20.0f, 20.0f, 20.0f, 20.0f, 20.0f, 20.0f};
    RoundRectShape roundRectShape2 = new RoundRectShape(fArr2, null, null);
    ShapeDrawable shapeDrawable2 = new ShapeDrawable(roundRectShape2);
    shapeDrawable2.getPaint().setColor(Color.parseColor("#ffffff"));
    shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
    linearLayout.setBackgroundDrawable(shapeDrawable2);
    setContentView(relativeLayout);
    // The window layout is set after setContentView, so the dialog spans the full width and wraps
    // its height.
    getWindow().setLayout(-1, -2);
    // Outside touches can't dismiss the dialog, so the two buttons and the back key are the ways
    // out.
    setCanceledOnTouchOutside(false);
  }
}
