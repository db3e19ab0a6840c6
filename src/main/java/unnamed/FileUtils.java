/*
 * Static, stateless helpers for storage and files. They check external storage, turn a content or
 * file Uri into a filesystem path, copy a stream into a file, and find a cache directory by trying
 * external storage first and internal storage second.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getPathFromUri(Context context, Uri uri) {
		String[] projection = new String[] { MediaColumns.DATA };
		String filePath = null;
		// A content: URI is resolved by querying the DATA column and reading the first row. A
		// file: URI uses its own path. Any other scheme returns null.
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri, projection,
					null, null, null);
			try {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(projection[0]);
					if (columnIndex >= 0) {
						filePath = cursor.getString(columnIndex);
					}
				}
			} finally {
				cursor.close();
			}
		} else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			filePath = new File(uri.getPath()).getAbsolutePath();

		}
		System.out.println("filePath=" + filePath);
		return filePath;
	}

	public static void copyStreamToFile(String filePath, InputStream is)
			throws IOException {
		// A null or empty path, or a null stream, returns silently without creating a file.
		if ((filePath == null) || (filePath.length() == 0) || (is == null)) {
			return;
		}
		int read = -1;
		byte[] buf = new byte[1024];
		BufferedInputStream bis = new BufferedInputStream(is);
		// FileOutputStream creates or truncates the target file, and data is then copied in 1 KB
		// chunks until read returns -1.
		FileOutputStream fos = new FileOutputStream(filePath);
		while ((read = bis.read(buf)) != -1) {
			fos.write(buf, 0, read);
		}
		fos.close();
		bis.close();
	}

	public static boolean fileExists(String filePath) {
		// A null or empty path reports false, and any exception thrown while checking is swallowed
		// as false.
		boolean result = false;
		if ((filePath != null) && (filePath.length() > 0)) {
			try {
				File f = new File(filePath);
				result = f.exists();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static String getExternalStorageRoot() {
		String path;
		boolean ableToUseSdCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Returns null only when storage is both unmounted and removable. Unmounted storage that
		// is not removable still yields its directory path.
		if (!ableToUseSdCard && Environment.isExternalStorageRemovable()) {
			path = null;
		} else {
			path = Environment.getExternalStorageDirectory().toString();
		}
		return path;
	}

	public static String getCacheDirectory(Context context) {
		// Prefers the external cache and falls back to the internal one when the external cache
		// gives null.
		String cachePath = getCacheDirectoryOf(context, true);
		if (cachePath == null) {
			cachePath = getCacheDirectoryOf(context, false);
		}
		return cachePath;
	}

	public static String getCacheDirectoryOf(Context context,
			boolean initExternalCache) {
		// A null context falls back to AppContext.getContext(). If that is also null, or the
		// chosen directory is unavailable, the result is null.
		if (context == null) {
			context = AppContext.getContext();
			if (context == null) {
				return null;
			}
		}
		File cache = null;
		if (initExternalCache) {
			cache = context.getExternalCacheDir();
		} else {
			cache = context.getCacheDir();
		}
		if (cache != null) {
			return cache.getAbsolutePath();
		}
		return null;
	}

	public static boolean closeStream(InputStream is) {
		// True only when the stream was non-null and closed without throwing.
		boolean result = false;
		if (is != null) {
			try {
				is.close();
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}
}
