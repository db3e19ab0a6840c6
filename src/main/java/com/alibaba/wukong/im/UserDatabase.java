/*
 * Reads and writes user profile rows in the tbuser table of the current account's database through
 * DBManager, converting between AliasEntity and UserRow. Writes copy entity fields into a UserRow
 * with fillRow and bind it to a compiled REPLACE statement. Reads fill a UserRow from a cursor and
 * build an AliasEntity from it with fromRow. The query and write methods return 0 or null without
 * touching the database when no current account is available.
 */
package com.alibaba.wukong.im;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserDatabase extends DatabaseHelper {
	
    public UserDatabase() {
	}
	
	/**
	 * Writes one entity with a REPLACE statement, so a row that clashes on the table's unique key
	 * is replaced rather than duplicated. Returns 1 on success, and 0 for a null entity, no
	 * account, or any exception, which is printed and swallowed.
	 */
	public int replaceUser(AliasEntity aliasEntity) {
		String userDbKey = getCurrentAccountOrNull();
		if (userDbKey == null || aliasEntity == null) {
			return 0;
		}

		int cnt = 0;
		SQLiteStatement sql = null;
		try {
			String replaceSql = DatabaseUtils.getReplaceStatement(
					UserRow.class, "tbuser");
			sql = DBManager.getInstance().compileStatement(userDbKey,
					UserRow.class, replaceSql);

			UserRow user = new UserRow();
			fillRow(user, aliasEntity);

			user.bindArgs(sql);
			sql.execute();
			cnt++;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sql != null) {
				sql.close();
			}
		}

		return cnt;
	}

	/**
	 * Writes all non-null entities in one transaction, reusing a single compiled statement.
	 * Returns the number of rows written, not counting null elements: three entities with one null
	 * give 2.
	 */
	public int bulkMergeUsers(List<AliasEntity> users) {
		String userDbKey = getCurrentAccountOrNull();
		if (userDbKey == null || users == null || users.isEmpty()) {
			return 0;
		}

		int cnt = 0;
		SQLiteStatement sql = null;
		try {
			DBManager.getInstance().beginTransaction(userDbKey);
			String replaceSql = DatabaseUtils.getReplaceStatement(
					UserRow.class, "tbuser");
			sql = DBManager.getInstance().compileStatement(userDbKey,
					UserRow.class, replaceSql);

			UserRow user = new UserRow();
			for (AliasEntity aliasEntity : users) {
				if (aliasEntity == null) {
					continue;
				}

				fillRow(user, aliasEntity);

				user.bindArgs(sql);
				sql.execute();
				// The bindings and the reused UserRow are cleared on each pass so that values from
				// the previous entity do not carry into the next row.
				sql.clearBindings();
				
				user.clear();

				cnt++;
			}

			// Reached only when every row succeeded. After an exception, endTransaction runs
			// without the success mark, the batch is not committed and 0 is returned.
			DBManager.getInstance().setTransactionSuccessful(userDbKey);
		} catch (Exception e) {
			cnt = 0;
			Log.e("UserDB", "bulkMerge error " + e.getMessage());
		} finally {
			if (sql != null) {
				sql.close();
			}

			// endTransaction always runs and commits only if the success mark was set.
			DBManager.getInstance().endTransaction(userDbKey);
		}

		return cnt;
	}

	public AliasEntity getUserByOpenId(long openId) {
		AliasEntity aliasEntity = null;
		String openIdKey = getCurrentAccount();
		if (openIdKey == null) {
			return null;
		}

		// The limit "0, 1" means offset 0 and at most one row, so only the first match is
		// returned; a null cursor yields null.
		Cursor cursor = DBManager.getInstance().query(openIdKey, UserRow.class,
				"tbuser",
				DatabaseUtils.getColumnNames(UserRow.class),
				"openId=?", new String[] {  Long.toString(openId) }, null,
				"0, 1");

		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					UserRow user = new UserRow();
					user.fillWithCursor(cursor);
					
					aliasEntity = AliasEntity.fromRow(user);
				}
			} finally {
				cursor.close();
			}
		}
		
		return aliasEntity;
	}

	public AliasEntity getUserByMobile(String mobile) {
		AliasEntity aliasEntity = null;
		String userDbKey = getCurrentAccount();
		if (userDbKey == null) {
			return null;
		}

		// Same single-row lookup as getUserByOpenId, matched on mobile.
		Cursor cursor = DBManager.getInstance().query(userDbKey, UserRow.class,
				"tbuser",
				DatabaseUtils.getColumnNames(UserRow.class), 
				"mobile=?", new String[] { mobile }, null,
				"0, 1");

		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					UserRow user = new UserRow();
					user.fillWithCursor(cursor);
					
					aliasEntity = AliasEntity.fromRow(user);
				}
			} finally {
				cursor.close();
			}
		}
		
		return aliasEntity;
	}

	/**
	 * Returns up to limit rows in no specified order, since no ordering is passed. Returns null
	 * when limit is not positive, when there is no account, or when the query gives no cursor, and
	 * an empty list when the table has no rows.
	 */
	public List<AliasEntity> getUsers(int limit) {
		List<AliasEntity> aliasEntities = null;
		
		String dbName = getCurrentAccount();
		if (dbName == null || limit <= 0) {
			return null;
		}

		Cursor cursor = DBManager.getInstance().query(dbName, UserRow.class,
				"tbuser",
				DatabaseUtils.getColumnNames(UserRow.class), 
				null, null, null, "" + limit);

		if (cursor != null) {
			aliasEntities = new ArrayList<>();
			
			Log.v("UserDB", "get users cnt=" + cursor.getCount());
			
			try {
				UserRow user = new UserRow();
				// One UserRow is reused for every row and cleared after each conversion.
				while (cursor.moveToNext()) {
					user.fillWithCursor(cursor);
					
					aliasEntities.add(AliasEntity.fromRow(user));
					
					user.clear();
				}
			} finally {
				cursor.close();
			}
		}
		
		return aliasEntities;
	}

	/**
	 * Updates only the columns present in values for the row with this openId and returns the
	 * affected row count; empty values give 0.
	 */
	protected int updateUser(long openId, ContentValues values) {
		String dbName = getCurrentAccountOrNull();
		if (dbName == null || values == null || values.size() == 0) {
			return 0;
		}

		int affectedNumber = DBManager.getInstance().update(dbName,
				UserRow.class, "tbuser", values, "openId=?",
				new String[] { Long.toString(openId)});

		return affectedNumber;
	}

	/**
	 * Copies every stored profile field. isActive becomes 1 or 0, and the extension and remark
	 * extension are serialized to JSON with Utils.toJson. Does nothing if either argument is null.
	 */
	protected void fillRow(UserRow user, AliasEntity aliasEntity) {
		if (aliasEntity == null || user == null) {
			return;
		}

		user.mOpenId = aliasEntity.mOpenId;
		user.mTag = aliasEntity.mTag;

		user.mNickname = aliasEntity.mNickname;
		user.mNicknamePinyin = aliasEntity.mNicknamePinyin;

		user.mGender = aliasEntity.mGender;

		user.mAvatar = aliasEntity.mAvatar;
		user.mRemark = aliasEntity.mRemark;
		user.mBirthday = aliasEntity.mBirthday;

		user.mCity = aliasEntity.mCity;
		user.mCountryCode = aliasEntity.mCountryCode;

		user.mMobile = aliasEntity.mMobile;

		user.mIsActive = aliasEntity.isActive ? 1 : 0;

		user.mExtension = Utils.toJson(aliasEntity.mExtension);

		user.mAlias = aliasEntity.mAlias;
		user.mAliasPinyin = aliasEntity.mAliasPinyin;

		user.mRemarkSound = aliasEntity.mRemarkSound;
		user.mRemarkExtension = Utils.toJson(aliasEntity.remarkExtension());
	}
}
