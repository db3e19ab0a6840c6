/*
 * Column layout of the user table, declared with com.alibaba.bee DBColumn annotations. Each column
 * name is also the key UserCache puts into its ContentValues updates, so renaming a column means
 * changing those keys as well.
 */
package com.alibaba.wukong.im;

import com.alibaba.bee.BaseTableEntry;
import com.alibaba.bee.DBColumn;

/**
 * A row of the user table (tbuser); the extension maps are kept as JSON text.
 */
public class UserRow extends BaseTableEntry {
    /**
     * The only column marked unique.
     */
    @DBColumn(name = "openId", sortorder = 1, isUnique = true)
    long mOpenId;
    @DBColumn(name = "tag", sortorder = 2)
    long mTag;
    @DBColumn(name = "nickname", sortorder = 3)
    String mNickname;
    @DBColumn(name = "nicknamePinyin", sortorder = 4)
    String mNicknamePinyin;
    /**
     * UserCache.updateProfile writes Gender.typeValue here.
     */
    @DBColumn(name = "gender", sortorder = 5)
    int mGender;
    @DBColumn(name = "avatar", sortorder = 6)
    String mAvatar;
    @DBColumn(name = "remark", sortorder = 7)
    String mRemark;
    @DBColumn(name = "birthday", sortorder = 8)
    long mBirthday;
    @DBColumn(name = "city", sortorder = 9)
    String mCity;
    @DBColumn(name = "countryCode", sortorder = 10)
    String mCountryCode;
    @DBColumn(name = "mobile", sortorder = 11)
    String mMobile;
    @DBColumn(name = "isActive", sortorder = 12)
    int mIsActive;
    /**
     * JSON text produced by Utils.toJson in UserCache, and null when the map is null.
     */
    @DBColumn(name = "extension", sortorder = 13)
    String mExtension;
    @DBColumn(name = "alias", sortorder = 14)
    String mAlias;
    @DBColumn(name = "aliasPinyin", sortorder = 15)
    String mAliasPinyin;
    @DBColumn(name = "remarkSound", sortorder = 16)
    String mRemarkSound;
    /**
     * JSON text of the alias extension map, written the same way as the extension column.
     */
    @DBColumn(name = "remarkExtension", sortorder = 17)
    String mRemarkExtension;
}
