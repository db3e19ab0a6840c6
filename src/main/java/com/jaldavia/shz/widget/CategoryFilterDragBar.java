/*
 * Horizontal picker for one of three server levels. A marker image (dragView) sits over one of
 * three icons, and the text below the chosen icon is raised by 8 dp. setServerLevels fills the
 * names and prices and places the marker at the first selected level, without animation, through
 * setSelectIndex. A tap on an icon or its text reaches onClick, which swaps the marker image,
 * records selectedIndex, raises that text and slides the marker there in a 200 ms translate
 * animation. Marker touches go to a DragTouchListener, and the animation reports to a
 * DragAnimationListener; both are built with this bar.
 */
package com.jaldavia.shz.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.view.MyDragView;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.DragAnimationListener;
import unnamed.DragTouchListener;
import unnamed.SearchFilter;

public class CategoryFilterDragBar extends RelativeLayout implements View.OnClickListener{

    @Bind(R.id.dragLine)
    public View dragLine;
    @Bind(R.id.dragView)
    public MyDragView dragView;
    @Bind(R.id.firstView)
    public ImageView firstView;
    @Bind(R.id.secondView)
    public ImageView secondView;
    @Bind(R.id.thirdView)
    public ImageView thirdView;

    @Bind(R.id.firstTextContainer)
    LinearLayout firstTextContainer;
    @Bind(R.id.secondTextContainer)
    LinearLayout secondTextContainer;
    @Bind(R.id.thirdTextContainer)
    LinearLayout thirdTextContainer;

    @Bind(R.id.price1) TextView price1;
    @Bind(R.id.price2) TextView price2;
    @Bind(R.id.price3) TextView price3;
    @Bind(R.id.text1) TextView text1;
    @Bind(R.id.text2) TextView text2;
    @Bind(R.id.text3) TextView text3;
    @Bind(R.id.iconPrice1) View iconPrice1;
    @Bind(R.id.iconPrice2) View iconPrice2;
    @Bind(R.id.iconPrice3) View iconPrice3;

    /**
     * Bounds checked by moveDragTo: it rejects a left margin below minDragX or beyond
     * containerWidth minus the marker width.
     */
    private int minDragX;
    private int containerWidth;

    private int touchDownX;
    private int touchDownY;

    private float dragX;
    /**
     * Left margin computed by setSelectIndex; it keeps its last value when the index is outside 0
     * to 2.
     */
    private float targetDragX = 0;
    /**
     * -1 means no level is chosen yet; onClick and setSelectIndex set it to 0, 1 or 2.
     */
    private int selectedIndex = -1;
    private float firstViewX;
    private float secondViewX;
    private float thirdViewX;

    private View.OnTouchListener touchListener;
    private Context hostContext;

    private List<SearchFilter.ServerLevel> serverLevels;
    /**
     * Cached layout params of the marker, edited in place and reapplied by moveDragTo and
     * setSelectIndex; the cast requires the marker's parent to be a RelativeLayout.
     */
    private RelativeLayout.LayoutParams dragLayoutParams;
    private DragStateListener dragListener;

    /**
     * Callback taking a dragging flag; this class only stores it in dragListener, through
     * setDragTouchListener.
     */
    public interface DragStateListener
    {
        void onDragStateChanged(boolean isDragging);
    }

    /**
     * Does not inflate the layout or bind views, so with this constructor the bound fields and
     * hostContext stay null.
     */
    public CategoryFilterDragBar(Context context) {
        super(context);
    }

    public CategoryFilterDragBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
        // Inflates into this bar (attach true), then binds; binding must come before the
        // getLayoutParams and listener calls that read the bound views.
        LayoutInflater.from(context).inflate(R.layout.drag_bar_category_filter, this, true);
        ButterKnife.bind(this);
        dragLayoutParams = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
        bindListeners();
    }

    public void setDragTouchListener(DragStateListener listener)
    {
        dragListener = listener;
    }

    private void bindListeners()
    {
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        thirdView.setOnClickListener(this);
        firstTextContainer.setOnClickListener(this);
        secondTextContainer.setOnClickListener(this);
        thirdTextContainer.setOnClickListener(this);

        touchListener = new DragTouchListener(this);

        dragView.setOnTouchListener(touchListener);
    }

    /**
     * translateDistance is relative to the marker's laid-out position. TranslateAnimation starts
     * at delta 0, and fillAfter keeps the end offset drawn while getLeft stays unchanged, so the
     * next onClick measures from the same left again.
     */
    private void animateDragTo(int translateDistance)
    {
        // Disables the marker and the three icons while the slide runs; the three text containers
        // stay enabled.
        setMyClickable(false);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, translateDistance, 0, 0);
        translateAnimation.setAnimationListener(new DragAnimationListener(this));
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        dragView.startAnimation(translateAnimation);
    }

    private void setMyClickable(boolean enable)
    {
        dragView.setEnabled(enable);
        firstView.setEnabled(enable);
        secondView.setEnabled(enable);
        thirdView.setEnabled(enable);
    }

    /**
     * Rejects an out-of-range x outright instead of clamping it, so a move past either end leaves
     * the marker where it was. The int cast drops the fraction, so 12.7 becomes 12.
     */
    private void moveDragTo(float x)
    {
        if (x < minDragX || x > containerWidth - dragView.getWidth()) return;

        dragLayoutParams.leftMargin = (int)x;
        dragView.setLayoutParams(dragLayoutParams);
    }

    /**
     * Resets all three bottom margins to 0 and reapplies them, then raises only the container at
     * selectedIndex by 8 dp through DensityUtil.dip2px. Any other index, such as -1, leaves all
     * three at 0.
     */
    private void updateTextMargins(int selectedIndex)
    {
        LinearLayout.LayoutParams firstLayoutParams = (LinearLayout.LayoutParams) firstTextContainer.getLayoutParams();
        LinearLayout.LayoutParams secondLayoutParams = (LinearLayout.LayoutParams) secondTextContainer.getLayoutParams();
        LinearLayout.LayoutParams thirdLayoutParams = (LinearLayout.LayoutParams) thirdTextContainer.getLayoutParams();
        firstLayoutParams.bottomMargin = 0;
        secondLayoutParams.bottomMargin = 0;
        thirdLayoutParams.bottomMargin = 0;
        firstTextContainer.setLayoutParams(firstLayoutParams);
        secondTextContainer.setLayoutParams(secondLayoutParams);
        thirdTextContainer.setLayoutParams(thirdLayoutParams);
        firstTextContainer.setLayoutParams(firstLayoutParams);
        secondTextContainer.setLayoutParams(secondLayoutParams);
        thirdTextContainer.setLayoutParams(thirdLayoutParams);

        switch (selectedIndex)
        {
            case 0:
                firstLayoutParams.bottomMargin = DensityUtil.dip2px(8);
                firstTextContainer.setLayoutParams(firstLayoutParams);
                break;
            case 1:
                secondLayoutParams.bottomMargin = DensityUtil.dip2px(8);
                secondTextContainer.setLayoutParams(secondLayoutParams);
                break;
            case 2:
                thirdLayoutParams.bottomMargin = DensityUtil.dip2px(8);
                thirdTextContainer.setLayoutParams(thirdLayoutParams);
                break;
        }
    }

    /**
     * Places the marker without animation. Like updateTextMargins, it clears the other two texts
     * and raises only the selected one.
     */
    private void setSelectIndex(int index)
    {
        selectedIndex = index;
        updateTextMargins(index);
        // Reads the current layout positions; before this bar is laid out, getX and getWidth
        // return 0 and the marker goes to margin 0.
        firstViewX = firstView.getX();
        secondViewX = secondView.getX();
        thirdViewX = thirdView.getX();

        // Half the width difference centres the marker over an icon: a 60 px marker over a 40 px
        // icon gives offset 10, so an icon at x 200 puts the marker's left margin at 190.
        int offset = (dragView.getWidth() - firstView.getWidth()) / 2;
        switch (index)
        {
            case 0:
                targetDragX = firstViewX - offset;
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.hangjia));
                LinearLayout.LayoutParams firstLayoutParams = (LinearLayout.LayoutParams) firstTextContainer.getLayoutParams();
                firstLayoutParams.bottomMargin = DensityUtil.dip2px(8);
                firstTextContainer.setLayoutParams(firstLayoutParams);
                break;
            case 1:
                targetDragX = secondViewX - offset;
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.zhuanjia));
                LinearLayout.LayoutParams secondLayoutParams = (LinearLayout.LayoutParams) secondTextContainer.getLayoutParams();
                secondLayoutParams.bottomMargin = DensityUtil.dip2px(8);
                secondTextContainer.setLayoutParams(secondLayoutParams);
                break;
            case 2:
                targetDragX = thirdViewX - offset;
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.mingren));
                LinearLayout.LayoutParams thirdLayoutParams = (LinearLayout.LayoutParams) thirdTextContainer.getLayoutParams();
                thirdLayoutParams.bottomMargin = DensityUtil.dip2px(8);
                thirdTextContainer.setLayoutParams(thirdLayoutParams);
                break;
        }

        dragLayoutParams.leftMargin = (int)targetDragX;
        dragView.setLayoutParams(dragLayoutParams);
        dragView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Same centring offset as setSelectIndex; the text container and the icon of a level take
        // identical paths below.
        int offset = (dragView.getWidth() - firstView.getWidth()) / 2;
        switch(v.getId())
        {
            case R.id.firstTextContainer:
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.hangjia));
                selectedIndex = 0;
                updateTextMargins(0);
                // The slide is the distance from the marker's laid-out left to the centred spot:
                // with the first icon at left 20, the marker at left 150 and offset 10, it moves
                // by 20 - 150 - 10 = -140 px.
                animateDragTo(firstView.getLeft() - dragView.getLeft() - offset);
                break;
            case R.id.secondTextContainer:
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.zhuanjia));
                selectedIndex = 1;
                updateTextMargins(1);
                animateDragTo(secondView.getLeft() - dragView.getLeft() - offset);
                break;
            case R.id.thirdTextContainer:
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.mingren));
                selectedIndex = 2;
                updateTextMargins(2);
                animateDragTo(thirdView.getLeft() - dragView.getLeft() - offset);
                break;
            case R.id.firstView:
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.hangjia));
                selectedIndex = 0;
                updateTextMargins(0);
                animateDragTo(firstView.getLeft() - dragView.getLeft() - offset);
                break;
            case R.id.secondView:
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.zhuanjia));
                selectedIndex = 1;
                updateTextMargins(1);
                animateDragTo(secondView.getLeft() - dragView.getLeft() - offset);
                break;
            case R.id.thirdView:
                dragView.setImageDrawable(hostContext.getResources().getDrawable(R.drawable.mingren));
                selectedIndex = 2;
                updateTextMargins(2);
                animateDragTo(thirdView.getLeft() - dragView.getLeft() - offset);
                break;
        }
    }

    /**
     * Expects at least three entries, because get(0..2) throws IndexOutOfBoundsException
     * otherwise. Only the first three are read, and the first one with isSelected true sets the
     * marker position. If none is selected, the marker and selectedIndex are left as they were.
     */
    public void setServerLevels(List<SearchFilter.ServerLevel> serverLevels)
    {
        for (int i = 0; i < 3; i++)
        {
            if (serverLevels.get(i).isSelected())
            {
                setSelectIndex(i);
                break;
            }
        }
        this.serverLevels = serverLevels;

        text1.setText(this.serverLevels.get(0).getServerLevelName());
        text2.setText(this.serverLevels.get(1).getServerLevelName());
        text3.setText(this.serverLevels.get(2).getServerLevelName());
        // TextUtils.isEmpty treats null and "" alike, and either hides both the price and its
        // icon; otherwise a fixed suffix is appended to the price and both are shown.
        if (TextUtils.isEmpty(this.serverLevels.get(0).getServerLevelPrice()))
        {
            iconPrice1.setVisibility(GONE);
            price1.setVisibility(GONE);
        }
        else
        {
            price1.setText(this.serverLevels.get(0).getServerLevelPrice() + "起");
            iconPrice1.setVisibility(VISIBLE);
            price1.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(this.serverLevels.get(1).getServerLevelPrice()))
        {
            iconPrice2.setVisibility(GONE);
            price2.setVisibility(GONE);
        }
        else
        {
            price2.setText(this.serverLevels.get(1).getServerLevelPrice() + "起");
            iconPrice2.setVisibility(VISIBLE);
            price2.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(this.serverLevels.get(2).getServerLevelPrice()))
        {
            iconPrice3.setVisibility(GONE);
            price3.setVisibility(GONE);
        }
        else
        {
            price3.setText(this.serverLevels.get(2).getServerLevelPrice() + "起");
            iconPrice3.setVisibility(VISIBLE);
            price3.setVisibility(VISIBLE);
        }
    }
}
