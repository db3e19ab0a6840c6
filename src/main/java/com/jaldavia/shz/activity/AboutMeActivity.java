/*
 * Loads the user's own profile into editable views, lets the user change avatar, constellation and
 * introduction through a photo picker route and dialogs, and sends the edited values to the
 * server. Picking a photo shows it and starts uploadAvatar at once. uploadAvatar, saveProfile and
 * the two accessors are static and take the activity, so the listener and callback classes built
 * here can call them. They share the uploading flag, avatarFile and picUrl. saveProfile always
 * reads the current views and constellationIndex, so edits live only in the views until it runs.
 */
package com.jaldavia.shz.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AboutMeSaveClickListener;
import unnamed.AboutMeUploadCallback;
import unnamed.AppConfig;
import unnamed.ConstellationAdapter;
import unnamed.ConstellationSelectListener;
import unnamed.Navigator;
import unnamed.ProfileSaveCallback;
import unnamed.ThirdAccountAuthListener;
import unnamed.ThirdPartyBindClickListener;
import unnamed.UserApi;
import unnamed.ViewEnableOnDismissListener;

/**
 * Editing one's own data (route "aboutme", extras nick, gender, constellation, instruction,
 * weiboAccount from the user page): avatar, nick, constellation, introduction, and binding a
 * WeChat, Weibo or QQ account. Save uploads a newly picked avatar first, then sends user/update.
 */
public class AboutMeActivity extends BaseActivity {

    /**
     * Request code for the photo picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_PICK_PHOTO = 30;

    /**
     * Twelve rows of name, date range and symbol character. Row i is constellation number i+1,
     * because onCreate reads the constellation extra as one-based, with 0 meaning none.
     */
    private static final String[][] CONSTELLATIONS = {
        {"白羊座", "3.21-4.19", "\u2648"}, {"金牛座", "4.20-5.20", "\u2649"},
        {"双子座", "5.21-6.21", "\u264A"}, {"巨蟹座", "6.22-7.22", "\u264B"},
        {"狮子座", "7.23-8.22", "\u264C"}, {"处女座", "8.23-9.22", "\u264D"},
        {"天秤座", "9.23-10.23", "\u264E"}, {"天蝎座", "10.24-11.22", "\u264F"},
        {"射手座", "11.23-12.21", "\u2650"}, {"摩羯座", "12.22-1.19", "\u2651"},
        {"水瓶座", "1.20-2.18", "\u2652"}, {"双鱼座", "2.19-3.20", "\u2653"}};

    public boolean saving;
    /**
     * Set by uploadAvatar when an upload starts; while it is true, further calls with a file
     * return without uploading or saving.
     */
    public boolean uploading;
    /**
     * URL of an uploaded avatar; saveProfile adds it to the request only when it is non-null.
     */
    public String picUrl;
    /**
     * Local path of the last picked photo, the first entry of the picker's images list.
     */
    public String avatarFile;

    public SimpleDraweeView avatar;
    public EditText textNick;
    public View constellationRow;
    public TextView constellation;
    public TextView constellationIcon;
    public TextView instruction;
    public TextView bindWeixin;
    public TextView bindWeibo;
    public TextView bindQq;

    /**
     * One-based position in constellations, or 0 when unknown; saveProfile sends it unchanged.
     */
    private int constellationIndex;
    private final ArrayList<HashMap<String, String>> constellations = new ArrayList<>();
    private final UMSocialService socialService = new UMSocialService();

    /**
     * Stores the index with no range check; saveProfile sends whatever was stored last.
     */
    public static void setConstellation(AboutMeActivity activity, int index) {
        activity.constellationIndex = index;
    }

    /**
     * Returns the field itself, not a copy, so the dialog's adapter and this activity see the same
     * list.
     */
    public static ArrayList<HashMap<String, String>> getConstellations(AboutMeActivity activity) {
        return activity.constellations;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_about_me, true, true);
        rightButton.setText(R.string.about_me_save);
        rightButton.setOnClickListener(new AboutMeSaveClickListener(this));
        // Turns each table row into a map keyed name, date and icon for the ConstellationAdapter.
        // This must run before the index lookup below, which reads from the list.
        for (String[] c : CONSTELLATIONS) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", c[0]);
            map.put("date", c[1]);
            map.put("icon", c[2]);
            constellations.add(map);
        }

        Intent intent = getIntent();
        // The avatar comes from stored user info, not from the intent; when that is empty the view
        // keeps its layout default.
        String url = AppConfig.getInstance().getUserInfo("picUrl");
        if (!TextUtils.isEmpty(url)) {
            avatar.setImageURI(Uri.parse(url));
        }
        textNick.setText(intent.getStringExtra("nick"));
        instruction.setText(intent.getStringExtra("instruction"));
        constellationIndex = intent.getIntExtra("constellation", 0);
        // Example: extra 3 passes the check and reads get(2), the third row's name and symbol.
        // Extra 0 or 13 fails it, so both views are hidden, while the raw value stays in
        // constellationIndex for the next save.
        boolean known = constellationIndex > 0 && constellationIndex <= constellations.size();
        if (known) {
            constellation.setText(constellations.get(constellationIndex - 1).get("name"));
            constellationIcon.setText(constellations.get(constellationIndex - 1).get("icon"));
        }
        constellation.setVisibility(known ? View.VISIBLE : View.GONE);
        constellationIcon.setVisibility(known ? View.VISIBLE : View.GONE);
        // Only Weibo takes its state from the intent. When it is already bound the view gets the
        // text and no listener, so tapping it does nothing; WeChat and QQ are always clickable.
        if (!TextUtils.isEmpty(intent.getStringExtra("weiboAccount"))) {
            bindWeibo.setText("已绑定");
        } else {
            bindWeibo.setOnClickListener(new ThirdPartyBindClickListener(this, SHARE_MEDIA.SINA));
        }
        bindWeixin.setOnClickListener(new ThirdPartyBindClickListener(this, SHARE_MEDIA.WEIXIN));
        bindQq.setOnClickListener(new ThirdPartyBindClickListener(this, SHARE_MEDIA.QQ));
    }

    /**
     * Opens the picker for a single photo without checkboxes; the chosen path returns in
     * onActivityResult under REQUEST_PICK_PHOTO.
     */
    public void handlePickAvatar(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckbox", false);
        bundle.putInt("maxLength", 1);
        Navigator.getInstance().openForResult("pick/photo", bundle, REQUEST_PICK_PHOTO, this);
    }

    /**
     * The constellation list; the row stays disabled while it is open.
     */
    public void handlePickConstellation(View v) {
        v.setEnabled(false);
        ListView list = new ListView(this);
        list.setAdapter(new ConstellationAdapter(this, constellations));
        AlertDialog dialog = new AlertDialog.Builder(this).setView(list).create();
        // The item listener is built after the dialog so it can be handed the dialog. Any
        // dismissal, including a tap outside, fires the dismiss listener that re-enables the row.
        list.setOnItemClickListener(new ConstellationSelectListener(this, dialog));
        dialog.setOnDismissListener(new ViewEnableOnDismissListener(this, v));
        dialog.show();
    }

    /**
     * The introduction is edited in a dialog.
     */
    public static void showEditDialog(final AboutMeActivity activity) {
        // The input starts from the current text. OK copies the edit back into the view only, and
        // it reaches the server when saveProfile runs; cancel leaves the view unchanged.
        final EditText input = new EditText(activity);
        input.setText(activity.instruction.getText());
        new AlertDialog.Builder(activity)
            .setTitle(R.string.about_me_instruction)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, (d, which) -> activity.instruction.setText(input.getText()))
            .show();
    }

    public void bindThirdParty(SHARE_MEDIA media, View view) {
        // The view must be a TextView, because it is cast and handed to the auth listener together
        // with the platform.
        socialService.doOauthVerify(this, media, new ThirdAccountAuthListener(this, media, (TextView) view));
    }

    /**
     * Without a newly picked picture there is nothing to upload and the data is saved at once;
     * while an upload runs, its callback saves.
     */
    public static void uploadAvatar(AboutMeActivity activity, String file) {
        if (file == null) {
            saveProfile(activity);
            return;
        }
        if (activity.uploading) {
            return;
        }
        activity.uploading = true;
        UserApi.rotateAndUploadImage(file, new AboutMeUploadCallback(activity));
    }

    public static void saveProfile(AboutMeActivity activity) {
        // The loading indicator is shown before the parameters are built, so it is already up when
        // the request goes out.
        activity.showLoading("正在保存");
        try {
            JSONObject params = new JSONObject();
            // The nick is trimmed, but the introduction is sent exactly as shown.
            params.put("nick", activity.textNick.getText().toString().trim());
            params.put("constellation", activity.constellationIndex);
            params.put("instruction", activity.instruction.getText().toString());
            // With no uploaded URL the picUrl key is left out entirely rather than sent empty.
            if (activity.picUrl != null) {
                params.put("picUrl", activity.picUrl);
            }
            UserApi.updateUser(params, new ProfileSaveCallback(activity));
        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, neither of which
            // can occur here, so such a failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A picked avatar is shown and starts uploading at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            // Only the first path is used; a missing or empty list leaves the avatar and the
            // upload state untouched.
            if (images != null && !images.isEmpty()) {
                avatarFile = images.get(0);
                // Cleared so that a save made before the new upload finishes does not send the
                // previous avatar's URL.
                picUrl = null;
                avatar.setImageURI(Uri.fromFile(new File(avatarFile)));
                uploadAvatar(this, avatarFile);
            }
        }
    }
}
