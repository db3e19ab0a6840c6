package com.jaldavia.shz.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.lang.reflect.Field;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static ProfileFragment openProfile() {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (ProfileFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** The address the avatar view was given, read from the Fresco controller's request. */
    static String avatarUri(ProfileFragment profile) throws Exception {
        Object controller = profile.imageAvatar.getController();
        Field supplierField = PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
        supplierField.setAccessible(true);
        Object supplier = supplierField.get(controller);
        for (Field f : supplier.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(supplier) instanceof ImageRequest) {
                return ((ImageRequest) f.get(supplier)).getSourceUri().toString();
            }
        }
        return null;
    }

    @Test
    public void signedInShowsNickAvatarAndFigures() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        ProfileFragment profile = openProfile();
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
        assertEquals(View.VISIBLE, profile.scrollView.getVisibility());
        assertEquals(View.GONE, profile.unLogin.getVisibility());
        assertEquals("128.50元", profile.moneyNum.getText().toString());
        assertEquals("360个", profile.mcoinNum.getText().toString());
        assertEquals("3个", profile.couponNum.getText().toString());
        assertEquals("芝麻信用: 712 分", profile.zmValue.getText().toString());
        assertEquals("2", profile.textBuyNum.getText().toString());
        assertEquals("11", profile.textSellNum.getText().toString());
        assertEquals("邀请好友赚M币", profile.promotionLabelView.getText().toString());
        assertTrue(avatarUri(profile).endsWith("/img/seed-u10001"));
    }
}
