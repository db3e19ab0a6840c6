/*
 * Base instrumentation test case that prepares an unpacked resource folder before each test and
 * removes it after. Before each test it copies the asset test/sdkEffect.zip into a sdkEffect
 * folder under the target app's files directory, extracts it there and checks the result. After
 * each test it deletes that folder. Subclasses get the paths through the getters.
 */
package unnamed;

import android.content.Context;
import android.test.InstrumentationTestCase;

import java.io.File;
import java.io.IOException;

public class ResourceTestCase extends InstrumentationTestCase {
	
	//zip文件路径
	private String zipPath;
	//解压路径
	private String extractDir;
	
	protected String getZipPath() {
		return zipPath;
	}
	
	protected String getExtractDir() {
		return extractDir;
	}
	
	protected String getIndexPath() {
		// For example, a files directory of <files> gives <files>/sdkEffect/index.json.
		return extractDir + File.separator + "index.json";
	}
	
	@Override
	protected void setUp() {
		try {
			super.setUp();
			Context ctx = getInstrumentation().getTargetContext();
			//解压路径
			File f1 = ctx.getFilesDir();
			extractDir = f1.getAbsolutePath() + File.separator + "sdkEffect";
			FileUtils2.ensureDir(extractDir);;

			//zip文件路径
			File f2 = new File(extractDir);
			zipPath = f2 + File.separator + "sdkEffect.zip";
			AssetCopier.copy(ctx, "test/sdkEffect.zip", new File(zipPath));

			// The zip is extracted into the same folder that holds it, so the listing below
			// includes the zip itself.
			EffectIndexUtils.extract(zipPath, extractDir + File.separator);
			File file = new File(extractDir);
			String[] files = file.list();
			if (files == null) {
				throw new IOException("Invalid resource package!");
			}else{
				// The zip counts as one entry, so fewer than two entries means that no extracted
				// file is present.
				if(files.length<2){
					throw new IOException("Invalid resource package, missing files!");
				}else{
					// Exactly one index.json must sit at the top level of the folder.
					String[] indexFifle = file.list(new IndexFileFilter(this));
					if(indexFifle.length!=1){
						throw new IOException("Invalid resource package, index.json error!");
					}
				}
			}
		} catch (Throwable t) {
			// setUp declares no checked exceptions, so every failure is rethrown unchecked through
			// sneakyThrow.
			sneakyThrow(t);
		}
	}
	
	@Override
	protected void tearDown() throws Exception {
		File file = new File(extractDir);
		if (file.exists()) {
			FileUtils2.deleteRecursively(file);
		}
		super.tearDown();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to T is erased at runtime, so any Throwable, checked or not, is thrown
		// unchanged.
		throw (T) t;
	}

}
