/*
 * Read-only view of one cached user, built by fromRow from a database row. The row's fields are
 * copied one for one, except that the integer active flag becomes a boolean and the two JSON text
 * columns become maps. The User accessors return the fields exactly as stored, so version()
 * reports the row's tag.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.utils.Utils;

import java.util.Map;

/**
 * A cached user: profile fields and the signed-in user's alias for it.
 */
public class AliasEntity implements User {
    /**
     * Fields are package-private so fromRow and other classes in this package can fill them
     * without setters.
     */
    long mOpenId;
    long mTag;
    String mNickname;
    String mNicknamePinyin;
    int mGender;
    String mAvatar;
    String mRemark;
    long mBirthday;
    String mCity;
    String mCountryCode;
    String mMobile;
    boolean isActive;
    Map<String, String> mExtension;
    String mAlias;
    String mAliasPinyin;
    String mRemarkSound;
    Map<String, String> mRemarkExtension;

    @Override
    public long openId() {
        return mOpenId;
    }

    @Override
    public long version() {
        return mTag;
    }

    @Override
    public String mobile() {
        return mMobile;
    }

    @Override
    public String alias() {
        return mAlias;
    }

    @Override
    public String aliasPinyin() {
        return mAliasPinyin;
    }

    @Override
    public String remarkSound() {
        return mRemarkSound;
    }

    @Override
    public Map<String, String> remarkExtension() {
        return mRemarkExtension;
    }

    /**
     * Expects a non-null row, because every line reads from it.
     */
    public static AliasEntity fromRow(UserRow row) {
        AliasEntity entity = new AliasEntity();
        entity.mOpenId = row.mOpenId;
        entity.mTag = row.mTag;
        entity.mNickname = row.mNickname;
        entity.mNicknamePinyin = row.mNicknamePinyin;
        entity.mGender = row.mGender;
        entity.mAvatar = row.mAvatar;
        entity.mRemark = row.mRemark;
        entity.mBirthday = row.mBirthday;
        entity.mCity = row.mCity;
        entity.mCountryCode = row.mCountryCode;
        entity.mMobile = row.mMobile;
        // True only when the column holds exactly 1. For example, 0, 2 or -1 all read as inactive.
        entity.isActive = row.mIsActive == 1;
        // Both JSON columns go through Utils.fromJson, so the extension and the remark extension
        // become maps.
        entity.mExtension = Utils.fromJson(row.mExtension);
        entity.mAlias = row.mAlias;
        entity.mAliasPinyin = row.mAliasPinyin;
        entity.mRemarkSound = row.mRemarkSound;
        entity.mRemarkExtension = Utils.fromJson(row.mRemarkExtension);
        return entity;
    }
}
