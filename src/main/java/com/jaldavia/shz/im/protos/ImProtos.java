package com.jaldavia.shz.im.protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

import unnamed.C2IMMessageParser;
import unnamed.ImMethodTypeValueMap;
import unnamed.ImProtosDescriptorAssigner;

public final class ImProtos {
	private static final Descriptors.Descriptor descriptor;
	private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;
	private static Descriptors.FileDescriptor fileDescriptor;

	private ImProtos() {

	}

	public static Descriptors.FileDescriptor setFileDescriptor(Descriptors.FileDescriptor root) {
		ImProtos.fileDescriptor = root;
		return root;
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {

	}

	public static Descriptors.FileDescriptor getFileDescriptor() {
		return ImProtos.fileDescriptor;
	}

	static {
		String[] descriptorData = {
				"\n\u000fim_pdu_im.proto\u001a\u0011im_pdu_base.proto\"\u00e8\u0005\n\u000bC2IMMessage\u0012\"\n\u000bmethod_type\u0018\u0001 \u0002(\u000e2\r.ImMethodType\u0012\u000f\n\u0007user_id\u0018\u0002 \u0001(\r\u0012\u0014\n\fdevice_token\u0018\u0003 \u0001(\t\u0012\u0016\n\u000eunicast_max_id\u0018\u0004 \u0001(\u0003\u0012\u0018\n\u0010broadcast_max_id\u0018\u0005 \u0001(\u0003\u0012 \n\u000bnotify_list\u0018\u0006 \u0001(\u000b2\u000b.NotifyList\u0012\u0011\n\tim_userid\u0018\u0007 \u0001(\u0004\u0012\u0011\n\tremote_id\u0018\b \u0001(\u0004\u0012\u0012\n\ntime_stamp\u0018\t \u0001(\r\u0012\r\n\u0005token\u0018\n \u0001(\t\u0012\u0010\n\brsp_code\u0018\u000b \u0001(\u0003\u0012\u0012\n\nsession_id\u0018\f \u0001(\t\u0012\u0016\n\u000esession_max_id\u0018\r \u0001(\u0003\u0012\"\n\fsession_list\u0018\u000e \u0001(\u000b2\f.SessionList\u0012#\n\u000bim_msg_list\u0018\u000f ",
				"\u0001(\u000b2\u000e.ImMessageList\u0012\u0014\n\fstart_msg_id\u0018\u0010 \u0001(\u0003\u0012\u0013\n\u000bmax_msg_cnt\u0018\u0011 \u0001(\r\u0012\u0013\n\u000bremote_nick\u0018\u0012 \u0001(\t\u0012\u0012\n\nremote_url\u0018\u0013 \u0001(\t\u0012\u0016\n\u000eall_unread_cnt\u0018\u0014 \u0001(\r\u0012\u0014\n\flast_session\u0018\u0015 \u0001(\u0003\u0012\u0010\n\bgroup_id\u0018\u0016 \u0001(\u0003\u0012\u0012\n\ncomment_id\u0018\u0017 \u0001(\u0003\u0012\"\n\fcomment_list\u0018\u0018 \u0001(\u000b2\f.CommentList\u0012\u0014\n\fsecurity_ver\u0018\u0019 \u0001(\r\u0012\u0011\n\tnotify_id\u0018\u001a \u0001(\u0003\u0012\u0011\n\tpush_type\u0018\u001b \u0001(\r\u0012\u0012\n\nmessage_id\u0018\u001c \u0001(\u0003\u0012\u0015\n\rgroup_user_id\u0018\u001d \u0001(\u0003\u0012\u0015\n\rattention_num\u0018\u001e \u0001(\r\u0012\u0010\n\bfeed_num\u0018\u001f \u0001(\u0005\u0012\u000e\n\u0006status\u0018  \u0001(\u0005*\u00d8\b\n\fImMethodType",
				"\u0012\u0017\n\u0013PUSH_CLT_HEART_BEAT\u0010\u0001\u0012\u0013\n\u000fPUSH_NOLOGIN_HB\u0010\u0002\u0012\u0013\n\u000fPUSH_SVR_HB_RSP\u0010\u0003\u0012\u0015\n\u0011PUSH_CLT_ANNOUNCE\u0010\u0004\u0012\u0014\n\u0010PUSH_HAVA_NOTICE\u0010\u0005\u0012\u0017\n\u0013PUSH_NOTIFY_MSG_RSP\u0010e\u0012\u0016\n\u0012PUSH_BROADCAST_RSP\u0010f\u0012\u0017\n\u0013PUSH_REPORT_OPEN_ID\u0010g\u0012\u0017\n\u0013PUSH_SVR_ACK_REPORT\u0010h\u0012\u0010\n\fIM_CLT_LOGIN\u0010\n\u0012\u0015\n\u0011IM_CLT_HEART_BEAT\u0010\u000b\u0012\u0014\n\u0010IM_SVR_LOGIN_RSP\u0010\f\u0012\u0011\n\rIM_SVR_HB_RSP\u0010\r\u0012\u0017\n\u0012IM_CLT_GET_SESSION\u0010\u00c9\u0001\u0012\u0013\n\u000eIM_CLT_GET_MSG\u0010\u00ca\u0001\u0012\u0014\n\u000fIM_CLT_SET_READ\u0010\u00cb\u0001\u0012\u0014\n\u000fIM_CLT_SEND_MSG\u0010\u00cc\u0001\u0012\u0017\n\u0012IM_CLT_DEL_SE",
				"SSION\u0010\u00cd\u0001\u0012\u0016\n\u0011IM_CLT_GET_UNREAD\u0010\u00ce\u0001\u0012\u0017\n\u0012IM_CLT_GET_HISTORY\u0010\u00cf\u0001\u0012\u0016\n\u0011IM_CLT_IN_SESSION\u0010\u00d0\u0001\u0012\u0018\n\u0013IM_CLT_REPORT_MAXID\u0010\u00d6\u0001\u0012\u0013\n\u000eIM_CLT_DEL_MSG\u0010\u00d7\u0001\u0012\u0018\n\u0013IM_CLT_CREATE_GROUP\u0010\u00d8\u0001\u0012\u001a\n\u0015IM_CLT_GROUP_ADD_USER\u0010\u00d9\u0001\u0012\u001a\n\u0015IM_CLT_GROUP_DEL_USER\u0010\u00da\u0001\u0012\u001b\n\u0016IM_CLT_RECV_HAVE_FEEDS\u0010\u00db\u0001\u0012\u001f\n\u001aIM_CLT_RECV_HAVE_ATTENTION\u0010\u00dc\u0001\u0012\u0016\n\u0011IM_SVR_HAVE_IMMSG\u0010\u00ad\u0002\u0012\u0017\n\u0012IM_SVR_SESSION_RSP\u0010\u00ae\u0002\u0012\u0016\n\u0011IM_SVR_UNREAD_RSP\u0010\u00af\u0002\u0012\u0013\n\u000eIM_SVR_MSG_RSP\u0010\u00b0\u0002\u0012\u0016\n\u0011IM_SVR_SYN_UNREAD\u0010\u00b1\u0002\u0012\u0018\n\u0013IM_SVR",
				"_UPT_USERINFO\u0010\u00b2\u0002\u0012\u0017\n\u0012IM_SVR_DEL_SESSION\u0010\u00b3\u0002\u0012\u0017\n\u0012IM_SVR_HISTORY_RSP\u0010\u00b4\u0002\u0012\u0015\n\u0010IM_SVR_EXCEPTION\u0010\u00b8\u0002\u0012\u001c\n\u0017IM_SVR_ACK_MAXID_REPORT\u0010\u00b9\u0002\u0012\u0013\n\u000eIM_SVR_DEL_MSG\u0010\u00ba\u0002\u0012\u0018\n\u0013IM_SVR_CREATE_GROUP\u0010\u00bb\u0002\u0012\u001a\n\u0015IM_SVR_ADD_GROUP_USER\u0010\u00bc\u0002\u0012\u001a\n\u0015IM_SVR_DEL_GROUP_USER\u0010\u00bd\u0002\u0012\u0016\n\u0011IM_SVR_HAVE_FEEDS\u0010\u00be\u0002\u0012\u001a\n\u0015IM_SVR_HAVE_ATTENTION\u0010\u00bf\u0002\u0012\u0016\n\u0011IM_SVR_NEED_LOGIN\u0010\u0091\u0003B'\n\u001bcom.meidalife.shz.im.protosB\bImProtos"
		};

		ImProtosDescriptorAssigner assigner = new ImProtosDescriptorAssigner();

		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] { ImBaseProtos.getFileDescriptor() }, assigner);

		descriptor = getFileDescriptor().getMessageTypes().get(0);
		fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor, new String[] { "MethodType", "UserId", "DeviceToken",
				"UnicastMaxId", "BroadcastMaxId", "NotifyList", "ImUserid", "RemoteId", "TimeStamp", "Token", "RspCode", "SessionId",
				"SessionMaxId", "SessionList", "ImMsgList", "StartMsgId", "MaxMsgCnt", "RemoteNick", "RemoteUrl", "AllUnreadCnt",
				"LastSession", "GroupId", "CommentId", "CommentList", "SecurityVer", "NotifyId", "PushType", "MessageId", "GroupUserId",
				"AttentionNum", "FeedNum", "Status",});
		ImBaseProtos.getFileDescriptor();
	}

	public enum ImMethodType implements ProtocolMessageEnum {

		PUSH_CLT_HEART_BEAT(0, 1),
		PUSH_NOLOGIN_HB(1, 2),
		PUSH_SVR_HB_RSP(2, 3),
		PUSH_CLT_ANNOUNCE(3, 4),
		PUSH_HAVA_NOTICE(4, 5),
		PUSH_NOTIFY_MSG_RSP(5, 101),
		PUSH_BROADCAST_RSP(6, 102),
		PUSH_REPORT_OPEN_ID(7, 103),
		PUSH_SVR_ACK_REPORT(8, 104),
		IM_CLT_LOGIN(9, 10),
		IM_CLT_HEART_BEAT(10, 11),
		IM_SVR_LOGIN_RSP(11, 12),
		IM_SVR_HB_RSP(12, 13),
		IM_CLT_GET_SESSION(13, 201),
		IM_CLT_GET_MSG(14, 202),
		IM_CLT_SET_READ(15, 203),
		IM_CLT_SEND_MSG(16, 204),
		IM_CLT_DEL_SESSION(17, 205),
		IM_CLT_GET_UNREAD(18, 206),
		IM_CLT_GET_HISTORY(19, 207),
		IM_CLT_IN_SESSION(20, 208),
		IM_CLT_REPORT_MAXID(21, 214),
		IM_CLT_DEL_MSG(22, 215),
		IM_CLT_CREATE_GROUP(23, 216),
		IM_CLT_GROUP_ADD_USER(24, 217),
		IM_CLT_GROUP_DEL_USER(25, 218),
		IM_CLT_RECV_HAVE_FEEDS(26, 219),
		IM_CLT_RECV_HAVE_ATTENTION(27, 220),
		IM_SVR_HAVE_IMMSG(28, 301),
		IM_SVR_SESSION_RSP(29, 302),
		IM_SVR_UNREAD_RSP(30, 303),
		IM_SVR_MSG_RSP(31, 304),
		IM_SVR_SYN_UNREAD(32, 305),
		IM_SVR_UPT_USERINFO(33, 306),
		IM_SVR_DEL_SESSION(34, 307),
		IM_SVR_HISTORY_RSP(35, 308),
		IM_SVR_EXCEPTION(36, 312),
		IM_SVR_ACK_MAXID_REPORT(37, 313),
		IM_SVR_DEL_MSG(38, 314),
		IM_SVR_CREATE_GROUP(39, 315),
		IM_SVR_ADD_GROUP_USER(40, 316),
		IM_SVR_DEL_GROUP_USER(41, 317),
		IM_SVR_HAVE_FEEDS(42, 318),
		IM_SVR_HAVE_ATTENTION(43, 319),
		IM_SVR_NEED_LOGIN(44, 401);

		public static final int PUSH_CLT_HEART_BEAT_VALUE = 1;
		public static final int PUSH_NOLOGIN_HB_VALUE = 2;
		public static final int PUSH_SVR_HB_RSP_VALUE = 3;
		public static final int PUSH_CLT_ANNOUNCE_VALUE = 4;
		public static final int PUSH_HAVA_NOTICE_VALUE = 5;
		public static final int PUSH_NOTIFY_MSG_RSP_VALUE = 101;
		public static final int PUSH_BROADCAST_RSP_VALUE = 102;
		public static final int PUSH_REPORT_OPEN_ID_VALUE = 103;
		public static final int PUSH_SVR_ACK_REPORT_VALUE = 104;
		public static final int IM_CLT_LOGIN_VALUE = 10;
		public static final int IM_CLT_HEART_BEAT_VALUE = 11;
		public static final int IM_SVR_LOGIN_RSP_VALUE = 12;
		public static final int IM_SVR_HB_RSP_VALUE = 13;
		public static final int IM_CLT_GET_SESSION_VALUE = 201;
		public static final int IM_CLT_GET_MSG_VALUE = 202;
		public static final int IM_CLT_SET_READ_VALUE = 203;
		public static final int IM_CLT_SEND_MSG_VALUE = 204;
		public static final int IM_CLT_DEL_SESSION_VALUE = 205;
		public static final int IM_CLT_GET_UNREAD_VALUE = 206;
		public static final int IM_CLT_GET_HISTORY_VALUE = 207;
		public static final int IM_CLT_IN_SESSION_VALUE = 208;
		public static final int IM_CLT_REPORT_MAXID_VALUE = 214;
		public static final int IM_CLT_DEL_MSG_VALUE = 215;
		public static final int IM_CLT_CREATE_GROUP_VALUE = 216;
		public static final int IM_CLT_GROUP_ADD_USER_VALUE = 217;
		public static final int IM_CLT_GROUP_DEL_USER_VALUE = 218;
		public static final int IM_CLT_RECV_HAVE_FEEDS_VALUE = 219;
		public static final int IM_CLT_RECV_HAVE_ATTENTION_VALUE = 220;
		public static final int IM_SVR_HAVE_IMMSG_VALUE = 301;
		public static final int IM_SVR_SESSION_RSP_VALUE = 302;
		public static final int IM_SVR_UNREAD_RSP_VALUE = 303;
		public static final int IM_SVR_MSG_RSP_VALUE = 304;
		public static final int IM_SVR_SYN_UNREAD_VALUE = 305;
		public static final int IM_SVR_UPT_USERINFO_VALUE = 306;
		public static final int IM_SVR_DEL_SESSION_VALUE = 307;
		public static final int IM_SVR_HISTORY_RSP_VALUE = 308;
		public static final int IM_SVR_EXCEPTION_VALUE = 312;
		public static final int IM_SVR_ACK_MAXID_REPORT_VALUE = 313;
		public static final int IM_SVR_DEL_MSG_VALUE = 314;
		public static final int IM_SVR_CREATE_GROUP_VALUE = 315;
		public static final int IM_SVR_ADD_GROUP_USER_VALUE = 316;
		public static final int IM_SVR_DEL_GROUP_USER_VALUE = 317;
		public static final int IM_SVR_HAVE_FEEDS_VALUE = 318;
		public static final int IM_SVR_HAVE_ATTENTION_VALUE = 319;
		public static final int IM_SVR_NEED_LOGIN_VALUE = 401;
		private static Internal.EnumLiteMap<ImMethodType> internalValueMap = new ImMethodTypeValueMap();
		private static final ImMethodType[] VALUES = values();
		private final int index;
		private final int value;

		public final int getNumber() {
			return this.value;
		}

		public static ImMethodType valueOf(int value) {
			ImMethodType result = null;
			ImMethodType[] arrayOfImMethodType;
			int j = (arrayOfImMethodType = VALUES).length;
			for (int i = 0; i < j; i++) {
				ImMethodType item = arrayOfImMethodType[i];
				if (item.value == value) {
					result = item;
					break;
				}

			}

			return result;
		}

		public static Internal.EnumLiteMap<ImMethodType> internalGetValueMap() {
			return internalValueMap;
		}

		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
			return getDescriptor().getValues().get(this.index);
		}

		public final Descriptors.EnumDescriptor getDescriptorForType() {
			return getDescriptor();
		}

		public static final Descriptors.EnumDescriptor getDescriptor() {
			return ImProtos.getFileDescriptor().getEnumTypes().get(0);
		}

		public static ImMethodType valueOf(Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
			}

			return VALUES[desc.getIndex()];
		}

		private ImMethodType(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}

	public static final class C2IMMessage extends GeneratedMessage implements ImProtos.C2IMMessageOrBuilder {
		private static final C2IMMessage defaultInstance;
		private static final long serialVersionUID = 0L;
		private int bitField0_;
		public static final int METHOD_TYPE_FIELD_NUMBER = 1;
		private ImProtos.ImMethodType methodType_;
		public static final int USER_ID_FIELD_NUMBER = 2;
		private int userId_;
		public static final int DEVICE_TOKEN_FIELD_NUMBER = 3;
		private Object deviceToken_;
		public static final int UNICAST_MAX_ID_FIELD_NUMBER = 4;
		private long unicastMaxId_;
		public static final int BROADCAST_MAX_ID_FIELD_NUMBER = 5;
		private long broadcastMaxId_;
		public static final int NOTIFY_LIST_FIELD_NUMBER = 6;
		private ImBaseProtos.NotifyList notifyList_;
		public static final int IM_USERID_FIELD_NUMBER = 7;
		private long imUserid_;
		public static final int REMOTE_ID_FIELD_NUMBER = 8;
		private long remoteId_;
		public static final int TIME_STAMP_FIELD_NUMBER = 9;
		private int timeStamp_;
		public static final int TOKEN_FIELD_NUMBER = 10;
		private Object token_;
		public static final int RSP_CODE_FIELD_NUMBER = 11;
		private long rspCode_;
		public static final int SESSION_ID_FIELD_NUMBER = 12;
		private Object sessionId_;
		public static final int SESSION_MAX_ID_FIELD_NUMBER = 13;
		private long sessionMaxId_;
		public static final int SESSION_LIST_FIELD_NUMBER = 14;
		private ImBaseProtos.SessionList sessionList_;
		public static final int IM_MSG_LIST_FIELD_NUMBER = 15;
		private ImBaseProtos.ImMessageList imMsgList_;
		public static final int START_MSG_ID_FIELD_NUMBER = 16;
		private long startMsgId_;
		public static final int MAX_MSG_CNT_FIELD_NUMBER = 17;
		private int maxMsgCnt_;
		public static final int REMOTE_NICK_FIELD_NUMBER = 18;
		private Object remoteNick_;
		public static final int REMOTE_URL_FIELD_NUMBER = 19;
		private Object remoteUrl_;
		public static final int ALL_UNREAD_CNT_FIELD_NUMBER = 20;
		private int allUnreadCnt_;
		public static final int LAST_SESSION_FIELD_NUMBER = 21;
		private long lastSession_;
		public static final int GROUP_ID_FIELD_NUMBER = 22;
		private long groupId_;
		public static final int COMMENT_ID_FIELD_NUMBER = 23;
		private long commentId_;
		public static final int COMMENT_LIST_FIELD_NUMBER = 24;
		private ImBaseProtos.CommentList commentList_;
		public static final int SECURITY_VER_FIELD_NUMBER = 25;
		private int securityVer_;
		public static final int NOTIFY_ID_FIELD_NUMBER = 26;
		private long notifyId_;
		public static final int PUSH_TYPE_FIELD_NUMBER = 27;
		private int pushType_;
		public static final int MESSAGE_ID_FIELD_NUMBER = 28;
		private long messageId_;
		public static final int GROUP_USER_ID_FIELD_NUMBER = 29;
		private long groupUserId_;
		public static final int ATTENTION_NUM_FIELD_NUMBER = 30;
		private int attentionNum_;
		public static final int FEED_NUM_FIELD_NUMBER = 31;
		private int feedNum_;
		public static final int STATUS_FIELD_NUMBER = 32;
		private int status_;
		private final UnknownFieldSet unknownFields;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		public static Parser<C2IMMessage> PARSER = new C2IMMessageParser();

		// The last argument is not used; it only tells this constructor apart from the private one.
		public C2IMMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ImProtosDescriptorAssigner marker)
				throws InvalidProtocolBufferException {
			this(input, extensionRegistry);
		}

		private C2IMMessage(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private C2IMMessage(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static C2IMMessage getDefaultInstance() {
			return defaultInstance;
		}

		public C2IMMessage getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private C2IMMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			initFields();
			com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						case 8:
									int rawValue = input.readEnum();
									ImProtos.ImMethodType value = ImProtos.ImMethodType.valueOf(rawValue);
									if (value == null) {
										unknownFields.mergeVarintField(1, rawValue);
									} else {
										this.bitField0_ |= 1;
										this.methodType_ = value;
									}
								break;
						case 16:
									this.bitField0_ |= 2;
									this.userId_ = input.readUInt32();
								break;
						case 26:
									ByteString bs = input.readBytes();
									this.bitField0_ |= 4;
									this.deviceToken_ = bs;
								break;
						case 32:
									this.bitField0_ |= 8;
									this.unicastMaxId_ = input.readInt64();
								break;
						case 40:
									this.bitField0_ |= 16;
									this.broadcastMaxId_ = input.readInt64();
								break;
						case 50:
									ImBaseProtos.NotifyList.Builder subBuilder = null;
									if ((this.bitField0_ & 0x20) == 32) {
										subBuilder = this.notifyList_.toBuilder();
									}
									this.notifyList_ = input.readMessage(ImBaseProtos.NotifyList.PARSER, extensionRegistry);
									if (subBuilder != null) {
										subBuilder.mergeFrom(this.notifyList_);
										this.notifyList_ = subBuilder.buildPartial();
									}
									this.bitField0_ |= 0x20;
								break;
						case 56:
									this.bitField0_ |= 64;
									this.imUserid_ = input.readUInt64();
								break;
						case 64:
									this.bitField0_ |= 0x80;
									this.remoteId_ = input.readUInt64();
								break;
						case 72:
									this.bitField0_ |= 0x100;
									this.timeStamp_ = input.readUInt32();
								break;
						case 82:
									ByteString bs1 = input.readBytes();
									this.bitField0_ |= 0x200;
									this.token_ = bs1;
								break;
						case 88:
									this.bitField0_ |= 0x400;
									this.rspCode_ = input.readInt64();
								break;
						case 98:
									ByteString bs2 = input.readBytes();
									this.bitField0_ |= 0x800;
									this.sessionId_ = bs2;
								break;
						case 104:
									this.bitField0_ |= 0x1000;
									this.sessionMaxId_ = input.readInt64();
								break;
						case 114:
									ImBaseProtos.SessionList.Builder subBuilder1 = null;
									if ((this.bitField0_ & 0x2000) == 8192) {
										subBuilder1 = this.sessionList_.toBuilder();
									}
									this.sessionList_ = input.readMessage(ImBaseProtos.SessionList.PARSER, extensionRegistry);
									if (subBuilder1 != null) {
										subBuilder1.mergeFrom(this.sessionList_);
										this.sessionList_ = subBuilder1.buildPartial();
									}
									this.bitField0_ |= 8192;
								break;
						case 122:
									ImBaseProtos.ImMessageList.Builder subBuilder2 = null;
									if ((this.bitField0_ & 0x4000) == 16384) {
										subBuilder2 = this.imMsgList_.toBuilder();
									}
									this.imMsgList_ = input.readMessage(ImBaseProtos.ImMessageList.PARSER, extensionRegistry);
									if (subBuilder2 != null) {
										subBuilder2.mergeFrom(this.imMsgList_);
										this.imMsgList_ = subBuilder2.buildPartial();
									}
									this.bitField0_ |= 16384;
								break;
						case 128:
									this.bitField0_ |= 32768;
									this.startMsgId_ = input.readInt64();
								break;
						case 136:
									this.bitField0_ |= 65536;
									this.maxMsgCnt_ = input.readUInt32();
								break;
						case 146:
									ByteString bs3 = input.readBytes();
									this.bitField0_ |= 131072;
									this.remoteNick_ = bs3;
								break;
						case 154:
									ByteString bs4 = input.readBytes();
									this.bitField0_ |= 262144;
									this.remoteUrl_ = bs4;
								break;
						case 160:
									this.bitField0_ |= 524288;
									this.allUnreadCnt_ = input.readUInt32();
								break;
						case 168:
									this.bitField0_ |= 1048576;
									this.lastSession_ = input.readInt64();
								break;
						case 176:
									this.bitField0_ |= 2097152;
									this.groupId_ = input.readInt64();
								break;
						case 184:
									this.bitField0_ |= 4194304;
									this.commentId_ = input.readInt64();
								break;
						case 194:
									ImBaseProtos.CommentList.Builder subBuilder3 = null;
									if ((this.bitField0_ & 0x800000) == 8388608) {
										subBuilder3 = this.commentList_.toBuilder();
									}
									this.commentList_ = input.readMessage(ImBaseProtos.CommentList.PARSER, extensionRegistry);
									if (subBuilder3 != null) {
										subBuilder3.mergeFrom(this.commentList_);
										this.commentList_ = subBuilder3.buildPartial();
									}
									this.bitField0_ |= 8388608;
								break;
						case 200:
									this.bitField0_ |= 16777216;
									this.securityVer_ = input.readUInt32();
								break;
						case 208:
									this.bitField0_ |= 33554432;
									this.notifyId_ = input.readInt64();
								break;
						case 216:
									this.bitField0_ |= 67108864;
									this.pushType_ = input.readUInt32();
								break;
						case 224:
									this.bitField0_ |= 134217728;
									this.messageId_ = input.readInt64();
								break;
						case 232:
									this.bitField0_ |= 268435456;
									this.groupUserId_ = input.readInt64();
								break;
						case 240:
									this.bitField0_ |= 536870912;
									this.attentionNum_ = input.readUInt32();
								break;
						case 248:
									this.bitField0_ |= 1073741824;
									this.feedNum_ = input.readInt32();
								break;
						case 256:
									this.bitField0_ |= Integer.MIN_VALUE;
									this.status_ = input.readInt32();
									break;
						default:
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return ImProtos.descriptor;
		}

		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return ImProtos.fieldAccessorTable.ensureFieldAccessorsInitialized(C2IMMessage.class, Builder.class);
		}

		public Parser<C2IMMessage> getParserForType() {
			return PARSER;
		}

		public boolean hasMethodType() {
			return (this.bitField0_ & 0x1) == 1;
		}

		public ImProtos.ImMethodType getMethodType() {
			return this.methodType_;
		}

		public boolean hasUserId() {
			return (this.bitField0_ & 0x2) == 2;
		}

		public int getUserId() {
			return this.userId_;
		}

		public boolean hasDeviceToken() {
			return (this.bitField0_ & 0x4) == 4;
		}

		public String getDeviceToken() {
			Object ref = this.deviceToken_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.deviceToken_ = s;
			}
			return s;
		}

		public ByteString getDeviceTokenBytes() {
			Object ref = this.deviceToken_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.deviceToken_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasUnicastMaxId() {
			return (this.bitField0_ & 0x8) == 8;
		}

		public long getUnicastMaxId() {
			return this.unicastMaxId_;
		}

		public boolean hasBroadcastMaxId() {
			return (this.bitField0_ & 0x10) == 16;
		}

		public long getBroadcastMaxId() {
			return this.broadcastMaxId_;
		}

		public boolean hasNotifyList() {
			return (this.bitField0_ & 0x20) == 32;
		}

		public ImBaseProtos.NotifyList getNotifyList() {
			return this.notifyList_;
		}

		public ImBaseProtos.NotifyListOrBuilder getNotifyListOrBuilder() {
			return this.notifyList_;
		}

		public boolean hasImUserid() {
			return (this.bitField0_ & 0x40) == 64;
		}

		public long getImUserid() {
			return this.imUserid_;
		}

		public boolean hasRemoteId() {
			return (this.bitField0_ & 0x80) == 128;
		}

		public long getRemoteId() {
			return this.remoteId_;
		}

		public boolean hasTimeStamp() {
			return (this.bitField0_ & 0x100) == 256;
		}

		public int getTimeStamp() {
			return this.timeStamp_;
		}

		public boolean hasToken() {
			return (this.bitField0_ & 0x200) == 512;
		}

		public String getToken() {
			Object ref = this.token_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.token_ = s;
			}
			return s;
		}

		public ByteString getTokenBytes() {
			Object ref = this.token_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.token_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasRspCode() {
			return (this.bitField0_ & 0x400) == 1024;
		}

		public long getRspCode() {
			return this.rspCode_;
		}

		public boolean hasSessionId() {
			return (this.bitField0_ & 0x800) == 2048;
		}

		public String getSessionId() {
			Object ref = this.sessionId_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.sessionId_ = s;
			}
			return s;
		}

		public ByteString getSessionIdBytes() {
			Object ref = this.sessionId_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.sessionId_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasSessionMaxId() {
			return (this.bitField0_ & 0x1000) == 4096;
		}

		public long getSessionMaxId() {
			return this.sessionMaxId_;
		}

		public boolean hasSessionList() {
			return (this.bitField0_ & 0x2000) == 8192;
		}

		public ImBaseProtos.SessionList getSessionList() {
			return this.sessionList_;
		}

		public ImBaseProtos.SessionListOrBuilder getSessionListOrBuilder() {
			return this.sessionList_;
		}

		public boolean hasImMsgList() {
			return (this.bitField0_ & 0x4000) == 16384;
		}

		public ImBaseProtos.ImMessageList getImMsgList() {
			return this.imMsgList_;
		}

		public ImBaseProtos.ImMessageListOrBuilder getImMsgListOrBuilder() {
			return this.imMsgList_;
		}

		public boolean hasStartMsgId() {
			return (this.bitField0_ & 0x8000) == 32768;
		}

		public long getStartMsgId() {
			return this.startMsgId_;
		}

		public boolean hasMaxMsgCnt() {
			return (this.bitField0_ & 0x10000) == 65536;
		}

		public int getMaxMsgCnt() {
			return this.maxMsgCnt_;
		}

		public boolean hasRemoteNick() {
			return (this.bitField0_ & 0x20000) == 131072;
		}

		public String getRemoteNick() {
			Object ref = this.remoteNick_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.remoteNick_ = s;
			}
			return s;
		}

		public ByteString getRemoteNickBytes() {
			Object ref = this.remoteNick_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.remoteNick_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasRemoteUrl() {
			return (this.bitField0_ & 0x40000) == 262144;
		}

		public String getRemoteUrl() {
			Object ref = this.remoteUrl_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.remoteUrl_ = s;
			}
			return s;
		}

		public ByteString getRemoteUrlBytes() {
			Object ref = this.remoteUrl_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.remoteUrl_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasAllUnreadCnt() {
			return (this.bitField0_ & 0x80000) == 524288;
		}

		public int getAllUnreadCnt() {
			return this.allUnreadCnt_;
		}

		public boolean hasLastSession() {
			return (this.bitField0_ & 0x100000) == 1048576;
		}

		public long getLastSession() {
			return this.lastSession_;
		}

		public boolean hasGroupId() {
			return (this.bitField0_ & 0x200000) == 2097152;
		}

		public long getGroupId() {
			return this.groupId_;
		}

		public boolean hasCommentId() {
			return (this.bitField0_ & 0x400000) == 4194304;
		}

		public long getCommentId() {
			return this.commentId_;
		}

		public boolean hasCommentList() {
			return (this.bitField0_ & 0x800000) == 8388608;
		}

		public ImBaseProtos.CommentList getCommentList() {
			return this.commentList_;
		}

		public ImBaseProtos.CommentListOrBuilder getCommentListOrBuilder() {
			return this.commentList_;
		}

		public boolean hasSecurityVer() {
			return (this.bitField0_ & 0x1000000) == 16777216;
		}

		public int getSecurityVer() {
			return this.securityVer_;
		}

		public boolean hasNotifyId() {
			return (this.bitField0_ & 0x2000000) == 33554432;
		}

		public long getNotifyId() {
			return this.notifyId_;
		}

		public boolean hasPushType() {
			return (this.bitField0_ & 0x4000000) == 67108864;
		}

		public int getPushType() {
			return this.pushType_;
		}

		public boolean hasMessageId() {
			return (this.bitField0_ & 0x8000000) == 134217728;
		}

		public long getMessageId() {
			return this.messageId_;
		}

		public boolean hasGroupUserId() {
			return (this.bitField0_ & 0x10000000) == 268435456;
		}

		public long getGroupUserId() {
			return this.groupUserId_;
		}

		public boolean hasAttentionNum() {
			return (this.bitField0_ & 0x20000000) == 536870912;
		}

		public int getAttentionNum() {
			return this.attentionNum_;
		}

		public boolean hasFeedNum() {
			return (this.bitField0_ & 0x40000000) == 1073741824;
		}

		public int getFeedNum() {
			return this.feedNum_;
		}

		public boolean hasStatus() {
			return (this.bitField0_ & 0x80000000) == Integer.MIN_VALUE;
		}

		public int getStatus() {
			return this.status_;
		}

		private void initFields() {
			this.methodType_ = ImProtos.ImMethodType.PUSH_CLT_HEART_BEAT;
			this.userId_ = 0;
			this.deviceToken_ = "";
			this.unicastMaxId_ = 0L;
			this.broadcastMaxId_ = 0L;
			this.notifyList_ = ImBaseProtos.NotifyList.getDefaultInstance();
			this.imUserid_ = 0L;
			this.remoteId_ = 0L;
			this.timeStamp_ = 0;
			this.token_ = "";
			this.rspCode_ = 0L;
			this.sessionId_ = "";
			this.sessionMaxId_ = 0L;
			this.sessionList_ = ImBaseProtos.SessionList.getDefaultInstance();
			this.imMsgList_ = ImBaseProtos.ImMessageList.getDefaultInstance();
			this.startMsgId_ = 0L;
			this.maxMsgCnt_ = 0;
			this.remoteNick_ = "";
			this.remoteUrl_ = "";
			this.allUnreadCnt_ = 0;
			this.lastSession_ = 0L;
			this.groupId_ = 0L;
			this.commentId_ = 0L;
			this.commentList_ = ImBaseProtos.CommentList.getDefaultInstance();
			this.securityVer_ = 0;
			this.notifyId_ = 0L;
			this.pushType_ = 0;
			this.messageId_ = 0L;
			this.groupUserId_ = 0L;
			this.attentionNum_ = 0;
			this.feedNum_ = 0;
			this.status_ = 0;
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			if (!hasMethodType()) {
				this.memoizedIsInitialized = 0;
				return false;
			}
			if ((hasNotifyList()) && (!getNotifyList().isInitialized())) {
				this.memoizedIsInitialized = 0;
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if ((this.bitField0_ & 0x1) == 1) {
				output.writeEnum(1, this.methodType_.getNumber());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				output.writeUInt32(2, this.userId_);
			}
			if ((this.bitField0_ & 0x4) == 4) {
				output.writeBytes(3, getDeviceTokenBytes());
			}
			if ((this.bitField0_ & 0x8) == 8) {
				output.writeInt64(4, this.unicastMaxId_);
			}
			if ((this.bitField0_ & 0x10) == 16) {
				output.writeInt64(5, this.broadcastMaxId_);
			}
			if ((this.bitField0_ & 0x20) == 32) {
				output.writeMessage(6, this.notifyList_);
			}
			if ((this.bitField0_ & 0x40) == 64) {
				output.writeUInt64(7, this.imUserid_);
			}
			if ((this.bitField0_ & 0x80) == 128) {
				output.writeUInt64(8, this.remoteId_);
			}
			if ((this.bitField0_ & 0x100) == 256) {
				output.writeUInt32(9, this.timeStamp_);
			}
			if ((this.bitField0_ & 0x200) == 512) {
				output.writeBytes(10, getTokenBytes());
			}
			if ((this.bitField0_ & 0x400) == 1024) {
				output.writeInt64(11, this.rspCode_);
			}
			if ((this.bitField0_ & 0x800) == 2048) {
				output.writeBytes(12, getSessionIdBytes());
			}
			if ((this.bitField0_ & 0x1000) == 4096) {
				output.writeInt64(13, this.sessionMaxId_);
			}
			if ((this.bitField0_ & 0x2000) == 8192) {
				output.writeMessage(14, this.sessionList_);
			}
			if ((this.bitField0_ & 0x4000) == 16384) {
				output.writeMessage(15, this.imMsgList_);
			}
			if ((this.bitField0_ & 0x8000) == 32768) {
				output.writeInt64(16, this.startMsgId_);
			}
			if ((this.bitField0_ & 0x10000) == 65536) {
				output.writeUInt32(17, this.maxMsgCnt_);
			}
			if ((this.bitField0_ & 0x20000) == 131072) {
				output.writeBytes(18, getRemoteNickBytes());
			}
			if ((this.bitField0_ & 0x40000) == 262144) {
				output.writeBytes(19, getRemoteUrlBytes());
			}
			if ((this.bitField0_ & 0x80000) == 524288) {
				output.writeUInt32(20, this.allUnreadCnt_);
			}
			if ((this.bitField0_ & 0x100000) == 1048576) {
				output.writeInt64(21, this.lastSession_);
			}
			if ((this.bitField0_ & 0x200000) == 2097152) {
				output.writeInt64(22, this.groupId_);
			}
			if ((this.bitField0_ & 0x400000) == 4194304) {
				output.writeInt64(23, this.commentId_);
			}
			if ((this.bitField0_ & 0x800000) == 8388608) {
				output.writeMessage(24, this.commentList_);
			}
			if ((this.bitField0_ & 0x1000000) == 16777216) {
				output.writeUInt32(25, this.securityVer_);
			}
			if ((this.bitField0_ & 0x2000000) == 33554432) {
				output.writeInt64(26, this.notifyId_);
			}
			if ((this.bitField0_ & 0x4000000) == 67108864) {
				output.writeUInt32(27, this.pushType_);
			}
			if ((this.bitField0_ & 0x8000000) == 134217728) {
				output.writeInt64(28, this.messageId_);
			}
			if ((this.bitField0_ & 0x10000000) == 268435456) {
				output.writeInt64(29, this.groupUserId_);
			}
			if ((this.bitField0_ & 0x20000000) == 536870912) {
				output.writeUInt32(30, this.attentionNum_);
			}
			if ((this.bitField0_ & 0x40000000) == 1073741824) {
				output.writeInt32(31, this.feedNum_);
			}
			if ((this.bitField0_ & 0x80000000) == Integer.MIN_VALUE) {
				output.writeInt32(32, this.status_);
			}
			getUnknownFields().writeTo(output);
		}

		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0_ & 0x1) == 1) {
				size += CodedOutputStream.computeEnumSize(1, this.methodType_.getNumber());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				size += CodedOutputStream.computeUInt32Size(2, this.userId_);
			}
			if ((this.bitField0_ & 0x4) == 4) {
				size += CodedOutputStream.computeBytesSize(3, getDeviceTokenBytes());
			}
			if ((this.bitField0_ & 0x8) == 8) {
				size += CodedOutputStream.computeInt64Size(4, this.unicastMaxId_);
			}
			if ((this.bitField0_ & 0x10) == 16) {
				size += CodedOutputStream.computeInt64Size(5, this.broadcastMaxId_);
			}
			if ((this.bitField0_ & 0x20) == 32) {
				size += CodedOutputStream.computeMessageSize(6, this.notifyList_);
			}
			if ((this.bitField0_ & 0x40) == 64) {
				size += CodedOutputStream.computeUInt64Size(7, this.imUserid_);
			}
			if ((this.bitField0_ & 0x80) == 128) {
				size += CodedOutputStream.computeUInt64Size(8, this.remoteId_);
			}
			if ((this.bitField0_ & 0x100) == 256) {
				size += CodedOutputStream.computeUInt32Size(9, this.timeStamp_);
			}
			if ((this.bitField0_ & 0x200) == 512) {
				size += CodedOutputStream.computeBytesSize(10, getTokenBytes());
			}
			if ((this.bitField0_ & 0x400) == 1024) {
				size += CodedOutputStream.computeInt64Size(11, this.rspCode_);
			}
			if ((this.bitField0_ & 0x800) == 2048) {
				size += CodedOutputStream.computeBytesSize(12, getSessionIdBytes());
			}
			if ((this.bitField0_ & 0x1000) == 4096) {
				size += CodedOutputStream.computeInt64Size(13, this.sessionMaxId_);
			}
			if ((this.bitField0_ & 0x2000) == 8192) {
				size += CodedOutputStream.computeMessageSize(14, this.sessionList_);
			}
			if ((this.bitField0_ & 0x4000) == 16384) {
				size += CodedOutputStream.computeMessageSize(15, this.imMsgList_);
			}
			if ((this.bitField0_ & 0x8000) == 32768) {
				size += CodedOutputStream.computeInt64Size(16, this.startMsgId_);
			}
			if ((this.bitField0_ & 0x10000) == 65536) {
				size += CodedOutputStream.computeUInt32Size(17, this.maxMsgCnt_);
			}
			if ((this.bitField0_ & 0x20000) == 131072) {
				size += CodedOutputStream.computeBytesSize(18, getRemoteNickBytes());
			}
			if ((this.bitField0_ & 0x40000) == 262144) {
				size += CodedOutputStream.computeBytesSize(19, getRemoteUrlBytes());
			}
			if ((this.bitField0_ & 0x80000) == 524288) {
				size += CodedOutputStream.computeUInt32Size(20, this.allUnreadCnt_);
			}
			if ((this.bitField0_ & 0x100000) == 1048576) {
				size += CodedOutputStream.computeInt64Size(21, this.lastSession_);
			}
			if ((this.bitField0_ & 0x200000) == 2097152) {
				size += CodedOutputStream.computeInt64Size(22, this.groupId_);
			}
			if ((this.bitField0_ & 0x400000) == 4194304) {
				size += CodedOutputStream.computeInt64Size(23, this.commentId_);
			}
			if ((this.bitField0_ & 0x800000) == 8388608) {
				size += CodedOutputStream.computeMessageSize(24, this.commentList_);
			}
			if ((this.bitField0_ & 0x1000000) == 16777216) {
				size += CodedOutputStream.computeUInt32Size(25, this.securityVer_);
			}
			if ((this.bitField0_ & 0x2000000) == 33554432) {
				size += CodedOutputStream.computeInt64Size(26, this.notifyId_);
			}
			if ((this.bitField0_ & 0x4000000) == 67108864) {
				size += CodedOutputStream.computeUInt32Size(27, this.pushType_);
			}
			if ((this.bitField0_ & 0x8000000) == 134217728) {
				size += CodedOutputStream.computeInt64Size(28, this.messageId_);
			}
			if ((this.bitField0_ & 0x10000000) == 268435456) {
				size += CodedOutputStream.computeInt64Size(29, this.groupUserId_);
			}
			if ((this.bitField0_ & 0x20000000) == 536870912) {
				size += CodedOutputStream.computeUInt32Size(30, this.attentionNum_);
			}
			if ((this.bitField0_ & 0x40000000) == 1073741824) {
				size += CodedOutputStream.computeInt32Size(31, this.feedNum_);
			}
			if ((this.bitField0_ & 0x80000000) == Integer.MIN_VALUE) {
				size += CodedOutputStream.computeInt32Size(32, this.status_);
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static C2IMMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return (C2IMMessage) PARSER.parseFrom(data);
		}

		public static C2IMMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return (C2IMMessage) PARSER.parseFrom(data, extensionRegistry);
		}

		public static C2IMMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return (C2IMMessage) PARSER.parseFrom(data);
		}

		public static C2IMMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)

		throws InvalidProtocolBufferException {
			return (C2IMMessage) PARSER.parseFrom(data, extensionRegistry);
		}

		public static C2IMMessage parseFrom(InputStream input) throws IOException {
			return (C2IMMessage) PARSER.parseFrom(input);
		}

		public static C2IMMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return (C2IMMessage) PARSER.parseFrom(input, extensionRegistry);
		}

		public static C2IMMessage parseDelimitedFrom(InputStream input) throws IOException {
			return (C2IMMessage) PARSER.parseDelimitedFrom(input);
		}

		public static C2IMMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return (C2IMMessage) PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static C2IMMessage parseFrom(CodedInputStream input) throws IOException {
			return (C2IMMessage) PARSER.parseFrom(input);
		}

		public static C2IMMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return (C2IMMessage) PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(ImProtos.C2IMMessage prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		static {
			defaultInstance = new C2IMMessage(true);
			defaultInstance.initFields();
		}

		public static final class Builder extends GeneratedMessage.Builder<ImProtos.C2IMMessage.Builder> implements ImProtos.C2IMMessageOrBuilder {
			private int bitField0_;
			private ImProtos.ImMethodType methodType_ = ImProtos.ImMethodType.PUSH_CLT_HEART_BEAT;
			private int userId_;
			private Object deviceToken_ = "";
			private long unicastMaxId_;
			private long broadcastMaxId_;
			private ImBaseProtos.NotifyList notifyList_ = ImBaseProtos.NotifyList.getDefaultInstance();

			private SingleFieldBuilder<ImBaseProtos.NotifyList, ImBaseProtos.NotifyList.Builder, ImBaseProtos.NotifyListOrBuilder> notifyListBuilder_;
			private long imUserid_;
			private long remoteId_;
			private int timeStamp_;
			private Object token_ = "";
			private long rspCode_;
			private Object sessionId_ = "";
			private long sessionMaxId_;
			private ImBaseProtos.SessionList sessionList_ = ImBaseProtos.SessionList.getDefaultInstance();

			private SingleFieldBuilder<ImBaseProtos.SessionList, ImBaseProtos.SessionList.Builder, ImBaseProtos.SessionListOrBuilder> sessionListBuilder_;
			private ImBaseProtos.ImMessageList imMsgList_ = ImBaseProtos.ImMessageList.getDefaultInstance();

			private SingleFieldBuilder<ImBaseProtos.ImMessageList, ImBaseProtos.ImMessageList.Builder, ImBaseProtos.ImMessageListOrBuilder> imMsgListBuilder_;
			private long startMsgId_;
			private int maxMsgCnt_;
			private Object remoteNick_ = "";
			private Object remoteUrl_ = "";
			private int allUnreadCnt_;
			private long lastSession_;
			private long groupId_;
			private long commentId_;
			private ImBaseProtos.CommentList commentList_ = ImBaseProtos.CommentList.getDefaultInstance();

			private SingleFieldBuilder<ImBaseProtos.CommentList, ImBaseProtos.CommentList.Builder, ImBaseProtos.CommentListOrBuilder> commentListBuilder_;
			private int securityVer_;
			private long notifyId_;
			private int pushType_;
			private long messageId_;
			private long groupUserId_;
			private int attentionNum_;
			private int feedNum_;
			private int status_;

			public static final Descriptors.Descriptor getDescriptor() {
				return ImProtos.descriptor;
			}

			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return ImProtos.fieldAccessorTable.ensureFieldAccessorsInitialized(ImProtos.C2IMMessage.class, Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (ImProtos.C2IMMessage.alwaysUseFieldBuilders) {
					getNotifyListFieldBuilder();
					getSessionListFieldBuilder();
					getImMsgListFieldBuilder();
					getCommentListFieldBuilder();
				}
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				this.methodType_ = ImProtos.ImMethodType.PUSH_CLT_HEART_BEAT;
				this.bitField0_ &= 0xFFFFFFFE;
				this.userId_ = 0;
				this.bitField0_ &= 0xFFFFFFFD;
				this.deviceToken_ = "";
				this.bitField0_ &= 0xFFFFFFFB;
				this.unicastMaxId_ = 0L;
				this.bitField0_ &= 0xFFFFFFF7;
				this.broadcastMaxId_ = 0L;
				this.bitField0_ &= 0xFFFFFFEF;
				if (this.notifyListBuilder_ == null) {
					this.notifyList_ = ImBaseProtos.NotifyList.getDefaultInstance();
				} else {
					this.notifyListBuilder_.clear();
				}
				this.bitField0_ &= 0xFFFFFFDF;
				this.imUserid_ = 0L;
				this.bitField0_ &= 0xFFFFFFBF;
				this.remoteId_ = 0L;
				this.bitField0_ &= 0xFFFFFF7F;
				this.timeStamp_ = 0;
				this.bitField0_ &= 0xFFFFFEFF;
				this.token_ = "";
				this.bitField0_ &= 0xFFFFFDFF;
				this.rspCode_ = 0L;
				this.bitField0_ &= 0xFFFFFBFF;
				this.sessionId_ = "";
				this.bitField0_ &= 0xFFFFF7FF;
				this.sessionMaxId_ = 0L;
				this.bitField0_ &= 0xFFFFEFFF;
				if (this.sessionListBuilder_ == null) {
					this.sessionList_ = ImBaseProtos.SessionList.getDefaultInstance();
				} else {
					this.sessionListBuilder_.clear();
				}
				this.bitField0_ &= 0xFFFFDFFF;
				if (this.imMsgListBuilder_ == null) {
					this.imMsgList_ = ImBaseProtos.ImMessageList.getDefaultInstance();
				} else {
					this.imMsgListBuilder_.clear();
				}
				this.bitField0_ &= 0xFFFFBFFF;
				this.startMsgId_ = 0L;
				this.bitField0_ &= 0xFFFF7FFF;
				this.maxMsgCnt_ = 0;
				this.bitField0_ &= 0xFFFEFFFF;
				this.remoteNick_ = "";
				this.bitField0_ &= 0xFFFDFFFF;
				this.remoteUrl_ = "";
				this.bitField0_ &= 0xFFFBFFFF;
				this.allUnreadCnt_ = 0;
				this.bitField0_ &= 0xFFF7FFFF;
				this.lastSession_ = 0L;
				this.bitField0_ &= 0xFFEFFFFF;
				this.groupId_ = 0L;
				this.bitField0_ &= 0xFFDFFFFF;
				this.commentId_ = 0L;
				this.bitField0_ &= 0xFFBFFFFF;
				if (this.commentListBuilder_ == null) {
					this.commentList_ = ImBaseProtos.CommentList.getDefaultInstance();
				} else {
					this.commentListBuilder_.clear();
				}
				this.bitField0_ &= 0xFF7FFFFF;
				this.securityVer_ = 0;
				this.bitField0_ &= 0xFEFFFFFF;
				this.notifyId_ = 0L;
				this.bitField0_ &= 0xFDFFFFFF;
				this.pushType_ = 0;
				this.bitField0_ &= 0xFBFFFFFF;
				this.messageId_ = 0L;
				this.bitField0_ &= 0xF7FFFFFF;
				this.groupUserId_ = 0L;
				this.bitField0_ &= 0xEFFFFFFF;
				this.attentionNum_ = 0;
				this.bitField0_ &= 0xDFFFFFFF;
				this.feedNum_ = 0;
				this.bitField0_ &= 0xBFFFFFFF;
				this.status_ = 0;
				this.bitField0_ &= 0x7FFFFFFF;
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return ImProtos.descriptor;
			}

			public ImProtos.C2IMMessage getDefaultInstanceForType() {
				return ImProtos.C2IMMessage.getDefaultInstance();
			}

			public ImProtos.C2IMMessage build() {
				ImProtos.C2IMMessage result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public ImProtos.C2IMMessage buildPartial() {
				ImProtos.C2IMMessage result = new ImProtos.C2IMMessage(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1) {
					to_bitField0_ |= 1;
				}
				result.methodType_ = this.methodType_;
				if ((from_bitField0_ & 0x2) == 2) {
					to_bitField0_ |= 2;
				}
				result.userId_ = this.userId_;
				if ((from_bitField0_ & 0x4) == 4) {
					to_bitField0_ |= 4;
				}
				result.deviceToken_ = this.deviceToken_;
				if ((from_bitField0_ & 0x8) == 8) {
					to_bitField0_ |= 8;
				}
				result.unicastMaxId_ = this.unicastMaxId_;
				if ((from_bitField0_ & 0x10) == 16) {
					to_bitField0_ |= 16;
				}
				result.broadcastMaxId_ = this.broadcastMaxId_;
				if ((from_bitField0_ & 0x20) == 32) {
					to_bitField0_ |= 32;
				}
				if (this.notifyListBuilder_ == null) {
					result.notifyList_ = this.notifyList_;
				} else {
					result.notifyList_ = this.notifyListBuilder_.build();
				}
				if ((from_bitField0_ & 0x40) == 64) {
					to_bitField0_ |= 64;
				}
				result.imUserid_ = this.imUserid_;
				if ((from_bitField0_ & 0x80) == 128) {
					to_bitField0_ |= 128;
				}
				result.remoteId_ = this.remoteId_;
				if ((from_bitField0_ & 0x100) == 256) {
					to_bitField0_ |= 256;
				}
				result.timeStamp_ = this.timeStamp_;
				if ((from_bitField0_ & 0x200) == 512) {
					to_bitField0_ |= 512;
				}
				result.token_ = this.token_;
				if ((from_bitField0_ & 0x400) == 1024) {
					to_bitField0_ |= 1024;
				}
				result.rspCode_ = this.rspCode_;
				if ((from_bitField0_ & 0x800) == 2048) {
					to_bitField0_ |= 2048;
				}
				result.sessionId_ = this.sessionId_;
				if ((from_bitField0_ & 0x1000) == 4096) {
					to_bitField0_ |= 4096;
				}
				result.sessionMaxId_ = this.sessionMaxId_;
				if ((from_bitField0_ & 0x2000) == 8192) {
					to_bitField0_ |= 8192;
				}
				if (this.sessionListBuilder_ == null) {
					result.sessionList_ = this.sessionList_;
				} else {
					result.sessionList_ = this.sessionListBuilder_.build();
				}
				if ((from_bitField0_ & 0x4000) == 16384) {
					to_bitField0_ |= 16384;
				}
				if (this.imMsgListBuilder_ == null) {
					result.imMsgList_ = this.imMsgList_;
				} else {
					result.imMsgList_ = this.imMsgListBuilder_.build();
				}
				if ((from_bitField0_ & 0x8000) == 32768) {
					to_bitField0_ |= 32768;
				}
				result.startMsgId_ = this.startMsgId_;
				if ((from_bitField0_ & 0x10000) == 65536) {
					to_bitField0_ |= 65536;
				}
				result.maxMsgCnt_ = this.maxMsgCnt_;
				if ((from_bitField0_ & 0x20000) == 131072) {
					to_bitField0_ |= 131072;
				}
				result.remoteNick_ = this.remoteNick_;
				if ((from_bitField0_ & 0x40000) == 262144) {
					to_bitField0_ |= 262144;
				}
				result.remoteUrl_ = this.remoteUrl_;
				if ((from_bitField0_ & 0x80000) == 524288) {
					to_bitField0_ |= 524288;
				}
				result.allUnreadCnt_ = this.allUnreadCnt_;
				if ((from_bitField0_ & 0x100000) == 1048576) {
					to_bitField0_ |= 1048576;
				}
				result.lastSession_ = this.lastSession_;
				if ((from_bitField0_ & 0x200000) == 2097152) {
					to_bitField0_ |= 2097152;
				}
				result.groupId_ = this.groupId_;
				if ((from_bitField0_ & 0x400000) == 4194304) {
					to_bitField0_ |= 4194304;
				}
				result.commentId_ = this.commentId_;
				if ((from_bitField0_ & 0x800000) == 8388608) {
					to_bitField0_ |= 8388608;
				}
				if (this.commentListBuilder_ == null) {
					result.commentList_ = this.commentList_;
				} else {
					result.commentList_ = this.commentListBuilder_.build();
				}
				if ((from_bitField0_ & 0x1000000) == 16777216) {
					to_bitField0_ |= 16777216;
				}
				result.securityVer_ = this.securityVer_;
				if ((from_bitField0_ & 0x2000000) == 33554432) {
					to_bitField0_ |= 33554432;
				}
				result.notifyId_ = this.notifyId_;
				if ((from_bitField0_ & 0x4000000) == 67108864) {
					to_bitField0_ |= 67108864;
				}
				result.pushType_ = this.pushType_;
				if ((from_bitField0_ & 0x8000000) == 134217728) {
					to_bitField0_ |= 134217728;
				}
				result.messageId_ = this.messageId_;
				if ((from_bitField0_ & 0x10000000) == 268435456) {
					to_bitField0_ |= 268435456;
				}
				result.groupUserId_ = this.groupUserId_;
				if ((from_bitField0_ & 0x20000000) == 536870912) {
					to_bitField0_ |= 536870912;
				}
				result.attentionNum_ = this.attentionNum_;
				if ((from_bitField0_ & 0x40000000) == 1073741824) {
					to_bitField0_ |= 1073741824;
				}
				result.feedNum_ = this.feedNum_;
				if ((from_bitField0_ & 0x80000000) == Integer.MIN_VALUE) {
					to_bitField0_ |= Integer.MIN_VALUE;
				}
				result.status_ = this.status_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				if ((other instanceof ImProtos.C2IMMessage)) {
					return mergeFrom((ImProtos.C2IMMessage) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(ImProtos.C2IMMessage other) {
				if (other == ImProtos.C2IMMessage.getDefaultInstance()) {
					return this;
				}
				if (other.hasMethodType()) {
					setMethodType(other.getMethodType());
				}
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (other.hasDeviceToken()) {
					this.bitField0_ |= 0x4;
					this.deviceToken_ = other.deviceToken_;
					onChanged();
				}
				if (other.hasUnicastMaxId()) {
					setUnicastMaxId(other.getUnicastMaxId());
				}
				if (other.hasBroadcastMaxId()) {
					setBroadcastMaxId(other.getBroadcastMaxId());
				}
				if (other.hasNotifyList()) {
					mergeNotifyList(other.getNotifyList());
				}
				if (other.hasImUserid()) {
					setImUserid(other.getImUserid());
				}
				if (other.hasRemoteId()) {
					setRemoteId(other.getRemoteId());
				}
				if (other.hasTimeStamp()) {
					setTimeStamp(other.getTimeStamp());
				}
				if (other.hasToken()) {
					this.bitField0_ |= 0x200;
					this.token_ = other.token_;
					onChanged();
				}
				if (other.hasRspCode()) {
					setRspCode(other.getRspCode());
				}
				if (other.hasSessionId()) {
					this.bitField0_ |= 0x800;
					this.sessionId_ = other.sessionId_;
					onChanged();
				}
				if (other.hasSessionMaxId()) {
					setSessionMaxId(other.getSessionMaxId());
				}
				if (other.hasSessionList()) {
					mergeSessionList(other.getSessionList());
				}
				if (other.hasImMsgList()) {
					mergeImMsgList(other.getImMsgList());
				}
				if (other.hasStartMsgId()) {
					setStartMsgId(other.getStartMsgId());
				}
				if (other.hasMaxMsgCnt()) {
					setMaxMsgCnt(other.getMaxMsgCnt());
				}
				if (other.hasRemoteNick()) {
					this.bitField0_ |= 131072;
					this.remoteNick_ = other.remoteNick_;
					onChanged();
				}
				if (other.hasRemoteUrl()) {
					this.bitField0_ |= 262144;
					this.remoteUrl_ = other.remoteUrl_;
					onChanged();
				}
				if (other.hasAllUnreadCnt()) {
					setAllUnreadCnt(other.getAllUnreadCnt());
				}
				if (other.hasLastSession()) {
					setLastSession(other.getLastSession());
				}
				if (other.hasGroupId()) {
					setGroupId(other.getGroupId());
				}
				if (other.hasCommentId()) {
					setCommentId(other.getCommentId());
				}
				if (other.hasCommentList()) {
					mergeCommentList(other.getCommentList());
				}
				if (other.hasSecurityVer()) {
					setSecurityVer(other.getSecurityVer());
				}
				if (other.hasNotifyId()) {
					setNotifyId(other.getNotifyId());
				}
				if (other.hasPushType()) {
					setPushType(other.getPushType());
				}
				if (other.hasMessageId()) {
					setMessageId(other.getMessageId());
				}
				if (other.hasGroupUserId()) {
					setGroupUserId(other.getGroupUserId());
				}
				if (other.hasAttentionNum()) {
					setAttentionNum(other.getAttentionNum());
				}
				if (other.hasFeedNum()) {
					setFeedNum(other.getFeedNum());
				}
				if (other.hasStatus()) {
					setStatus(other.getStatus());
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if (!hasMethodType()) {
					return false;
				}
				if ((hasNotifyList()) && (!getNotifyList().isInitialized())) {
					return false;
				}
				return true;
			}

			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				ImProtos.C2IMMessage parsedMessage = null;
				try {
					parsedMessage = (ImProtos.C2IMMessage) ImProtos.C2IMMessage.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (ImProtos.C2IMMessage) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			public boolean hasMethodType() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public ImProtos.ImMethodType getMethodType() {
				return this.methodType_;
			}

			public Builder setMethodType(ImProtos.ImMethodType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.methodType_ = value;
				onChanged();
				return this;
			}

			public Builder clearMethodType() {
				this.bitField0_ &= 0xFFFFFFFE;
				this.methodType_ = ImProtos.ImMethodType.PUSH_CLT_HEART_BEAT;
				onChanged();
				return this;
			}

			public boolean hasUserId() {
				return (this.bitField0_ & 0x2) == 2;
			}

			public int getUserId() {
				return this.userId_;
			}

			public Builder setUserId(int value) {
				this.bitField0_ |= 2;
				this.userId_ = value;
				onChanged();
				return this;
			}

			public Builder clearUserId() {
				this.bitField0_ &= 0xFFFFFFFD;
				this.userId_ = 0;
				onChanged();
				return this;
			}

			public boolean hasDeviceToken() {
				return (this.bitField0_ & 0x4) == 4;
			}

			public String getDeviceToken() {
				Object ref = this.deviceToken_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.deviceToken_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			public ByteString getDeviceTokenBytes() {
				Object ref = this.deviceToken_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.deviceToken_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setDeviceToken(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 4;
				this.deviceToken_ = value;
				onChanged();
				return this;
			}

			public Builder clearDeviceToken() {
				this.bitField0_ &= 0xFFFFFFFB;
				this.deviceToken_ = C2IMMessage.getDefaultInstance().getDeviceToken();
				onChanged();
				return this;
			}

			public Builder setDeviceTokenBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 4;
				this.deviceToken_ = value;
				onChanged();
				return this;
			}

			public boolean hasUnicastMaxId() {
				return (this.bitField0_ & 0x8) == 8;
			}

			public long getUnicastMaxId() {
				return this.unicastMaxId_;
			}

			public Builder setUnicastMaxId(long value) {
				this.bitField0_ |= 8;
				this.unicastMaxId_ = value;
				onChanged();
				return this;
			}

			public Builder clearUnicastMaxId() {
				this.bitField0_ &= 0xFFFFFFF7;
				this.unicastMaxId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasBroadcastMaxId() {
				return (this.bitField0_ & 0x10) == 16;
			}

			public long getBroadcastMaxId() {
				return this.broadcastMaxId_;
			}

			public Builder setBroadcastMaxId(long value) {
				this.bitField0_ |= 16;
				this.broadcastMaxId_ = value;
				onChanged();
				return this;
			}

			public Builder clearBroadcastMaxId() {
				this.bitField0_ &= 0xFFFFFFEF;
				this.broadcastMaxId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasNotifyList() {
				return (this.bitField0_ & 0x20) == 32;
			}

			public ImBaseProtos.NotifyList getNotifyList() {
				if (this.notifyListBuilder_ == null) {
					return this.notifyList_;
				}
				return (ImBaseProtos.NotifyList) this.notifyListBuilder_.getMessage();
			}

			public Builder setNotifyList(ImBaseProtos.NotifyList value) {
				if (this.notifyListBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.notifyList_ = value;
					onChanged();
				} else {
					this.notifyListBuilder_.setMessage(value);
				}
				this.bitField0_ |= 32;
				return this;
			}

			public Builder setNotifyList(ImBaseProtos.NotifyList.Builder builderForValue) {
				if (this.notifyListBuilder_ == null) {
					this.notifyList_ = builderForValue.build();
					onChanged();
				} else {
					this.notifyListBuilder_.setMessage(builderForValue.build());
				}
				this.bitField0_ |= 32;
				return this;
			}

			public Builder mergeNotifyList(ImBaseProtos.NotifyList value) {
				if (this.notifyListBuilder_ == null) {
					if (((this.bitField0_ & 0x20) == 32) && (this.notifyList_ != ImBaseProtos.NotifyList.getDefaultInstance())) {
						this.notifyList_ = ImBaseProtos.NotifyList.newBuilder(this.notifyList_).mergeFrom(value).buildPartial();
					} else {
						this.notifyList_ = value;
					}
					onChanged();
				} else {
					this.notifyListBuilder_.mergeFrom(value);
				}
				this.bitField0_ |= 32;
				return this;
			}

			public Builder clearNotifyList() {
				if (this.notifyListBuilder_ == null) {
					this.notifyList_ = ImBaseProtos.NotifyList.getDefaultInstance();
					onChanged();
				} else {
					this.notifyListBuilder_.clear();
				}
				this.bitField0_ &= 0xFFFFFFDF;
				return this;
			}

			public ImBaseProtos.NotifyList.Builder getNotifyListBuilder() {
				this.bitField0_ |= 32;
				onChanged();
				return (ImBaseProtos.NotifyList.Builder) getNotifyListFieldBuilder().getBuilder();
			}

			public ImBaseProtos.NotifyListOrBuilder getNotifyListOrBuilder() {
				if (this.notifyListBuilder_ != null) {
					return (ImBaseProtos.NotifyListOrBuilder) this.notifyListBuilder_.getMessageOrBuilder();
				}
				return this.notifyList_;
			}

			private SingleFieldBuilder<ImBaseProtos.NotifyList, ImBaseProtos.NotifyList.Builder, ImBaseProtos.NotifyListOrBuilder> getNotifyListFieldBuilder() {
				if (this.notifyListBuilder_ == null) {
					this.notifyListBuilder_ = new SingleFieldBuilder<>(getNotifyList(), getParentForChildren(), isClean());

					this.notifyList_ = null;
				}
				return this.notifyListBuilder_;
			}

			public boolean hasImUserid() {
				return (this.bitField0_ & 0x40) == 64;
			}

			public long getImUserid() {
				return this.imUserid_;
			}

			public Builder setImUserid(long value) {
				this.bitField0_ |= 64;
				this.imUserid_ = value;
				onChanged();
				return this;
			}

			public Builder clearImUserid() {
				this.bitField0_ &= 0xFFFFFFBF;
				this.imUserid_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasRemoteId() {
				return (this.bitField0_ & 0x80) == 128;
			}

			public long getRemoteId() {
				return this.remoteId_;
			}

			public Builder setRemoteId(long value) {
				this.bitField0_ |= 128;
				this.remoteId_ = value;
				onChanged();
				return this;
			}

			public Builder clearRemoteId() {
				this.bitField0_ &= 0xFFFFFF7F;
				this.remoteId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasTimeStamp() {
				return (this.bitField0_ & 0x100) == 256;
			}

			public int getTimeStamp() {
				return this.timeStamp_;
			}

			public Builder setTimeStamp(int value) {
				this.bitField0_ |= 256;
				this.timeStamp_ = value;
				onChanged();
				return this;
			}

			public Builder clearTimeStamp() {
				this.bitField0_ &= 0xFFFFFEFF;
				this.timeStamp_ = 0;
				onChanged();
				return this;
			}

			public boolean hasToken() {
				return (this.bitField0_ & 0x200) == 512;
			}

			public String getToken() {
				Object ref = this.token_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.token_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			public ByteString getTokenBytes() {
				Object ref = this.token_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.token_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setToken(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 512;
				this.token_ = value;
				onChanged();
				return this;
			}

			public Builder clearToken() {
				this.bitField0_ &= 0xFFFFFDFF;
				this.token_ = C2IMMessage.getDefaultInstance().getToken();
				onChanged();
				return this;
			}

			public Builder setTokenBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 512;
				this.token_ = value;
				onChanged();
				return this;
			}

			public boolean hasRspCode() {
				return (this.bitField0_ & 0x400) == 1024;
			}

			public long getRspCode() {
				return this.rspCode_;
			}

			public Builder setRspCode(long value) {
				this.bitField0_ |= 1024;
				this.rspCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearRspCode() {
				this.bitField0_ &= 0xFFFFFBFF;
				this.rspCode_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasSessionId() {
				return (this.bitField0_ & 0x800) == 2048;
			}

			public String getSessionId() {
				Object ref = this.sessionId_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.sessionId_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			public ByteString getSessionIdBytes() {
				Object ref = this.sessionId_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.sessionId_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setSessionId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2048;
				this.sessionId_ = value;
				onChanged();
				return this;
			}

			public Builder clearSessionId() {
				this.bitField0_ &= 0xFFFFF7FF;
				this.sessionId_ = C2IMMessage.getDefaultInstance().getSessionId();
				onChanged();
				return this;
			}

			public Builder setSessionIdBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2048;
				this.sessionId_ = value;
				onChanged();
				return this;
			}

			public boolean hasSessionMaxId() {
				return (this.bitField0_ & 0x1000) == 4096;
			}

			public long getSessionMaxId() {
				return this.sessionMaxId_;
			}

			public Builder setSessionMaxId(long value) {
				this.bitField0_ |= 4096;
				this.sessionMaxId_ = value;
				onChanged();
				return this;
			}

			public Builder clearSessionMaxId() {
				this.bitField0_ &= 0xFFFFEFFF;
				this.sessionMaxId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasSessionList() {
				return (this.bitField0_ & 0x2000) == 8192;
			}

			public ImBaseProtos.SessionList getSessionList() {
				if (this.sessionListBuilder_ == null) {
					return this.sessionList_;
				}
				return (ImBaseProtos.SessionList) this.sessionListBuilder_.getMessage();
			}

			public Builder setSessionList(ImBaseProtos.SessionList value) {
				if (this.sessionListBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.sessionList_ = value;
					onChanged();
				} else {
					this.sessionListBuilder_.setMessage(value);
				}
				this.bitField0_ |= 8192;
				return this;
			}

			public Builder setSessionList(ImBaseProtos.SessionList.Builder builderForValue) {
				if (this.sessionListBuilder_ == null) {
					this.sessionList_ = builderForValue.build();
					onChanged();
				} else {
					this.sessionListBuilder_.setMessage(builderForValue.build());
				}
				this.bitField0_ |= 8192;
				return this;
			}

			public Builder mergeSessionList(ImBaseProtos.SessionList value) {
				if (this.sessionListBuilder_ == null) {
					if (((this.bitField0_ & 0x2000) == 8192) && (this.sessionList_ != ImBaseProtos.SessionList.getDefaultInstance())) {
						this.sessionList_ = ImBaseProtos.SessionList.newBuilder(this.sessionList_).mergeFrom(value).buildPartial();
					} else {
						this.sessionList_ = value;
					}
					onChanged();
				} else {
					this.sessionListBuilder_.mergeFrom(value);
				}
				this.bitField0_ |= 8192;
				return this;
			}

			public Builder clearSessionList() {
				if (this.sessionListBuilder_ == null) {
					this.sessionList_ = ImBaseProtos.SessionList.getDefaultInstance();
					onChanged();
				} else {
					this.sessionListBuilder_.clear();
				}
				this.bitField0_ &= 0xFFFFDFFF;
				return this;
			}

			public ImBaseProtos.SessionList.Builder getSessionListBuilder() {
				this.bitField0_ |= 8192;
				onChanged();
				return (ImBaseProtos.SessionList.Builder) getSessionListFieldBuilder().getBuilder();
			}

			public ImBaseProtos.SessionListOrBuilder getSessionListOrBuilder() {
				if (this.sessionListBuilder_ != null) {
					return (ImBaseProtos.SessionListOrBuilder) this.sessionListBuilder_.getMessageOrBuilder();
				}
				return this.sessionList_;
			}

			private SingleFieldBuilder<ImBaseProtos.SessionList, ImBaseProtos.SessionList.Builder, ImBaseProtos.SessionListOrBuilder> getSessionListFieldBuilder() {
				if (this.sessionListBuilder_ == null) {
					this.sessionListBuilder_ = new SingleFieldBuilder<>(getSessionList(), getParentForChildren(), isClean());

					this.sessionList_ = null;
				}
				return this.sessionListBuilder_;
			}

			public boolean hasImMsgList() {
				return (this.bitField0_ & 0x4000) == 16384;
			}

			public ImBaseProtos.ImMessageList getImMsgList() {
				if (this.imMsgListBuilder_ == null) {
					return this.imMsgList_;
				}
				return (ImBaseProtos.ImMessageList) this.imMsgListBuilder_.getMessage();
			}

			public Builder setImMsgList(ImBaseProtos.ImMessageList value) {
				if (this.imMsgListBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.imMsgList_ = value;
					onChanged();
				} else {
					this.imMsgListBuilder_.setMessage(value);
				}
				this.bitField0_ |= 16384;
				return this;
			}

			public Builder setImMsgList(ImBaseProtos.ImMessageList.Builder builderForValue) {
				if (this.imMsgListBuilder_ == null) {
					this.imMsgList_ = builderForValue.build();
					onChanged();
				} else {
					this.imMsgListBuilder_.setMessage(builderForValue.build());
				}
				this.bitField0_ |= 16384;
				return this;
			}

			public Builder mergeImMsgList(ImBaseProtos.ImMessageList value) {
				if (this.imMsgListBuilder_ == null) {
					if (((this.bitField0_ & 0x4000) == 16384) && (this.imMsgList_ != ImBaseProtos.ImMessageList.getDefaultInstance())) {
						this.imMsgList_ = ImBaseProtos.ImMessageList.newBuilder(this.imMsgList_).mergeFrom(value).buildPartial();
					} else {
						this.imMsgList_ = value;
					}
					onChanged();
				} else {
					this.imMsgListBuilder_.mergeFrom(value);
				}
				this.bitField0_ |= 16384;
				return this;
			}

			public Builder clearImMsgList() {
				if (this.imMsgListBuilder_ == null) {
					this.imMsgList_ = ImBaseProtos.ImMessageList.getDefaultInstance();
					onChanged();
				} else {
					this.imMsgListBuilder_.clear();
				}
				this.bitField0_ &= 0xFFFFBFFF;
				return this;
			}

			public ImBaseProtos.ImMessageList.Builder getImMsgListBuilder() {
				this.bitField0_ |= 16384;
				onChanged();
				return (ImBaseProtos.ImMessageList.Builder) getImMsgListFieldBuilder().getBuilder();
			}

			public ImBaseProtos.ImMessageListOrBuilder getImMsgListOrBuilder() {
				if (this.imMsgListBuilder_ != null) {
					return (ImBaseProtos.ImMessageListOrBuilder) this.imMsgListBuilder_.getMessageOrBuilder();
				}
				return this.imMsgList_;
			}

			private SingleFieldBuilder<ImBaseProtos.ImMessageList, ImBaseProtos.ImMessageList.Builder, ImBaseProtos.ImMessageListOrBuilder> getImMsgListFieldBuilder() {
				if (this.imMsgListBuilder_ == null) {
					this.imMsgListBuilder_ = new SingleFieldBuilder<>(getImMsgList(), getParentForChildren(), isClean());

					this.imMsgList_ = null;
				}
				return this.imMsgListBuilder_;
			}

			public boolean hasStartMsgId() {
				return (this.bitField0_ & 0x8000) == 32768;
			}

			public long getStartMsgId() {
				return this.startMsgId_;
			}

			public Builder setStartMsgId(long value) {
				this.bitField0_ |= 32768;
				this.startMsgId_ = value;
				onChanged();
				return this;
			}

			public Builder clearStartMsgId() {
				this.bitField0_ &= 0xFFFF7FFF;
				this.startMsgId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasMaxMsgCnt() {
				return (this.bitField0_ & 0x10000) == 65536;
			}

			public int getMaxMsgCnt() {
				return this.maxMsgCnt_;
			}

			public Builder setMaxMsgCnt(int value) {
				this.bitField0_ |= 65536;
				this.maxMsgCnt_ = value;
				onChanged();
				return this;
			}

			public Builder clearMaxMsgCnt() {
				this.bitField0_ &= 0xFFFEFFFF;
				this.maxMsgCnt_ = 0;
				onChanged();
				return this;
			}

			public boolean hasRemoteNick() {
				return (this.bitField0_ & 0x20000) == 131072;
			}

			public String getRemoteNick() {
				Object ref = this.remoteNick_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.remoteNick_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			public ByteString getRemoteNickBytes() {
				Object ref = this.remoteNick_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.remoteNick_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setRemoteNick(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 131072;
				this.remoteNick_ = value;
				onChanged();
				return this;
			}

			public Builder clearRemoteNick() {
				this.bitField0_ &= 0xFFFDFFFF;
				this.remoteNick_ = C2IMMessage.getDefaultInstance().getRemoteNick();
				onChanged();
				return this;
			}

			public Builder setRemoteNickBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 131072;
				this.remoteNick_ = value;
				onChanged();
				return this;
			}

			public boolean hasRemoteUrl() {
				return (this.bitField0_ & 0x40000) == 262144;
			}

			public String getRemoteUrl() {
				Object ref = this.remoteUrl_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					if (bs.isValidUtf8()) {
						this.remoteUrl_ = s;
					}
					return s;
				}
				return (String) ref;
			}

			public ByteString getRemoteUrlBytes() {
				Object ref = this.remoteUrl_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.remoteUrl_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setRemoteUrl(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 262144;
				this.remoteUrl_ = value;
				onChanged();
				return this;
			}

			public Builder clearRemoteUrl() {
				this.bitField0_ &= 0xFFFBFFFF;
				this.remoteUrl_ = C2IMMessage.getDefaultInstance().getRemoteUrl();
				onChanged();
				return this;
			}

			public Builder setRemoteUrlBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 262144;
				this.remoteUrl_ = value;
				onChanged();
				return this;
			}

			public boolean hasAllUnreadCnt() {
				return (this.bitField0_ & 0x80000) == 524288;
			}

			public int getAllUnreadCnt() {
				return this.allUnreadCnt_;
			}

			public Builder setAllUnreadCnt(int value) {
				this.bitField0_ |= 524288;
				this.allUnreadCnt_ = value;
				onChanged();
				return this;
			}

			public Builder clearAllUnreadCnt() {
				this.bitField0_ &= 0xFFF7FFFF;
				this.allUnreadCnt_ = 0;
				onChanged();
				return this;
			}

			public boolean hasLastSession() {
				return (this.bitField0_ & 0x100000) == 1048576;
			}

			public long getLastSession() {
				return this.lastSession_;
			}

			public Builder setLastSession(long value) {
				this.bitField0_ |= 1048576;
				this.lastSession_ = value;
				onChanged();
				return this;
			}

			public Builder clearLastSession() {
				this.bitField0_ &= 0xFFEFFFFF;
				this.lastSession_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasGroupId() {
				return (this.bitField0_ & 0x200000) == 2097152;
			}

			public long getGroupId() {
				return this.groupId_;
			}

			public Builder setGroupId(long value) {
				this.bitField0_ |= 2097152;
				this.groupId_ = value;
				onChanged();
				return this;
			}

			public Builder clearGroupId() {
				this.bitField0_ &= 0xFFDFFFFF;
				this.groupId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasCommentId() {
				return (this.bitField0_ & 0x400000) == 4194304;
			}

			public long getCommentId() {
				return this.commentId_;
			}

			public Builder setCommentId(long value) {
				this.bitField0_ |= 4194304;
				this.commentId_ = value;
				onChanged();
				return this;
			}

			public Builder clearCommentId() {
				this.bitField0_ &= 0xFFBFFFFF;
				this.commentId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasCommentList() {
				return (this.bitField0_ & 0x800000) == 8388608;
			}

			public ImBaseProtos.CommentList getCommentList() {
				if (this.commentListBuilder_ == null) {
					return this.commentList_;
				}
				return (ImBaseProtos.CommentList) this.commentListBuilder_.getMessage();
			}

			public Builder setCommentList(ImBaseProtos.CommentList value) {
				if (this.commentListBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					this.commentList_ = value;
					onChanged();
				} else {
					this.commentListBuilder_.setMessage(value);
				}
				this.bitField0_ |= 8388608;
				return this;
			}

			public Builder setCommentList(ImBaseProtos.CommentList.Builder builderForValue) {
				if (this.commentListBuilder_ == null) {
					this.commentList_ = builderForValue.build();
					onChanged();
				} else {
					this.commentListBuilder_.setMessage(builderForValue.build());
				}
				this.bitField0_ |= 8388608;
				return this;
			}

			public Builder mergeCommentList(ImBaseProtos.CommentList value) {
				if (this.commentListBuilder_ == null) {
					if (((this.bitField0_ & 0x800000) == 8388608) && (this.commentList_ != ImBaseProtos.CommentList.getDefaultInstance())) {
						this.commentList_ = ImBaseProtos.CommentList.newBuilder(this.commentList_).mergeFrom(value).buildPartial();
					} else {
						this.commentList_ = value;
					}
					onChanged();
				} else {
					this.commentListBuilder_.mergeFrom(value);
				}
				this.bitField0_ |= 8388608;
				return this;
			}

			public Builder clearCommentList() {
				if (this.commentListBuilder_ == null) {
					this.commentList_ = ImBaseProtos.CommentList.getDefaultInstance();
					onChanged();
				} else {
					this.commentListBuilder_.clear();
				}
				this.bitField0_ &= 0xFF7FFFFF;
				return this;
			}

			public ImBaseProtos.CommentList.Builder getCommentListBuilder() {
				this.bitField0_ |= 8388608;
				onChanged();
				return (ImBaseProtos.CommentList.Builder) getCommentListFieldBuilder().getBuilder();
			}

			public ImBaseProtos.CommentListOrBuilder getCommentListOrBuilder() {
				if (this.commentListBuilder_ != null) {
					return (ImBaseProtos.CommentListOrBuilder) this.commentListBuilder_.getMessageOrBuilder();
				}
				return this.commentList_;
			}

			private SingleFieldBuilder<ImBaseProtos.CommentList, ImBaseProtos.CommentList.Builder, ImBaseProtos.CommentListOrBuilder> getCommentListFieldBuilder() {
				if (this.commentListBuilder_ == null) {
					this.commentListBuilder_ = new SingleFieldBuilder<>(getCommentList(), getParentForChildren(), isClean());

					this.commentList_ = null;
				}
				return this.commentListBuilder_;
			}

			public boolean hasSecurityVer() {
				return (this.bitField0_ & 0x1000000) == 16777216;
			}

			public int getSecurityVer() {
				return this.securityVer_;
			}

			public Builder setSecurityVer(int value) {
				this.bitField0_ |= 16777216;
				this.securityVer_ = value;
				onChanged();
				return this;
			}

			public Builder clearSecurityVer() {
				this.bitField0_ &= 0xFEFFFFFF;
				this.securityVer_ = 0;
				onChanged();
				return this;
			}

			public boolean hasNotifyId() {
				return (this.bitField0_ & 0x2000000) == 33554432;
			}

			public long getNotifyId() {
				return this.notifyId_;
			}

			public Builder setNotifyId(long value) {
				this.bitField0_ |= 33554432;
				this.notifyId_ = value;
				onChanged();
				return this;
			}

			public Builder clearNotifyId() {
				this.bitField0_ &= 0xFDFFFFFF;
				this.notifyId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasPushType() {
				return (this.bitField0_ & 0x4000000) == 67108864;
			}

			public int getPushType() {
				return this.pushType_;
			}

			public Builder setPushType(int value) {
				this.bitField0_ |= 67108864;
				this.pushType_ = value;
				onChanged();
				return this;
			}

			public Builder clearPushType() {
				this.bitField0_ &= 0xFBFFFFFF;
				this.pushType_ = 0;
				onChanged();
				return this;
			}

			public boolean hasMessageId() {
				return (this.bitField0_ & 0x8000000) == 134217728;
			}

			public long getMessageId() {
				return this.messageId_;
			}

			public Builder setMessageId(long value) {
				this.bitField0_ |= 134217728;
				this.messageId_ = value;
				onChanged();
				return this;
			}

			public Builder clearMessageId() {
				this.bitField0_ &= 0xF7FFFFFF;
				this.messageId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasGroupUserId() {
				return (this.bitField0_ & 0x10000000) == 268435456;
			}

			public long getGroupUserId() {
				return this.groupUserId_;
			}

			public Builder setGroupUserId(long value) {
				this.bitField0_ |= 268435456;
				this.groupUserId_ = value;
				onChanged();
				return this;
			}

			public Builder clearGroupUserId() {
				this.bitField0_ &= 0xEFFFFFFF;
				this.groupUserId_ = 0L;
				onChanged();
				return this;
			}

			public boolean hasAttentionNum() {
				return (this.bitField0_ & 0x20000000) == 536870912;
			}

			public int getAttentionNum() {
				return this.attentionNum_;
			}

			public Builder setAttentionNum(int value) {
				this.bitField0_ |= 536870912;
				this.attentionNum_ = value;
				onChanged();
				return this;
			}

			public Builder clearAttentionNum() {
				this.bitField0_ &= 0xDFFFFFFF;
				this.attentionNum_ = 0;
				onChanged();
				return this;
			}

			public boolean hasFeedNum() {
				return (this.bitField0_ & 0x40000000) == 1073741824;
			}

			public int getFeedNum() {
				return this.feedNum_;
			}

			public Builder setFeedNum(int value) {
				this.bitField0_ |= 1073741824;
				this.feedNum_ = value;
				onChanged();
				return this;
			}

			public Builder clearFeedNum() {
				this.bitField0_ &= 0xBFFFFFFF;
				this.feedNum_ = 0;
				onChanged();
				return this;
			}

			public boolean hasStatus() {
				return (this.bitField0_ & 0x80000000) == Integer.MIN_VALUE;
			}

			public int getStatus() {
				return this.status_;
			}

			public Builder setStatus(int value) {
				this.bitField0_ |= Integer.MIN_VALUE;
				this.status_ = value;
				onChanged();
				return this;
			}

			public Builder clearStatus() {
				this.bitField0_ &= 0x7FFFFFFF;
				this.status_ = 0;
				onChanged();
				return this;
			}
		}
	}

	public static abstract interface C2IMMessageOrBuilder extends MessageOrBuilder {
		public abstract boolean hasMethodType();

		public abstract ImProtos.ImMethodType getMethodType();

		public abstract boolean hasUserId();

		public abstract int getUserId();

		public abstract boolean hasDeviceToken();

		public abstract String getDeviceToken();

		public abstract ByteString getDeviceTokenBytes();

		public abstract boolean hasUnicastMaxId();

		public abstract long getUnicastMaxId();

		public abstract boolean hasBroadcastMaxId();

		public abstract long getBroadcastMaxId();

		public abstract boolean hasNotifyList();

		public abstract ImBaseProtos.NotifyList getNotifyList();

		public abstract ImBaseProtos.NotifyListOrBuilder getNotifyListOrBuilder();

		public abstract boolean hasImUserid();

		public abstract long getImUserid();

		public abstract boolean hasRemoteId();

		public abstract long getRemoteId();

		public abstract boolean hasTimeStamp();

		public abstract int getTimeStamp();

		public abstract boolean hasToken();

		public abstract String getToken();

		public abstract ByteString getTokenBytes();

		public abstract boolean hasRspCode();

		public abstract long getRspCode();

		public abstract boolean hasSessionId();

		public abstract String getSessionId();

		public abstract ByteString getSessionIdBytes();

		public abstract boolean hasSessionMaxId();

		public abstract long getSessionMaxId();

		public abstract boolean hasSessionList();

		public abstract ImBaseProtos.SessionList getSessionList();

		public abstract ImBaseProtos.SessionListOrBuilder getSessionListOrBuilder();

		public abstract boolean hasImMsgList();

		public abstract ImBaseProtos.ImMessageList getImMsgList();

		public abstract ImBaseProtos.ImMessageListOrBuilder getImMsgListOrBuilder();

		public abstract boolean hasStartMsgId();

		public abstract long getStartMsgId();

		public abstract boolean hasMaxMsgCnt();

		public abstract int getMaxMsgCnt();

		public abstract boolean hasRemoteNick();

		public abstract String getRemoteNick();

		public abstract ByteString getRemoteNickBytes();

		public abstract boolean hasRemoteUrl();

		public abstract String getRemoteUrl();

		public abstract ByteString getRemoteUrlBytes();

		public abstract boolean hasAllUnreadCnt();

		public abstract int getAllUnreadCnt();

		public abstract boolean hasLastSession();

		public abstract long getLastSession();

		public abstract boolean hasGroupId();

		public abstract long getGroupId();

		public abstract boolean hasCommentId();

		public abstract long getCommentId();

		public abstract boolean hasCommentList();

		public abstract ImBaseProtos.CommentList getCommentList();

		public abstract ImBaseProtos.CommentListOrBuilder getCommentListOrBuilder();

		public abstract boolean hasSecurityVer();

		public abstract int getSecurityVer();

		public abstract boolean hasNotifyId();

		public abstract long getNotifyId();

		public abstract boolean hasPushType();

		public abstract int getPushType();

		public abstract boolean hasMessageId();

		public abstract long getMessageId();

		public abstract boolean hasGroupUserId();

		public abstract long getGroupUserId();

		public abstract boolean hasAttentionNum();

		public abstract int getAttentionNum();

		public abstract boolean hasFeedNum();

		public abstract int getFeedNum();

		public abstract boolean hasStatus();

		public abstract int getStatus();
	}
}
