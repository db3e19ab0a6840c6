/*
 * Instrumentation test that makes sure a display-info row exists, reads it back through
 * PkgDispInfoQuery by package key, compares it with the fixture, and deletes the row again.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

public class PkgDispInfoDbTest extends InstrumentationTestCase {

	public void testPkgDispInfoCrud() {
		PGEftPkgDispInfo dispInfo = EffectFixtures.createDispInfo();
		Context ctx = getInstrumentation().getTargetContext();
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft_pkg_disp_info WHERE eft_pkg_key = ? AND icon = ? AND color = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{dispInfo.eft_pkg_key, dispInfo.icon, dispInfo.color});
		// The fixture key is fixed, so a row may survive from an earlier run; insert happens only
		// when no row matches key, icon and color.
		if (cursor == null || cursor.getCount() <= 0) {
			PkgDispInfoDao dispInfoDao = new PkgDispInfoDao(ctx);
			dispInfoDao.insert(dispInfo);
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		
		
		PkgDispInfoQuery query = new PkgDispInfoQuery(ctx);
		ContentValues values = new ContentValues();
		values.put("eft_pkg_key", dispInfo.eft_pkg_key);
		PGEftPkgDispInfo result = query.query(values);
		assertNotNull(result);
		// Passes only if PGEftPkgDispInfo.equals treats the queried object and the fixture as
		// equal.
		assertEquals(result, dispInfo);
		
		db = DbProvider.getInstance().getDatabase(ctx);
		// Deletes by the same three columns used in the existence check.
		db.delete("eft_pkg_disp_info", "eft_pkg_key = ? AND icon = ? AND color = ?", new String[]{dispInfo.eft_pkg_key, dispInfo.icon, dispInfo.color});
		db.close();
	}
	
}
