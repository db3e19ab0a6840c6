/*
 * Finds readable, writable mount points by reading /proc/mounts and caches them in a static list.
 * The first call that finds anything fills the list and removes nested paths. It then puts the
 * external storage directory first, and later calls return the same list object.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
	private static List<String> paths = new ArrayList<String>();
	
	public static List<String> getStoragePaths(){
		// An empty cache means a rescan, so a scan that found nothing is repeated on the next
		// call.
		if(paths.size()>0)
			return paths;
		try {
			Process process = Runtime.getRuntime().exec("cat /proc/mounts"); // 获取命令执行后的结果
			BufferedInputStream is = new BufferedInputStream(process.getInputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				String[] split = TextUtils.split(line, " ");
				// The second space-separated field of a mounts line is the mount point; a line
				// with no space throws here, and the catch keeps the paths gathered so far.
				String path = split[1];
				File dubDir = new File(path);
				if (dubDir.isDirectory() && dubDir.canRead() && dubDir.canWrite())
					paths.add(path);
				int status = process.waitFor();
				if ((0 != status) && (1 == process.exitValue())){
				}
			}
			br.close();
			is.close();
			// Runs before the external storage directory is added, so that entry is never removed
			// and may duplicate a scanned path.
			deduplicatePaths(paths);
		} catch (Exception e) {
			Log.e(StoragePaths.class.getName(), "mount sdcard path fail", e);
		}
		File sd = Environment.getExternalStorageDirectory();
		if (sd != null)
			paths.add(0, sd.getAbsolutePath());
		return paths;
	} 

	/**
	 * 去除重复元素
	 * Removes every later path that contains an earlier one, e.g. /storage/emulated/legacy after /storage,
	 * then removes every earlier path that contains the last path.
	 * */
	private static void deduplicatePaths(List<String> paths){
		if(paths.size() == 0)
			return;
		for(int i=0; i<paths.size()-1; i++){
			String path1 = paths.get(i);
			for(int j=i+1; j<paths.size();j++){
				String path2 = paths.get(j);
				if(path2.contains(path1)) {
					paths.remove(j);
					// Removal shifts the next element into index j, so j is stepped back to test
					// it.
					j--;
				}
			}
		}
		String lastPath = paths.get(paths.size()-1);
		for(int i=paths.size()-2; i>=0; i--){
			if(paths.get(i).contains(lastPath))
				paths.remove(i);
		}
	}
	
}
