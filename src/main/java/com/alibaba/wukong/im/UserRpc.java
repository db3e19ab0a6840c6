/*
 * Wraps the calls of IDLUserService, looking the service up from ServiceFactory on each call. Each
 * call converts the reply type into the callback's type in an RpcCallback's convertDo. Profile
 * replies go through fromProfile and alias replies through fromAlias. As a result, profile
 * entities carry no alias fields, and alias entities carry only the open id and the alias fields.
 * That is the split UserCache.saveUsers and updateAliases keep apart.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.client.IDLUserService;
import com.alibaba.wukong.idl.user.models.AliasModel;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.ServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Thin client over IDLUserService: profiles come back as AliasEntity, aliases as users.
 */
public class UserRpc {

    public void getUser(Long openId, Callback<AliasEntity> callback) {
        // Asks for a one-id list and keeps only the first profile; a null or empty reply gives
        // null.
        ServiceFactory.get(IDLUserService.class).getProfiles(Collections.singletonList(openId),
                new RpcCallback<List<ProfileModel>, AliasEntity>(callback) {
                    @Override
                    public AliasEntity convertDo(List<ProfileModel> from) {
                        return from == null || from.isEmpty() ? null : fromProfile(from.get(0));
                    }
                });
    }

    public void listUsers(List<Long> openIds, Callback<List<AliasEntity>> callback) {
        ServiceFactory.get(IDLUserService.class).getProfiles(openIds, new ProfilesCallback(callback));
    }

    public void getUserProfiles(List<Long> openIds, Callback<List<AliasEntity>> callback) {
        // Makes the same server call as listUsers.
        listUsers(openIds, callback);
    }

    public void getUserByMobile(String mobile, Callback<AliasEntity> callback) {
        // The false fills the refresh flag of getProfilesByMobile, which listUsersByMobile lets
        // its caller choose.
        ServiceFactory.get(IDLUserService.class).getProfilesByMobile(Collections.singletonList(mobile), false,
                new RpcCallback<List<ProfileModel>, AliasEntity>(callback) {
                    @Override
                    public AliasEntity convertDo(List<ProfileModel> from) {
                        return from == null || from.isEmpty() ? null : fromProfile(from.get(0));
                    }
                });
    }

    public void listUsersByMobile(List<String> mobiles, boolean refresh, Callback<List<AliasEntity>> callback) {
        ServiceFactory.get(IDLUserService.class).getProfilesByMobile(mobiles, refresh, new ProfilesCallback(callback));
    }

    public void updateProfile(ProfileModel profile, Callback<Void> callback) {
        ServiceFactory.get(IDLUserService.class).updateProfile(profile, new RpcCallback<Void, Void>(callback) {
            @Override
            public Void convertDo(Void from) {
                return null;
            }
        });
    }

    public void updateAlias(int type, AliasModel alias, Callback<User> callback) {
        // type is passed through unchanged, and the returned alias becomes a User through
        // fromAlias.
        ServiceFactory.get(IDLUserService.class).updateAlias(type, alias, new RpcCallback<AliasModel, User>(callback) {
            @Override
            public User convertDo(AliasModel from) {
                return fromAlias(from);
            }
        });
    }

    public void fetchAliases(Callback<List<User>> callback) {
        ServiceFactory.get(IDLUserService.class).listAliases(new RpcCallback<List<AliasModel>, List<User>>(callback) {
            @Override
            public List<User> convertDo(List<AliasModel> from) {
                // A null reply gives an empty list, and a null model gives a null entry.
                List<User> users = new ArrayList<User>();
                if (from != null) {
                    for (AliasModel model : from) {
                        users.add(fromAlias(model));
                    }
                }
                return users;
            }
        });
    }

    /**
     * Boxed nulls become 0 through Utils, so a missing version reads as 0. The extension text is
     * parsed, and malformed text gives null, which mergeUsers treats as nothing sent.
     */
    static AliasEntity fromProfile(ProfileModel model) {
        AliasEntity user = new AliasEntity();
        user.mOpenId = Utils.longValue(model.openId);
        user.mTag = Utils.longValue(model.version);
        user.mNickname = model.nick;
        user.mAvatar = model.avatar;
        user.mRemark = model.remark;
        user.mGender = Utils.intValue(model.gender);
        user.mBirthday = Utils.longValue(model.dob);
        user.mCity = model.city;
        user.mMobile = model.mobile;
        user.mExtension = Utils.fromJson(model.extension);
        return user;
    }

    /**
     * The alias extension arrives as a map and is assigned without copying, unlike the profile's
     * extension text. Profile fields stay unset.
     */
    static AliasEntity fromAlias(AliasModel model) {
        if (model == null) {
            return null;
        }
        AliasEntity user = new AliasEntity();
        user.mOpenId = Utils.longValue(model.openId);
        user.mAlias = model.alias;
        user.mAliasPinyin = model.pinyin;
        user.mRemarkSound = model.audio;
        user.mRemarkExtension = model.extension;
        return user;
    }

    /**
     * Shared by both list calls: a null reply gives an empty list, and each profile is converted
     * in order.
     */
    static class ProfilesCallback extends RpcCallback<List<ProfileModel>, List<AliasEntity>> {

        ProfilesCallback(Callback<List<AliasEntity>> callback) {
            super(callback);
        }

        @Override
        public List<AliasEntity> convertDo(List<ProfileModel> from) {
            List<AliasEntity> users = new ArrayList<AliasEntity>();
            if (from != null) {
                for (ProfileModel model : from) {
                    users.add(fromProfile(model));
                }
            }
            return users;
        }
    }
}
