/*
 * Draws a vertical strip of labels, one per equal-height band, and turns touches on the strip into
 * label selections. setLabels must supply a list of maps whose "name" entries are the label
 * strings before the view is drawn or touched. A touch maps its y position to a band index; when
 * that index changes, the listener is told and an optional overlay TextView shows the label.
 * Lifting the finger clears the highlight and hides the overlay.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CitySidebarView extends View{

    /**
     * Each entry is a HashMap read through its "name" key; onDraw and dispatchTouchEvent both cast
     * that value to String.
     */
    private ArrayList labels;

    // 记录当前选中的字母的 Index
    private int selectedIndex = -1;

    private OnLetterChangedListener listener;

    private Paint paint;

    private TextView textView;

    public interface OnLetterChangedListener{
        void onLetterChanged(String s, int position);
    }

    public void setTextView(TextView mTextDialog) {
        this.textView = mTextDialog;
    }

    public CitySidebarView(Context context){
        super(context);
        paint = new Paint();

    }

    public CitySidebarView(Context context, AttributeSet attrs){
        super(context, attrs);
        paint = new Paint();
    }

    public CitySidebarView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    public void setLabels(ArrayList labels) {
        this.labels = labels;
    }

    /**
     * Each label takes height / labels.size() pixels, rounded down; e.g. a height of 540 with 27
     * labels gives bands of 20, so label 0 has its text baseline at y=20 and label 3 at y=80.
     */
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(labels.size() == 0)
            return ;
        int height = getHeight();// 获取对应高度
        int width = getWidth();  // 获取对应宽度
        int singleHeight = height / labels.size();

        for(int i = 0; i < labels.size(); i++){
            paint.setColor(Color.rgb(0, 0, 0));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true); // 设置抗锯齿
            // The paint is reset at the end of each pass, so color, typeface and text size have to
            // be set again for every label.
            paint.setTextSize(20);
            // 如果点中这个元素，那么高亮显示
            if(i == selectedIndex) {
                paint.setColor(Color.parseColor("#FF2D55"));
                paint.setFakeBoldText(true);
            }

            // Centred by measuring with the paint already set up for this label, so the
            // highlight's fake bold is included in the width.
            HashMap item = (HashMap) labels.get(i);
            // x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText((String) item.get("name")) / 2.0f;
			float yPos = singleHeight * i + singleHeight;
            canvas.drawText((String) item.get("name"), xPos, yPos, paint);
            paint.reset(); // 重置画笔
        }

    }

    /**
     * Consumes every touch event by returning true, so the parent never receives them.
     */
    public boolean dispatchTouchEvent(MotionEvent event){
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnLetterChangedListener listener = this.listener;

        // 计算当前位置在哪个字符上面
		final int c = (int) (y / getHeight() * labels.size());

        switch (action){ // 手指在屏幕上的动作
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if(textView != null)
                    textView.setVisibility(View.INVISIBLE);
                break;

            default:
                // The listener fires only when the band changes, so dragging within one label
                // sends a single callback.
                if(oldSelectedIndex != c){
                    if(c >= 0 && c < labels.size()){
                        HashMap item = (HashMap) labels.get(c);
                        if(listener != null)
                            listener.onLetterChanged((String) item.get("name"), c);
                        if(textView != null){
                            textView.setText((String) item.get("name"));
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;

        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener){
        this.listener = listener;
    }

}
