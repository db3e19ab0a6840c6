/*
 * Instrumentation tests for PkgDao that cover insert, update and clear of effect packages, each
 * verified with direct SQL through DbProvider. Every test first inserts one timestamped package
 * from EffectFixtures.createHdrPackage. It then confirms that an eft_pkg row matches the package's
 * guid, key, type, group key and version. The update test then sends a second package that shares
 * only the key. The clear test requires the package, effect and display-info tables to be empty
 * afterwards.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

public class PkgDbTest extends InstrumentationTestCase {
	
	
	public void testPkgInsert() {
		EffectPackage eftPkg = EffectFixtures.createHdrPackage();
		List<EffectPackage> eftPkgList = new ArrayList<EffectPackage>();
		eftPkgList.add(eftPkg);
		
		Context ctx = getInstrumentation().getTargetContext();
		PkgDao pkgDao = new PkgDao(ctx);
		pkgDao.insert(eftPkgList);
		
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft_pkg WHERE guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? AND ver_int = ?";
		// verInt is bound as text, so the fixture's 0 becomes the last argument "0".
		Cursor cursor = db.rawQuery(sql, new String[]{eftPkg.guid, eftPkg.eftPkgKey, eftPkg.type, eftPkg.pkgGroupKey, String.valueOf(eftPkg.verInt)});
		boolean result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		// The cursor and database are closed before the assertion, so a failure leaves no handle
		// open.
		db.close();
		assertTrue(result);
	}
	
	public void testPkgUpdate() {
		EffectPackage eftPkg = EffectFixtures.createHdrPackage();
		List<EffectPackage> eftPkgList = new ArrayList<EffectPackage>();
		eftPkgList.add(eftPkg);
		
		Context ctx = getInstrumentation().getTargetContext();
		PkgDao pkgDao = new PkgDao(ctx);
		pkgDao.insert(eftPkgList);

		
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft_pkg WHERE guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? AND ver_int = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{eftPkg.guid, eftPkg.eftPkgKey, eftPkg.type, eftPkg.pkgGroupKey, String.valueOf(eftPkg.verInt)});
		boolean result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		assertTrue(result);
		
		// The replacement package sets only the key and a new guid; every other field keeps its
		// default.
		EffectPackage newPkg = new EffectPackage();
		newPkg.eftPkgKey = eftPkg.eftPkgKey;
		newPkg.guid = "test1";
		eftPkgList.clear();
		// The list is reused: it is cleared and refilled so that update receives only the new
		// package.
		eftPkgList.add(newPkg);
		
		pkgDao.update(eftPkgList);
		
		db = DbProvider.getInstance().getDatabase(ctx);
		final String sql2 = "SELECT * FROM eft_pkg WHERE guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? AND ver_int = ?";
		// This lookup pairs the new guid with the original type, group key and version. It passes
		// only if update changed the guid of the row with this key and left those other columns as
		// inserted.
		cursor = db.rawQuery(sql2, new String[]{newPkg.guid, eftPkg.eftPkgKey, eftPkg.type, eftPkg.pkgGroupKey, String.valueOf(eftPkg.verInt)});
		result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		assertTrue(result);
	}
	
	public void testPkgClear() {
		EffectPackage eftPkg = EffectFixtures.createHdrPackage();
		List<EffectPackage> eftPkgList = new ArrayList<EffectPackage>();
		eftPkgList.add(eftPkg);
		
		Context ctx = getInstrumentation().getTargetContext();
		PkgDao pkgDao = new PkgDao(ctx);
		pkgDao.insert(eftPkgList);

		
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft_pkg WHERE guid = ? AND eft_pkg_key = ? AND type = ? AND pkg_group_key = ? AND ver_int = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{eftPkg.guid, eftPkg.eftPkgKey, eftPkg.type, eftPkg.pkgGroupKey, String.valueOf(eftPkg.verInt)});
		boolean result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		assertTrue(result);
		
		// clear() is expected to empty eft_pkg as well as the eft and eft_pkg_disp_info tables,
		// and each is checked as a whole table.
		pkgDao.clear();
		
		
		// Reopened because the earlier handle was closed.
		db = DbProvider.getInstance().getDatabase(ctx);
		String sql2 = "SELECT * FROM eft_pkg";
		cursor = db.rawQuery(sql2, null);
		// A non-empty table fails the test through assertTrue(false).
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		}else{
			assertTrue(true);
		}
		if (cursor != null) {
			cursor.close();
		}
		String sql3 = "SELECT * FROM eft";
		cursor = db.rawQuery(sql3, null);
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		}else{
			assertTrue(true);
		}
		if (cursor != null) {
			cursor.close();
		}
		String sql4 = "SELECT * FROM eft_pkg_disp_info";
		cursor = db.rawQuery(sql4, null);
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		}else{
			assertTrue(true);
		}
		if (cursor != null) {
			cursor.close();
		}
		// Closes the handle shared by the three emptiness checks.
		db.close();
	}
}
