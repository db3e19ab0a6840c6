package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavia.shz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    @Test
    public void firstStartShowsTheThreeGuidePages() {
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertEquals(3, activity.guideViewPager.getAdapter().getCount());
        TextView title = activity.findViewById(R.id.categoryTitle);
        assertEquals("咨询服务", title.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
        assertTrue(activity.openView.isShown());
    }
}
