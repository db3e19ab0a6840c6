/*
 * Keeps one AliasEntity per open id in a map that fills lazily from UserDatabase on first lookup,
 * so every getter and update goes through getUser first. There are three batch write paths.
 * saveUsers replaces a held user but keeps its alias fields, mergeUsers folds only the non-null
 * incoming fields into the held user, and updateAliases sets only the alias fields. Each writes
 * the touched entities with bulkMergeUsers while holding the lock. The single-field updates change
 * the held entity, and then stored writes just the named columns. Every path tells
 * UserListenerRegistry last, after any synchronized block has ended.
 */
package com.alibaba.wukong.im;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users the client knows, held in memory over the account's user table (UserDatabase). A
 * merge keeps what is known and takes the newer version's fields; changes tell the user listeners.
 */
public class UserCache {

    /**
     * Keyed by open id. An entry may be the very object a caller passed to saveUsers or
     * mergeUsers, and the updates below change entries in place.
     */
    private final Map<Long, AliasEntity> users = new HashMap<Long, AliasEntity>();
    private final UserDatabase database = new UserDatabase();

    public synchronized void clear() {
        users.clear();
    }

    /**
     * Memory first, then the database. A database hit is kept in the map and a miss is not, so an
     * unknown id reaches the database on every call.
     */
    public synchronized AliasEntity getUser(long openId) {
        AliasEntity user = users.get(openId);
        if (user == null) {
            user = database.getUserByOpenId(openId);
            if (user != null) {
                users.put(openId, user);
            }
        }
        return user;
    }

    public synchronized AliasEntity getUserByMobile(String mobile) {
        // A linear scan of every held user. A user stored only in the database is found there and
        // is then held under its open id.
        for (AliasEntity user : users.values()) {
            if (mobile != null && mobile.equals(user.mMobile)) {
                return user;
            }
        }
        AliasEntity user = database.getUserByMobile(mobile);
        if (user != null) {
            users.put(user.mOpenId, user);
        }
        return user;
    }

    /**
     * The known users among the ids.
     */
    public synchronized List<AliasEntity> getUsers(List<Long> openIds) {
        // Null ids and unknown users are skipped, so the list can be shorter than the ids while
        // keeping their order; for example, ids [7, null, 9] with 9 unknown give [user 7].
        List<AliasEntity> found = new ArrayList<AliasEntity>();
        for (Long openId : openIds) {
            AliasEntity user = openId == null ? null : getUser(openId);
            if (user != null) {
                found.add(user);
            }
        }
        return found;
    }

    public synchronized List<AliasEntity> getUsersByMobile(List<String> mobiles) {
        // Misses are skipped, and the result follows the order of the mobiles.
        List<AliasEntity> found = new ArrayList<AliasEntity>();
        for (String mobile : mobiles) {
            AliasEntity user = getUserByMobile(mobile);
            if (user != null) {
                found.add(user);
            }
        }
        return found;
    }

    /**
     * Takes the user as sent (a full profile).
     */
    public void saveUser(AliasEntity user) {
        if (user != null) {
            List<AliasEntity> list = new ArrayList<AliasEntity>();
            list.add(user);
            saveUsers(list);
        }
    }

    public void saveUsers(List<AliasEntity> list) {
        List<AliasEntity> saved = new ArrayList<AliasEntity>();
        synchronized (this) {
            for (AliasEntity user : list) {
                if (user != null) {
                    // getUser locks the same monitor, which Java lets this thread take again. It
                    // may load the held user from the database just to read its alias fields.
                    AliasEntity held = getUser(user.mOpenId);
                    if (held != null) {
                        // the alias is the signed-in user's own, not part of a profile
                        user.mAlias = held.mAlias;
                        user.mAliasPinyin = held.mAliasPinyin;
                        user.mRemarkSound = held.mRemarkSound;
                        user.mRemarkExtension = held.mRemarkExtension;
                    }
                    // Fields other than the four alias ones come only from the sent entity, so a
                    // null there replaces a held value, unlike in mergeUsers.
                    users.put(user.mOpenId, user);
                    saved.add(user);
                }
            }
            // Written inside the lock, so another batch write cannot come between the map change
            // and the database write.
            database.bulkMergeUsers(saved);
        }
        UserListenerRegistry.notifyChanged(saved);
    }

    public void mergeUser(AliasEntity user) {
        if (user != null) {
            List<AliasEntity> list = new ArrayList<AliasEntity>();
            list.add(user);
            mergeUsers(list);
        }
    }

    /**
     * A user not known yet is added; a known one takes the fields the merged one carries, and its
     * version only rises.
     */
    public void mergeUsers(List<AliasEntity> list) {
        // A null list returns before any lock, write or notice. Null elements are skipped below.
        if (list == null) {
            return;
        }
        List<AliasEntity> changed = new ArrayList<AliasEntity>();
        synchronized (this) {
            for (AliasEntity user : list) {
                if (user == null) {
                    continue;
                }
                AliasEntity held = getUser(user.mOpenId);
                if (held == null) {
                    // An unknown user is held as the very object given and counts as changed.
                    users.put(user.mOpenId, user);
                    changed.add(user);
                } else if (merge(held, user)) {
                    changed.add(held);
                }
            }
            database.bulkMergeUsers(changed);
        }
        UserListenerRegistry.notifyChanged(changed);
    }

    /**
     * Folds user into held in place and answers whether anything moved. The version only rises:
     * held 3 with user 5 gives 5 and true, while held 5 with user 3 keeps 5 and by itself reports
     * no change. Every other field is taken when the incoming value is non-null and differs,
     * whatever the versions. Each pinyin travels with its nickname or alias, even when the pinyin
     * is null. Remark, gender, birthday, city and the remark extension are never touched here.
     */
    private static boolean merge(AliasEntity held, AliasEntity user) {
        boolean changed = user.mTag > held.mTag;
        held.mTag = Math.max(held.mTag, user.mTag);
        if (user.mNickname != null && !user.mNickname.equals(held.mNickname)) {
            held.mNickname = user.mNickname;
            held.mNicknamePinyin = user.mNicknamePinyin;
            changed = true;
        }
        if (user.mAvatar != null && !user.mAvatar.equals(held.mAvatar)) {
            held.mAvatar = user.mAvatar;
            changed = true;
        }
        if (user.mMobile != null && !user.mMobile.equals(held.mMobile)) {
            held.mMobile = user.mMobile;
            changed = true;
        }
        if (user.mAlias != null && !user.mAlias.equals(held.mAlias)) {
            held.mAlias = user.mAlias;
            held.mAliasPinyin = user.mAliasPinyin;
            changed = true;
        }
        if (user.mRemarkSound != null && !user.mRemarkSound.equals(held.mRemarkSound)) {
            held.mRemarkSound = user.mRemarkSound;
            changed = true;
        }
        if (user.mExtension != null && !user.mExtension.equals(held.mExtension)) {
            held.mExtension = user.mExtension;
            changed = true;
        }
        return changed;
    }

    /**
     * The user's aliases as the server lists them; answers the users they belong to.
     */
    public List<User> mergeAliases(List<User> aliases) {
        // Only AliasEntity instances pass, so nulls and other User implementations are dropped
        // without notice.
        List<AliasEntity> entities = new ArrayList<AliasEntity>();
        if (aliases != null) {
            for (User alias : aliases) {
                if (alias instanceof AliasEntity) {
                    entities.add((AliasEntity) alias);
                }
            }
        }
        updateAliases(entities);
        List<User> result = new ArrayList<User>();
        for (AliasEntity entity : entities) {
            // updateAliases has put every one of these ids into the map, so each lookup finds a
            // user, with its profile fields too if the user was known before.
            result.add(getUser(entity.mOpenId));
        }
        return result;
    }

    /**
     * Aliases pushed or fetched: each known or new user takes its alias fields. Answers the users.
     */
    public List<AliasEntity> updateAliases(List<AliasEntity> aliases) {
        List<AliasEntity> changed = new ArrayList<AliasEntity>();
        if (aliases == null) {
            return changed;
        }
        changed = new ArrayList<AliasEntity>();
        synchronized (this) {
            for (AliasEntity alias : aliases) {
                if (alias == null) {
                    continue;
                }
                // A held user is found in memory or the database before any new entity is made.
                AliasEntity held = getUser(alias.mOpenId);
                if (held == null) {
                    // An alias for a user not held yet makes a bare entity with only the open id
                    // and alias fields. A later saveUsers or mergeUsers fills in the rest while
                    // keeping these alias fields.
                    held = new AliasEntity();
                    held.mOpenId = alias.mOpenId;
                    users.put(held.mOpenId, held);
                }
                // Alias, pinyin and sound are overwritten even with null, so a sent null clears
                // them. Only the remark extension keeps the held map when none is sent.
                held.mAlias = alias.mAlias;
                held.mAliasPinyin = alias.mAliasPinyin;
                held.mRemarkSound = alias.mRemarkSound;
                held.mRemarkExtension = alias.mRemarkExtension != null ? alias.mRemarkExtension : held.mRemarkExtension;
                changed.add(held);
            }
            database.bulkMergeUsers(changed);
        }
        UserListenerRegistry.notifyChanged(changed);
        return changed;
    }

    /**
     * Changes the held entity first, and then stored writes the two columns. An id found neither
     * in memory nor in the database answers false and writes nothing.
     */
    public boolean updateAlias(long openId, String alias, String aliasPinyin) {
        AliasEntity held = getUser(openId);
        if (held == null) {
            return false;
        }
        held.mAlias = alias;
        held.mAliasPinyin = aliasPinyin;
        ContentValues values = new ContentValues();
        values.put("alias", alias);
        values.put("aliasPinyin", aliasPinyin);
        return stored(held, values);
    }

    public boolean updateRemarkSound(long openId, String remarkSound) {
        AliasEntity held = getUser(openId);
        if (held == null) {
            return false;
        }
        held.mRemarkSound = remarkSound;
        ContentValues values = new ContentValues();
        values.put("remarkSound", remarkSound);
        return stored(held, values);
    }

    public boolean updateRemarkExtension(long openId, String key, String value) {
        AliasEntity held = getUser(openId);
        if (held == null) {
            return false;
        }
        // Builds a new map instead of changing the held one, and a null held map starts empty. For
        // example, held {a=1} with key b and value 2 gives {a=1, b=2}, which is stored whole as
        // JSON.
        Map<String, String> extension = held.mRemarkExtension == null
                ? new HashMap<String, String>() : new HashMap<String, String>(held.mRemarkExtension);
        extension.put(key, value);
        return updateRemarkExtensions(openId, extension);
    }

    public boolean updateRemarkExtensions(long openId, Map<String, String> extension) {
        AliasEntity held = getUser(openId);
        if (held == null) {
            return false;
        }
        // Replaces the whole map. A null map becomes a null column, since toJson answers null for
        // it.
        held.mRemarkExtension = extension;
        ContentValues values = new ContentValues();
        values.put("remarkExtension", com.alibaba.wukong.im.utils.Utils.toJson(extension));
        return stored(held, values);
    }

    public boolean updateNickname(long openId, String nickname) {
        AliasEntity held = getUser(openId);
        // A null nickname is refused with false, whereas updateRemark accepts a null remark and
        // stores it.
        if (held == null || nickname == null) {
            return false;
        }
        held.mNickname = nickname;
        ContentValues values = new ContentValues();
        values.put("nickname", nickname);
        return stored(held, values);
    }

    public boolean updateAvatar(long openId, String avatar) {
        AliasEntity held = getUser(openId);
        if (held == null || avatar == null) {
            return false;
        }
        held.mAvatar = avatar;
        ContentValues values = new ContentValues();
        values.put("avatar", avatar);
        return stored(held, values);
    }

    public boolean updateRemark(long openId, String remark) {
        AliasEntity held = getUser(openId);
        if (held == null) {
            return false;
        }
        held.mRemark = remark;
        ContentValues values = new ContentValues();
        values.put("remark", remark);
        return stored(held, values);
    }

    public boolean updateExtension(long openId, String key, String value) {
        AliasEntity held = getUser(openId);
        if (held == null) {
            return false;
        }
        // Works like updateRemarkExtension, but on the profile's extension map and the extension
        // column.
        Map<String, String> extension = held.mExtension == null
                ? new HashMap<String, String>() : new HashMap<String, String>(held.mExtension);
        extension.put(key, value);
        return updateExtensions(openId, extension);
    }

    public boolean updateExtensions(long openId, Map<String, String> extension) {
        AliasEntity held = getUser(openId);
        if (held == null) {
            return false;
        }
        held.mExtension = extension;
        ContentValues values = new ContentValues();
        values.put("extension", com.alibaba.wukong.im.utils.Utils.toJson(extension));
        return stored(held, values);
    }

    /**
     * The given fields of the profile; null ones stay.
     */
    public boolean updateProfile(long openId, User.Gender gender, Long birthDate, String nickname, String remark,
                                 String city) {
        AliasEntity held = getUser(openId);
        if (held == null) {
            return false;
        }
        // Only the given fields go into values. With all of them null, values stays empty and
        // stored skips the database, yet listeners are still told and the answer is true.
        ContentValues values = new ContentValues();
        if (gender != null) {
            // The enum's number is stored; for example, FEMALE is stored as 2.
            held.mGender = gender.typeValue();
            values.put("gender", held.mGender);
        }
        if (birthDate != null) {
            held.mBirthday = birthDate;
            values.put("birthday", birthDate);
        }
        if (nickname != null) {
            held.mNickname = nickname;
            values.put("nickname", nickname);
        }
        if (remark != null) {
            held.mRemark = remark;
            values.put("remark", remark);
        }
        if (city != null) {
            held.mCity = city;
            values.put("city", city);
        }
        return stored(held, values);
    }

    /**
     * Tries a column update first. When updateUser answers 0, replaceUser writes the whole held
     * entity instead. This method always answers true and always notifies the listeners, whatever
     * the database did.
     */
    private boolean stored(AliasEntity held, ContentValues values) {
        if (values.size() > 0 && database.updateUser(held.mOpenId, values) == 0) {
            database.replaceUser(held);
        }
        List<AliasEntity> changed = new ArrayList<AliasEntity>();
        changed.add(held);
        UserListenerRegistry.notifyChanged(changed);
        return true;
    }
}
