/*
 * Process-wide singleton that keeps the effect key, the install flag and the precision in one
 * private SharedPreferences file. Call init with the Application context before any getter or
 * setter. Each of them calls getSharedPreferences on the stored context, which stays null until
 * init runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class EditPrefs {
	public static final String KEY_EFFECT = "pref_key_effect_key";
	public static final String KEY_EFFECT_INSTALLED = "pref_key_is_effect_installed_key";
	public static final String KEY_PRECISION = "pref_key_precision_key";
	private static final String PREF_NAME = "pg_edit_sdk_pref";

	private static final EditPrefs instance = new EditPrefs();

	private Context context;

	private EditPrefs() {
	}

	public static EditPrefs getInstance() {
		return instance;
	}

	public void setPrecision(int precision) {
		// Mode 0 is Context.MODE_PRIVATE. apply() writes to disk asynchronously, so the call
		// returns before the value is persisted.
		SharedPreferences shared = this.context.getSharedPreferences(PREF_NAME,
				0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt(KEY_PRECISION, precision);
		editor.apply();
	}

	public void init(Context context) {
		// Only an Application instance is accepted, so the singleton never keeps an Activity
		// alive; any other context throws IllegalArgumentException.
		if (context instanceof Application) {
			this.context = context;
		} else {
			throw new IllegalArgumentException(
					"Require application context!");
		}
	}

	public void setEffectKey(String key) {
		SharedPreferences shared = this.context.getSharedPreferences(PREF_NAME,
				0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(KEY_EFFECT, key);
		editor.apply();
	}

	public void setEffectInstalled(boolean installed) {
		SharedPreferences shared = this.context.getSharedPreferences(PREF_NAME,
				0);
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean(KEY_EFFECT_INSTALLED, installed);
		editor.apply();
	}

	public String getEffectKey() {
		SharedPreferences shared = this.context.getSharedPreferences(PREF_NAME,
				0);
		// Defaults when nothing is stored: the effect key falls back to an empty string, precision
		// to 2, and the installed flag to false.
		return shared.getString(KEY_EFFECT, "");
	}

	public int getPrecision() {
		SharedPreferences shared = this.context.getSharedPreferences(PREF_NAME,
				0);
		return shared.getInt(KEY_PRECISION, 2);
	}

	public boolean isEffectInstalled() {
		SharedPreferences shared = this.context.getSharedPreferences(PREF_NAME,
				0);
		return shared.getBoolean(KEY_EFFECT_INSTALLED, false);
	}
}
