/*
 * Declares the server's user calls: profiles looked up by open id or by mobile number, the
 * caller's own profile update, and alias changes and listing. Every call answers asynchronously
 * through its callback, so nothing is returned directly.
 */
package com.alibaba.wukong.idl.user.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.AliasModel;
import com.alibaba.wukong.idl.user.models.ProfileModel;

import java.util.List;

/**
 * The server's user calls: profiles, and the caller's aliases for other users.
 */
public interface IDLUserService {

    void getProfiles(List<Long> openIds, Callback<List<ProfileModel>> callback);

    /**
     * Looks profiles up by mobile number instead of open id, and answers with the same list type
     * as getProfiles.
     */
    void getProfilesByMobile(List<String> mobiles, Boolean refresh, Callback<List<ProfileModel>> callback);

    /**
     * Changes the caller's own profile: the fields the model carries.
     */
    void updateProfile(ProfileModel profile, Callback<Void> callback);

    /**
     * Changes the caller's alias for a user; type tells which fields: 1 the alias, 16 the remark
     * sound, 256 the remark extension.
     */
    void updateAlias(Integer type, AliasModel alias, Callback<AliasModel> callback);

    /**
     * Takes no arguments and answers with every alias the caller holds in one list.
     */
    void listAliases(Callback<List<AliasModel>> callback);
}
