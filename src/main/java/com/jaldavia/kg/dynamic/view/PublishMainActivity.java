/*
 * Shows the three publish options under an action bar and opens the chosen one through Navigator.
 */
package com.jaldavia.kg.dynamic.view;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.kg.framework.BaseActivity;

import unnamed.Navigator;

/**
 * The publish chooser (route "dynamic/publish"): a post of pictures and text, a video or a voice
 * clip; each opens its publish screen in place of the chooser.
 */
public class PublishMainActivity extends BaseActivity {

    public View publishText;
    public View publishVideo;
    public View publishVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_main);
        ButterKnife.bind(this);
        initActionBarWithResId(R.id.kg_action_bar, R.string.dynamic_publish_main_title, true, false);
    }

    /** Opens the publish screen of the given route and closes the chooser. */
    public void openPublish(String route) {
        Navigator.getInstance().open(route, null, this);
        // Finishing right after opening takes the chooser off the back stack, so leaving the
        // publish screen does not come back here.
        finish();
    }
}
