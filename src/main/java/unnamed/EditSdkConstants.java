/*
 * Shared extra keys, request and result codes, the output JPEG quality and two static flags for
 * the edit flow, plus the path of the working copy of the original photo.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class EditSdkConstants {
	//最终图片的JPEG Quality
	public static final int JPEG_QUALITY = 95;
	public static final String EXTRA_PHOTO_PATH = "photo_path";
	public static final String EXTRA_TMP_FILE = "tmp_file";
	public static final String EXTRA_COMPOSITE_JSON = "composite_json";
	public static final String EXTRA_ENTER_PHOTO_TYPE = "enter_photo_type";
	public static final String EXTRA_COMPOSITE_KEY = "composite_key";
	public static final String EXTRA_COMPOSITE_NAME = "composite_name";
	
	public static final int REQUEST_CODE_PHOTO = 123456;
	public static final int REQUEST_CODE_EFFECT = 1234567;
	
	public static final String EXTRA_EFFECT_PHOTO_PATH = "effect_photo_path";
	
	/**
	 * Result values are 1 for success and 0 for failure.
	 */
	public static final int RESULT_SUCCESS = 1;
	public static final int RESULT_FAIL = 0;
	public static final String EXTRA_GROUP_RESULT_TYPE = "group_result_type";
	
	public static final String PREF_KEY_IS_EFFECTS_INSTALLED = "pref_key_is_effects_installed";
	
	public static final String DIR_EDIT_SDK_FILES = "edit_sdk_files";
	public static final String ORG_FILE_NAME = "edit_sdk_org_file";
	
	public static boolean sEffectsReady = false;
	
	public static boolean sCopyRunning = false;
	
	/**
	 * Returns <filesDir>/edit_sdk_files/edit_sdk_org_file and creates the edit_sdk_files directory
	 * first, so a caller can write the file straight away.
	 */
	public static String getOrgFilePath(Context context) {
		String originalFilePath = context.getFilesDir().getAbsolutePath() + File.separator + DIR_EDIT_SDK_FILES + File.separator;
		FileUtils2.createDir(originalFilePath);
		return originalFilePath + ORG_FILE_NAME;
	}
}
