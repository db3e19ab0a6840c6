/*
 * Checks an encrypted licence. verify decrypts it with StringCipher, parses the JSON into fields,
 * and passes only when bundleId equals the app's package name. Every public getter runs verify
 * again, so each call repeats decryption and parsing and overwrites the fields left by the
 * previous call.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseChecker {
	private static final String DECRYPT_KEY = "LICENSE_DECRYPT_KEY_PLACEHOLDER";

	private String effectKey;
	private String bundleId;
	private String pixel;
	private String version;
	private String validity;
	private List<String> functionKeys = new ArrayList<String>();
	private List<String> extraKeys = new ArrayList<String>();

	/**
	 * Requires the string fields effectKey, bundleId, pixel, version and validity, plus a function
	 * array of objects that each have a key. A JSONException returns false, and any fields
	 * assigned before the failure keep their new values.
	 */
	private boolean parseLicense(String license) {
		boolean result = false;
		try {
			JSONObject licenseJSON = new JSONObject(license);
			effectKey = licenseJSON.getString("effectKey");
			bundleId = licenseJSON.getString("bundleId");
			pixel = licenseJSON.getString("pixel");
			version = licenseJSON.getString("version");
			validity = licenseJSON.getString("validity");
			JSONArray arr = licenseJSON.getJSONArray("function");
			// Cleared before refilling, so keys from an earlier licence do not pile up.
			functionKeys.clear();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject function = arr.optJSONObject(i);
				String key = function.getString("key");
				functionKeys.add(key);
			}
			result = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean verify(String cryptLicense, Context context) {
		boolean result = false;
		String license;
		try {
			// Any exception during decryption counts as an invalid licence.
			license = StringCipher.decrypt(cryptLicense, DECRYPT_KEY);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		if (parseLicense(license)) {
			if (context.getPackageName().equals(bundleId)) {
				result = true;
			}
		}
		return result;
	}
	
	public int getMaxPixel(String cryptLicense, Context context){
		int result = 0;
		if (verify(cryptLicense, context)) {
			// Drops a fractional part in place, so 1200.5 becomes 1200. A value that is not
			// numeric throws NumberFormatException.
			if (pixel.contains(".")) {
				pixel = pixel.substring(0, pixel.indexOf("."));
			}
			result = Integer.parseInt(pixel);
			
		}
		return result;
	}
	
	public boolean isValid(String cryptLicense, Context context){
		return verify(cryptLicense, context);
	}
	
	public String getEffectKey(String cryptLicense, Context context){
		if (verify(cryptLicense, context)) {
			return effectKey;
		} else {
			return "";
		}
	}
	
	public List<String> getFunctionKeys(String cryptLicense, Context context){
		if (verify(cryptLicense, context)) {
			// Returns the internal list itself, and the next verify clears and refills it.
			return functionKeys;
		} else {
			return null;
		}
	}
}
