/*
 * Tests the person-info screen of the publish route for user 10002. A photo is picked (request
 * 30), handed to the cropper (request 31), uploaded, and only then can it be saved. The
 * certification screen then reports the user step as done. open() waits for the tips to load and
 * checks that save starts disabled. pickPhoto writes a real PNG, so that the steps reading the
 * picked file have data to read.
 */
package com.kg.service.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.net.Uri;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

/**
 * Completing the person info for publishing: a photo picked, cropped, uploaded and saved; the
 * certification screen then shows it done.
 */
@RunWith(RobolectricTestRunner.class)
public class CertifyUserActivityTest {

    /**
     * A fresh backend per test, stopped in stop().
     */
    private BackendServer server;
    /**
     * Built in open() and shared by pickPhoto and both tests.
     */
    private CertifyUserActivity certify;
    /**
     * The save button; its enabled state is how each test sees that an upload has finished.
     */
    private TextView save;

    @Before
    public void open() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        certify = Robolectric.buildActivity(CertifyUserActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "publish/personInfo", null)).setup().get();
        TextView tips = certify.findViewById(R.id.tv_tips);
        // The tips arrive asynchronously; waiting for them means the screen has its server data
        // before any tap.
        TestServer.await(() -> tips.getText().toString().contains("头像"));
        save = certify.findViewById(R.id.tv_save_change);
        // With no new avatar there is nothing to save.
        assertFalse(save.isEnabled());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps change avatar and picks a 40x30 picture; returns the crop request. */
    private ShadowActivity.IntentForResult pickPhoto() throws Exception {
        certify.findViewById(R.id.tv_change_avatar).performClick();
        // The picker is started for a result; its class is compared by name string.
        ShadowActivity.IntentForResult pick = shadowOf(certify).getNextStartedActivityForResult();
        assertEquals("com.jaldavia.shz.activity.PickPhotoActivity", pick.intent.getComponent().getClassName());
        assertEquals(30, pick.requestCode);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        // ImageIO writes a decodable 40x30 PNG into the app's files directory, standing in for a
        // real photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> images = new ArrayList<>();
        images.add(photo.getPath());
        // The picker's answer is a string-list extra "images" of file paths, and the first path is
        // the one cropped.
        shadowOf(certify).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
        ShadowActivity.IntentForResult crop = shadowOf(certify).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(31, crop.requestCode);
        // The cropper receives the picked file's path as "image_path".
        assertEquals(photo.getPath(), crop.intent.getStringExtra("image_path"));
        return crop;
    }

    @Test
    public void croppedPhotoIsUploadedSavedAndCertificationShowsItDone() throws Exception {
        ShadowActivity.IntentForResult crop = pickPhoto();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.crop_confirm).performClick();
        // The crop finishes asynchronously, so finishing is awaited before its result is read.
        TestServer.await(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper writes its output to the Uri that the crop intent carries as
        // MediaStore.EXTRA_OUTPUT; a non-empty file shows it was written.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(cropped.length() > 0);

        // The cropper's result is handed back to the person-info screen under the crop request.
        shadowOf(certify).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Save becomes enabled only after the asynchronous upload succeeds.
        TestServer.await(save::isEnabled);
        save.performClick();
        TestServer.await(certify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(certify).getResultCode());
        // The saved avatar is an image URL on the local server: any port, then /img/ and 16 hex
        // digits.
        assertTrue(server.avatarOf(10002).matches("http://127\\.0\\.0\\.1:\\d+/img/[0-9a-f]{16}"));

        CertifyActivity certification;
        // The certification screen is built and tapped while this thread holds the server object's
        // monitor, and its state is read only after the block ends.
        synchronized (server) {
            certification = Robolectric.buildActivity(CertifyActivity.class,
                    Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "publish/certify", null)).setup().get();
            // taps before the check has answered are ignored
            certification.findViewById(R.id.image_cert_zm_auth).performClick();
            certification.findViewById(R.id.image_cert_person).performClick();
            certification.findViewById(R.id.image_cert_user).performClick();
        }
        TextView state = certification.findViewById(R.id.tv_cert_user_state);
        // Once the check answers, the user step reads 已完成.
        TestServer.await(() -> "已完成".contentEquals(state.getText()));
    }

    @Test
    public void cancelledCropLeavesNothingToSaveAndACropWithoutFileUploadsThePickedPhoto() throws Exception {
        ShadowActivity.IntentForResult crop = pickPhoto();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Cancel finishes the cropper synchronously with RESULT_CANCELED, so no waiting is needed.
        cropper.findViewById(R.id.crop_cancel).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        shadowOf(certify).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // A cancelled crop uploads nothing, so save stays disabled.
        assertFalse(save.isEnabled());

        // a cropper that reports success without writing the file: the picked photo goes up
        shadowOf(certify).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload is asynchronous, so enabling is awaited.
        TestServer.await(save::isEnabled);
    }
}
