/*
 * Instrumentation test that makes sure a package row exists, reads it back through PkgQuery
 * filtered by key and type, and then deletes it directly from eft_pkg.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

public class PkgDeleteTest extends InstrumentationTestCase {
	
	public void testDeletePkg() {
		EffectPackage eftPkg = EffectFixtures.createHdrPackage();
		Context ctx = getInstrumentation().getTargetContext();
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft_pkg WHERE eft_pkg_key = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{eftPkg.eftPkgKey});
		// Inserts only when no row has this key; with the timestamped fixture key, that is the
		// usual case.
		if (cursor == null || cursor.getCount() <= 0) {
			List<EffectPackage> list = new ArrayList<EffectPackage>();
			list.add(eftPkg);
			PkgDao pkgDao = new PkgDao(ctx);
			pkgDao.insert(list);
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		
		PkgQuery query = new PkgQuery(ctx);
		// Column names and values handed to PkgQuery.query; the test expects at least one package
		// back for them.
		ContentValues values = new ContentValues();
		values.put("eft_pkg_key", eftPkg.eftPkgKey);
		values.put("type", eftPkg.type);
		List<EffectPackage> pkgList = query.query(values);
		assertNotNull(pkgList);
		
		assertTrue(pkgList.size()>0);
		
		db = DbProvider.getInstance().getDatabase(ctx);
		// Removes the row by all five inserted columns, so the test does not leave its package in
		// the table.
		final String WHERE_PACKAGE = "eft_pkg_key = ? AND type = ? AND ver_int = ? AND guid = ? AND pkg_group_key = ?";
		db.delete("eft_pkg", WHERE_PACKAGE, new String[]{eftPkg.eftPkgKey, eftPkg.type, String.valueOf(eftPkg.verInt), eftPkg.guid, eftPkg.pkgGroupKey});
		db.close();
	}
	
}
