/*
 * Instrumentation tests that store effect commands through EffectDao and then check the stored
 * rows by querying the database from DbProvider directly. Each insert test builds one fixture from
 * EffectFixtures and passes it to dao.insert as a one-element list. It then counts eft rows that
 * match all seven scalar columns of that command. testClearEffects repeats this insert check,
 * calls dao.clear(), and then requires the eft, eft_disp_info, eft_param and eft_texture_pkg
 * tables to return no rows.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.test.InstrumentationTestCase;

import java.util.ArrayList;
import java.util.List;

public class EffectDbTest extends InstrumentationTestCase {
	
	/**
	 * Plain HDR fixture with no parameter map and no sky, so only the eft row itself is verified.
	 */
	public void testInsertHdrEffect() {
		EffectCommand eftCmd = EffectFixtures.createHdrEffect();
		List<EffectCommand> eftCmdList = new ArrayList<EffectCommand>();
		eftCmdList.add(eftCmd);
		
		Context ctx = getInstrumentation().getTargetContext();
		// The DAO and DbProvider both receive the target app's context, not the test package's.
		EffectDao dao = new EffectDao(ctx);
		dao.insert(eftCmdList);
		
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		// Matches on every scalar column; since eftKey ends in a millisecond timestamp, rows left
		// by earlier runs normally do not match, so a positive count comes from this insert.
		final String sql = "SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
		// rawQuery binds only strings, so the int fields are turned into text; for the plain HDR
		// fixture, livePreview 0 and timeInt 1 become "0" and "1".
		Cursor cursor = db.rawQuery(sql, new String[]{eftCmd.cpuCmd, eftCmd.eftKey, eftCmd.gpuCmd, String.valueOf(eftCmd.livePreview), eftCmd.previewCmd, eftCmd.eftPkgKey, String.valueOf(eftCmd.timeInt)});
		boolean result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		// The result is captured first and asserted last, so the cursor and database are already
		// closed when a failing assertion throws.
		db.close();
		assertTrue(result);
	}
	
	public void testInsertHdrEffectWithParam() {
		// Same check with a one-entry parameter map attached; the query still inspects only the
		// eft table, not parameter rows.
		EffectCommand eftCmd = EffectFixtures.createHdrEffectWithParam();
		List<EffectCommand> eftCmdList = new ArrayList<EffectCommand>();
		eftCmdList.add(eftCmd);
		
		Context ctx = getInstrumentation().getTargetContext();
		EffectDao dao = new EffectDao(ctx);
		dao.insert(eftCmdList);
		
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{eftCmd.cpuCmd, eftCmd.eftKey, eftCmd.gpuCmd, String.valueOf(eftCmd.livePreview), eftCmd.previewCmd, eftCmd.eftPkgKey, String.valueOf(eftCmd.timeInt)});
		boolean result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		assertTrue(result);
	}
	
	public void testInsertHdrEffectWithSky() {
		// Fixture carrying a sky package; as above, only the eft row is checked.
		EffectCommand eftCmd = EffectFixtures.createHdrEffectWithSky();
		List<EffectCommand> eftCmdList = new ArrayList<EffectCommand>();
		eftCmdList.add(eftCmd);
		
		Context ctx = getInstrumentation().getTargetContext();
		EffectDao dao = new EffectDao(ctx);
		dao.insert(eftCmdList);
		
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{eftCmd.cpuCmd, eftCmd.eftKey, eftCmd.gpuCmd, String.valueOf(eftCmd.livePreview), eftCmd.previewCmd, eftCmd.eftPkgKey, String.valueOf(eftCmd.timeInt)});
		boolean result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		assertTrue(result);
	}
	
	public void testInsertHdrEffectWithSkyAndParam() {
		// Fixture with both a sky package and a parameter map.
		EffectCommand eftCmd = EffectFixtures.createHdrEffectWithSkyAndParam();
		List<EffectCommand> eftCmdList = new ArrayList<EffectCommand>();
		eftCmdList.add(eftCmd);
		
		Context ctx = getInstrumentation().getTargetContext();
		EffectDao dao = new EffectDao(ctx);
		dao.insert(eftCmdList);
		
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{eftCmd.cpuCmd, eftCmd.eftKey, eftCmd.gpuCmd, String.valueOf(eftCmd.livePreview), eftCmd.previewCmd, eftCmd.eftPkgKey, String.valueOf(eftCmd.timeInt)});
		boolean result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		assertTrue(result);
	}
	
	public void testClearEffects() {
		// Uses the fixture with both sky and parameters, the widest input for the four tables
		// checked after clear().
		EffectCommand eftCmd = EffectFixtures.createHdrEffectWithSkyAndParam();
		List<EffectCommand> eftCmdList = new ArrayList<EffectCommand>();
		eftCmdList.add(eftCmd);
		
		Context ctx = getInstrumentation().getTargetContext();
		EffectDao dao = new EffectDao(ctx);
		dao.insert(eftCmdList);
		
		SQLiteDatabase db = DbProvider.getInstance().getDatabase(ctx);
		final String sql = "SELECT * FROM eft WHERE cpu_cmd = ? AND eft_key = ? AND gpu_cmd = ? AND live_preview = ? AND preview_cmd = ? AND eft_pkg_key = ? AND time_int = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{eftCmd.cpuCmd, eftCmd.eftKey, eftCmd.gpuCmd, String.valueOf(eftCmd.livePreview), eftCmd.previewCmd, eftCmd.eftPkgKey, String.valueOf(eftCmd.timeInt)});
		boolean result = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		assertTrue(result);
		
		// The checks below inspect whole tables, not only this fixture's key, so the test passes
		// only if clear() leaves all four tables empty.
		dao.clear();
		
		// A fresh handle is fetched because the previous one was closed above.
		db = DbProvider.getInstance().getDatabase(ctx);
		String sql2 = "SELECT * FROM eft";
		cursor = db.rawQuery(sql2, null);
		// Any remaining row fails the test through assertTrue(false); the else branch never fails.
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		}else{
			assertTrue(true);
		}
		if (cursor != null) {
			cursor.close();
		}
		// Display info rows must also be gone after clear().
		String sql3 = "SELECT * FROM eft_disp_info";
		cursor = db.rawQuery(sql3, null);
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		}else{
			assertTrue(true);
		}
		if (cursor != null) {
			cursor.close();
		}
		String sql4 = "SELECT * FROM eft_param";
		cursor = db.rawQuery(sql4, null);
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		}else{
			assertTrue(true);
		}
		if (cursor != null) {
			cursor.close();
		}
		String sql5 = "SELECT * FROM eft_texture_pkg";
		cursor = db.rawQuery(sql5, null);
		if (cursor != null && cursor.getCount() > 0) {
			assertTrue(false);
		}else{
			assertTrue(true);
		}
		if (cursor != null) {
			cursor.close();
		}
		// Closes the handle shared by the four emptiness checks.
		db.close();
	}
}
