/*
 * Keeps the shared user cache in step with the user ids and version tags carried by IM models, and
 * turns member and receiver models into Member and MessageReceiver objects. The refresh and
 * resolve methods branch on IMConstants.USER_AVAILABLE. When it is false, entities holding only
 * openId and tag are built locally and merged or returned at once. When it is true, the cache is
 * checked per id, and only ids that are uncached or carry a newer or differing tag go to
 * getUserProfiles on the user RPC. Fetched profiles are merged back into the cache, so later
 * lookups hit it.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;
import com.alibaba.wukong.im.Message.ReadStatus;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IDL-POJO Convertor
 */
public class UserConverter {
	
	/**
	 * Ignores openId 0. A fetch happens only when the id is uncached or tag is strictly greater
	 * than the cached version: with cached version 5, tag 5 does nothing and tag 6 fetches. The
	 * class lock serializes this method with updateUsers and refreshUsersFromModels.
	 */
	public static synchronized void refreshUser(long openid, long tag) {
		if (openid != 0) {
			if (!IMConstants.USER_AVAILABLE) {
				// With profiles unavailable, the cache just receives an entity holding the id and
				// tag.
				AliasEntity user = new AliasEntity();
				user.mOpenId = openid;
				user.mTag = tag;

				IMModule.getInstance().getUserCache().mergeUser(user);
			} else {
				AliasEntity user = IMModule.getInstance().getUserCache().getUser(openid);

				// update profile if tag is newer
				if (user == null || tag > user.version()) {
					List<Long> openIds = new ArrayList<Long>();
					openIds.add(openid);
					
					fetchUsers(openIds);
				}
			}
		}
	}
	
	/**
	 * versions maps openId to tag. Null entries and key 0 are skipped. Ids that are uncached, or
	 * whose tag is strictly newer than the cached version, are batched into one fetchUsers call,
	 * and nothing is requested when none qualify.
	 */
	public static synchronized void updateUsers(Map<Long, Long> versions) {
		if(versions == null || versions.isEmpty()) {
			return;
		}
		
		Set<Map.Entry<Long, Long>> entrys = versions.entrySet();
		if (!IMConstants.USER_AVAILABLE) {
			ArrayList<AliasEntity> users = new ArrayList<AliasEntity>();
			
			for(Map.Entry<Long, Long> e : entrys) {
				if(e == null || e.getKey() == 0) {
					continue;
				}
				
				AliasEntity user = new AliasEntity();
				user.mOpenId = e.getKey();
				user.mTag = Utils.longValue(e.getValue());
				
				users.add(user);
			}
			
			IMModule.getInstance().getUserCache().mergeUsers(users);
		} else {	
			List<Long> openIds = new ArrayList<Long>();

			for(Map.Entry<Long, Long> e : entrys) {
				if(e == null || e.getKey() == 0) {
					continue;
				}
				
				AliasEntity user = IMModule.getInstance().getUserCache().getUser(e.getKey());

				// update profile if tag is newer
				if (user == null || Utils.longValue(e.getValue()) > user.version()) {
					openIds.add(e.getKey());
				}
			}
			
			if(!openIds.isEmpty()) {
				fetchUsers(openIds);
			}
		}
	}
	

	/**
	 * Same rule as updateUsers, but openId and tag come from each OpenIdExModel. The no-profile
	 * branch skips null models and null openIds; the fetch branch skips null and zero openIds.
	 */
	public static synchronized void refreshUsersFromModels(Collection<OpenIdExModel> models) {
		if (models == null || models.isEmpty()) {
			return;
		}

		if (!IMConstants.USER_AVAILABLE) {
			ArrayList<AliasEntity> users = new ArrayList<AliasEntity>();
			
			for(OpenIdExModel m : models) {
				if(m == null || m.openId == null) {
					continue;					
				}
				
				AliasEntity user = new AliasEntity();
				user.mOpenId = m.openId;
				user.mTag = Utils.longValue(m.tag);
				
				users.add(user);
			}
			
			IMModule.getInstance().getUserCache().mergeUsers(users);
		} else {
			List<Long> openIds = new ArrayList<Long>();
	
			for (OpenIdExModel m : models) {
				if (m.openId == null || m.openId == 0) {
					continue;
				}
				
				AliasEntity user = IMModule.getInstance().getUserCache()
						.getUser(m.openId);
	
				// update profile if tag is newer
				if (user == null || Utils.longValue(m.tag) > user.version()) {
					openIds.add(m.openId);
				}
			}
			
			if(!openIds.isEmpty()) {
				fetchUsers(openIds);
			}
		}
	}
	
	/**
	 * Requests the profiles for all given ids in one RPC. On success the returned list is merged
	 * into the user cache. Progress updates are ignored and failures are only logged, so callers
	 * learn nothing of either.
	 */
	private static void fetchUsers(List<Long> openids) {		
		IMModule.getInstance().getUserRpc().getUserProfiles(openids, new Callback<List<AliasEntity>>() {

			@Override
			public void onSuccess(final List<AliasEntity> result) {
				saveUsers(result);
			}

			@Override
			public void onProgress(List<AliasEntity> data, int progress) {
				onProgressUsers(data, progress);
			}

			@Override
			public void onException(String code, String reason) {
				Log.e("UserConverter", "get user profile err. " + code + " "
						+ reason);
			}
			
			public void saveUsers(List<AliasEntity> users) {
				IMModule.getInstance().getUserCache().mergeUsers(users);
			}

			public void onProgressUsers(List<AliasEntity> users, int progress) {
				
			}
		});
	}
	
	/**
	 * resolver utils
	 */
	public static MemberEntry toMemberEntry(MemberRoleModel member) {
		// Returns null when the model or its openIdEx is absent; otherwise copies openId, tag and
		// role through the Utils converters.
		MemberEntry entry = null;
		if (member != null && member.openIdEx != null) {
			entry = new MemberEntry();
			entry.mOpenId = Utils.longValue(member.openIdEx.openId);
			entry.mTag = Utils.longValue(member.openIdEx.tag);
			entry.role = Utils.intValue(member.role);
		}
		
		return entry;
	}
	
	/**
	 * Reports Member objects for stored entries through callback, which may be null; null or empty
	 * input yields onSuccess(null). With profiles on, cached users are used directly. An uncached
	 * user is always fetched, but a cached one whose version differs from the entry's tag is
	 * refetched only when incrOnly is true. If nothing needs fetching, the callback fires
	 * synchronously with the cached members.
	 */
	public static void resolveMembers(List<MemberEntry> dbEntrys, boolean incrOnly, final Callback<List<Member>> callback) {
		if(dbEntrys == null || dbEntrys.size() == 0) {
			if(callback != null) {
				callback.onSuccess(null);
			}
		} else if (!IMConstants.USER_AVAILABLE) {
			// toMember returns null for a null entry, so such entries become null elements in this
			// list.
			List<Member> members = new ArrayList<Member>();
			for (MemberEntry e : dbEntrys) {
				members.add(toMember(e));
			}

			if (callback != null) {
				callback.onSuccess(members);
			}
		} else {			
			List<Member> members = new ArrayList<Member>();		
			List<Long> openIds = new ArrayList<Long>();		
			// The RPC returns only profiles, so each fetched user's role is kept here by openId
			// for deliverMembers to read back.
			final Map<Long, Integer> roleMap = new HashMap<Long, Integer>();
			
			for(MemberEntry e : dbEntrys) {
				if(e != null) {
					AliasEntity u = IMModule.getInstance().getUserCache().getUser(e.mOpenId);
					if(u == null || (incrOnly && e.mTag != u.version())) {
						openIds.add(e.mOpenId);
						roleMap.put(e.mOpenId, e.role);
					} else {
						GroupMember m = new GroupMember();
						m.user = u;
						m.roleType = Member.RoleType.fromValue(e.role);

						members.add(m);
					}
				}
			}
			
			if(openIds.isEmpty()) {
				if(callback != null) {
					callback.onSuccess(members);
				}
				return;
			}
			
			// Fetched members are appended after the cached ones: the result lists cache hits
			// first in input order, then fetched users in response order.
			final List<Member> resultList = members;
			IMModule.getInstance().getUserRpc().getUserProfiles(openIds, new Callback<List<AliasEntity>>() {

				@Override
				public void onSuccess(final List<AliasEntity> result) {
					deliverMembers(result);
				}
				
				@Override
				public void onProgress(List<AliasEntity> data, int progress) {
					onProgressMembers(data, progress);
				}

				@Override
				public void onException(String code, String reason) {
					Log.e("UserConverter", "get user profile error. " + code + " " + reason);
					
					if (callback != null) {
						callback.onException(code, reason);
					}
				}

				// The callback receives the list before the fetched users reach the cache, and the
				// merge is queued on the app executor instead of running in this callback.
				public void deliverMembers(List<AliasEntity> users) {
					for(AliasEntity u : users) {
						if(u != null) {
							GroupMember m = new GroupMember();
							m.user = u;
							m.roleType = Member.RoleType.fromValue(roleMap.get(u.openId()));
							
							resultList.add(m);
						}
					}
					
					if (callback != null) {
						callback.onSuccess(resultList);
					}
					
					AppContext.getInstance().getExecutor().execute(new Runnable() {

						@Override
						public void run() {
							IMModule.getInstance().getUserCache().mergeUsers(users);
						}
						
					});
				}
				
				public void onProgressMembers(List<AliasEntity> users, int progress) {
					
				}
			});
		}
	}
	
	/**
	 * Follows the same flow as resolveMembers, carrying each model's status instead of a role.
	 * Here any tag that differs from the cached version triggers a fetch, with no incremental
	 * switch. In the profile branch, models without openIdEx or with openId 0 are dropped. In the
	 * other branch they go to toUnreadReceiver, which yields null when openIdEx is missing.
	 */
	public static void resolveUnreadReceivers(List<UnReadMemberModel> list, final Callback<List<MessageReceiver>> callback) {
		if(list == null || list.size() == 0) {
			if(callback != null) {
				callback.onSuccess(null);
			}
		} else {
			final List<MessageReceiver> resultList = new ArrayList<MessageReceiver>();
			if (!IMConstants.USER_AVAILABLE) {
				for (UnReadMemberModel m : list) {
					resultList.add(toUnreadReceiver(m));
				}
				
				if (callback != null) {
					callback.onSuccess(resultList);
				}
			} else {
				List<Long> openIds = new ArrayList<Long>();		
				// Holds the raw status per fetched openId for deliverReceivers to turn into a
				// ReadStatus.
				final Map<Long, Integer> statusMap = new HashMap<Long, Integer>();

				for (UnReadMemberModel m : list) {
					if ((null != m.openIdEx) && (0 != Utils.longValue(m.openIdEx.openId))) {
						AliasEntity u = IMModule.getInstance().getUserCache().getUser(Utils.longValue(m.openIdEx.openId));
						if((u == null) || (Utils.longValue(m.openIdEx.tag) != u.version())) {
							openIds.add(Utils.longValue(m.openIdEx.openId));
							statusMap.put(Utils.longValue(m.openIdEx.openId), Utils.intValue(m.status));
						} else {

							MessageReceiverEntry mre = new MessageReceiverEntry();
							mre.user = u;
							mre.readStatus = Message.ReadStatus.fromValue(Utils.intValue(m.status));

							resultList.add(mre);
						}
					}
				}

				if(openIds.isEmpty()) {
					if(callback != null) {
						callback.onSuccess(resultList);
					}
					return;
				}

				IMModule.getInstance().getUserRpc().getUserProfiles(openIds, new Callback<List<AliasEntity>>() {

					@Override
					public void onSuccess(final List<AliasEntity> result) {
						deliverReceivers(result);
					}

					@Override
					public void onProgress(List<AliasEntity> data, int progress) {
						onProgressReceivers(data, progress);
					}

					@Override
					public void onException(String code, String reason) {
						Log.e("UserConverter", "get user profile error. " + code + " " + reason);
						
						if (callback != null) {
							callback.onException(code, reason);
						}
					}

					// As in deliverMembers, fetched receivers follow the cached ones, the callback
					// fires first, and the cache merge is queued on the executor.
					public void deliverReceivers(List<AliasEntity> users) {
						for(AliasEntity u : users) {
							if(u != null) {
								MessageReceiverEntry mre = new MessageReceiverEntry();
								mre.user = u;
								mre.readStatus = Message.ReadStatus.fromValue(statusMap.get(u.openId()));

								resultList.add(mre);
							}
						}
						
						if (callback != null) {
							callback.onSuccess(resultList);
						}
						
						AppContext.getInstance().getExecutor().execute(new Runnable() {

							@Override
							public void run() {
								IMModule.getInstance().getUserCache().mergeUsers(users);
							}
							
						});
					}
										
					public void onProgressReceivers(List<AliasEntity> users, int progress) {
						
					}
				});
			}
		}
	}
	
	/**
	 * Wraps a stored entry without consulting the cache. The user holds only id and tag, so no
	 * other profile fields are filled. Returns null for a null entry.
	 */
	public static Member toMember(MemberEntry dbEntry) {
		GroupMember m = null;
		if(dbEntry != null) {
			m = new GroupMember();
			
			AliasEntity u = new AliasEntity();
			u.mOpenId = dbEntry.mOpenId;
			u.mTag = dbEntry.mTag;
			
			m.user = u;
			m.roleType = Member.RoleType.fromValue(dbEntry.role);
		}
		
		return m;
	}
	
	/**
	 * Returns null for a null model or a missing openIdEx; the status is mapped straight through
	 * ReadStatus.fromValue.
	 */
	public static MessageReceiver toUnreadReceiver(UnReadMemberModel m) {
		MessageReceiverEntry mre = null;
		if (m != null && m.openIdEx != null) {
			mre = new MessageReceiverEntry();
			mre.user = toUserProfile(m.openIdEx);
			mre.readStatus = Message.ReadStatus.fromValue(Utils.intValue(m.status));
		}
		
		return mre;
	}
	
	/**
	 * Unlike toUnreadReceiver, derives the read status from both status and reachStatus through
	 * resolveReadStatus.
	 */
	public static MessageReceiver toMessageReceiver(MemberMessageStatusModel model) {
		MessageReceiverEntry r = null;
		if(model != null && model.openIdEx != null) {
			r = new MessageReceiverEntry();
			r.user = toUserProfile(model.openIdEx);
			r.readStatus = resolveReadStatus(model);
		}
		
		return r;
	}
	
	/**
	 * A READ status wins over everything. Otherwise reachStatus must be exactly 2 to give UNREAD;
	 * any other value, or a null model, leaves UNDELIVERED. For example, a non-READ status with
	 * reach 2 gives UNREAD, and with reach 0 gives UNDELIVERED.
	 */
	private static ReadStatus resolveReadStatus(MemberMessageStatusModel model) {
		ReadStatus status = ReadStatus.UNDELIVERED;
		if(model != null) {
			int readStatus = Utils.intValue(model.status);
			int reach = Utils.intValue(model.reachStatus);
			if(readStatus == ReadStatus.READ.typeValue()) {
				status = ReadStatus.READ;
			} else {
				if(reach == 2) {
					status = ReadStatus.UNREAD;
				}
			}
		}
		
		return status;
	}
	
	/**
	 * Builds an entity from id and tag only; a null model gives null.
	 */
	private static AliasEntity toUserProfile(OpenIdExModel model) {
		AliasEntity entity = null;
		if (model != null) {
			entity = new AliasEntity();
			entity.mOpenId = Utils.longValue(model.openId);
			entity.mTag = Utils.longValue(model.tag);
		}
		
		return entity;
	}

	/**
	 * Same flow as resolveUnreadReceivers, but the read status comes from resolveReadStatus, and a
	 * fetch failure is logged as a warning before being passed to the callback.
	 */
	public static void resolveMessageReceivers(List<MemberMessageStatusModel> list, final Callback<List<MessageReceiver>> callback) {
		if(list == null || list.size() == 0) {
			if(callback != null) {
				callback.onSuccess(null);
			}
		} else if (!IMConstants.USER_AVAILABLE) {
			List<MessageReceiver> members = new ArrayList<MessageReceiver>();
			for (MemberMessageStatusModel m : list) {
				members.add(toMessageReceiver(m));
			}

			if (callback != null) {
				callback.onSuccess(members);
			}
		} else {
			final List<MessageReceiver> resultList = new ArrayList<MessageReceiver>();
			List<Long> openIds = new ArrayList<Long>();		
			final Map<Long, Integer> statusMap = new HashMap<Long, Integer>();
			
			for(MemberMessageStatusModel m : list) {
				if ((null != m.openIdEx) && (0 != Utils.longValue(m.openIdEx.openId))) {
					AliasEntity u = IMModule.getInstance().getUserCache().getUser(Utils.longValue(m.openIdEx.openId));
					if((u == null) || (Utils.longValue(m.openIdEx.tag) != u.version())) {
						openIds.add(Utils.longValue(m.openIdEx.openId));
						// Stores the already resolved status, not the raw one, as its type value;
						// deliverMessageReceivers converts it back with fromValue.
						statusMap.put(Utils.longValue(m.openIdEx.openId), resolveReadStatus(m).typeValue());
					} else {

						MessageReceiverEntry mre = new MessageReceiverEntry();
						mre.user = u;
						mre.readStatus = resolveReadStatus(m);

						resultList.add(mre);
					}
				}
			}
			
			if(openIds.isEmpty()) {
				if(callback != null) {
					callback.onSuccess(resultList);
				}
				return;
			}

			IMModule.getInstance().getUserRpc().getUserProfiles(openIds, new Callback<List<AliasEntity>>() {

				@Override
				public void onSuccess(final List<AliasEntity> result) {
					deliverMessageReceivers(result);
				}

				@Override
				public void onProgress(List<AliasEntity> data, int progress) {
					onProgressMessageReceivers(data, progress);
				}

				@Override
				public void onException(String code, String reason) {
					Log.w("UserConverter", "get user profile error. " + code + " " + reason);
					
					if (callback != null) {
						callback.onException(code, reason);
					}
				}

				// Appends fetched receivers after the cached ones, answers the callback, then
				// queues the cache merge on the executor.
				public void deliverMessageReceivers(List<AliasEntity> users) {
					for(AliasEntity u : users) {
						if(u != null) {
							MessageReceiverEntry mre = new MessageReceiverEntry();
							mre.user = u;
							mre.readStatus = Message.ReadStatus.fromValue(statusMap.get(u.openId()));

							resultList.add(mre);
						}
					}
					
					if (callback != null) {
						callback.onSuccess(resultList);
					}
					
					AppContext.getInstance().getExecutor().execute(new Runnable() {

						@Override
						public void run() {
							IMModule.getInstance().getUserCache().mergeUsers(users);
						}
						
					});
				}
				
				public void onProgressMessageReceivers(List<AliasEntity> users, int progress) {
					
				}
			});
		}
	}

}
