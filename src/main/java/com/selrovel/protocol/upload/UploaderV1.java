/*
 * Uploads one file to a server in fragments over LWP requests, in three steps: prepare, then
 * fragments, then commit, with a rollback request on interrupt. The static uploadFile entry checks
 * its input, restores any resume state, registers the file path in the shared uploaders map and
 * calls prepare. The prepare reply fixes the task id, the fragment size and the next index. Each
 * fragment reply then either sends the next fragment or calls commit when at most one fragment's
 * worth remains. For a file still being written, a FileObserver sends fragments as the file grows,
 * and commitStreaming later lets the chain run to the end. Progress and final results of the chain
 * reach the caller through uploadCallback.
 */
package com.selrovel.protocol.upload;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.attribute.Attributes;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.log.Logger;
import com.selrovel.protocol.log.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

public class UploaderV1 {

	static Logger logger = LoggerFactory.getLogger();

	/**
	 * Paths of uploads in progress. uploadFile adds an entry and the first success or failure
	 * callback removes it, which is how later final callbacks for the same path are dropped.
	 */
	static final Map<String, Boolean> uploaders = new ConcurrentHashMap<String, Boolean>();

	/**
	 * Request paths of the four protocol steps: prepare, one fragment, commit, and rollback on
	 * interrupt.
	 */
	private static final String UPLOAD_BEGIN = "/up/pre";
	private static final String UPLOAD_EXECUTE = "/up/frag";
	private static final String UPLOAD_COMMIT = "/up/ci";
	private static final String UPLOAD_ROLLBACK = "/up/abt";

	/**
	 * Task id before the server assigns one. commitStreaming and interrupt compare upId against it
	 * to tell whether a prepare reply has set a task.
	 */
	private static final String UPLOAD_START_ID = "-1";
	private static final String UPLOAD_ID = "upId";

	/**
	 * Taken at construction and used only to log the total upload time on success.
	 */
	final long startTime = SystemClock.elapsedRealtime();

	/**
	 * Header names for the request descriptor, the server's reply descriptor, and the upload
	 * server address that is sent back on later requests once it is known.
	 */
	static String UP_REQUEST = "up-req";
	static String UP_RESPONSE = "up-resp";
	static String UP_IP = "uip";

	// upload state & task
	private String uploadUrl = null; // end point url
	private final String fileName;
	/**
	 * Server address taken from the uip reply header or restored for a resume; setHead sends it
	 * only when it is positive.
	 */
	volatile long uploadIp;
	File file = null;
	/**
	 * Length taken at prepare and at each fragment reply. For a streaming file it grows between
	 * replies, and it is the total used in progress reports.
	 */
	int fileLength = 0;

	private String mimeType = null;
	private MediaType mediaType = null;
	private volatile boolean isPrivate = false;
	// stream file
	volatile boolean isStreamming = false;
	/**
	 * False while a streaming file is still being written; the chain then sends only whole
	 * fragments and never commits. It starts true for a complete file.
	 */
	volatile AtomicBoolean canRecursive = new AtomicBoolean(false);

	private volatile boolean isHd = false;
	private volatile boolean isAvatar = false;
	private volatile boolean isMediaId = false;
	/**
	 * upId, upFrag and upIdx together form the resume point: the fragment with index upIdx starts
	 * at byte upFrag * upIdx. upIdx stays -1 until the server supplies an index.
	 */
	volatile String upId = UPLOAD_START_ID;
	volatile int upFrag = 100000; // default size
	volatile int upIdx = -1;

	private volatile boolean interrupted = false;

	private volatile boolean prepareSent = false;

	private boolean wifiOnly = false;

	FileObserver observer = null;
	/**
	 * Streaming only: true while a fragment request is in flight, so observer events that arrive
	 * meanwhile do not send the same fragment again. It is reset when a fragment step ends early
	 * or its reply is handled.
	 */
	AtomicBoolean askingOrNot = new AtomicBoolean(false);

	/**
	 * Result URLs from the commit reply under URI, THUMB and HD, plus UPLOAD_ID after a rollback;
	 * it is passed to success listeners.
	 */
	final Map<String, String> resMapping = new HashMap<String, String>();

	/**
	 * 上传的结果
	 */
	public static final String URI = "up-uri";
	public static final String THUMB = "up-thumb";
	public static final String HD = "up-hd";
	public static final String MEDIA_ID = "up-media";



	/**
	 * @param uploadUrl
	 *            服务端点URL
	 * @param file
	 *            上传的文件路径，全路径
	 * @param mimeType
	 *            可选的mimeType信息
	 */
	public UploaderV1(String uploadUrl, File file, String mimeType, boolean stmFlag) {
		this.uploadUrl = uploadUrl;
		this.file = file;
		// Only the extension of the real name is kept. The media type looked up from it goes into
		// every request head, so an unknown extension fails here with IllegalArgumentException,
		// which uploadFile reports as UNKNOWN_ERROR.
		fileName = "a" + "." + UploadTools.getExtension(this.file.getName());
		mediaType = UploadTools.getMediaType(fileName);
		if (mediaType == null) {
			throw new IllegalArgumentException("Unsupported file: " + fileName);
		}
		this.mimeType = mimeType;

		this.isStreamming = stmFlag;
		// A complete file may run the fragment chain through to commit at once; a streaming one
		// waits for commitStreaming.
		canRecursive.set(!this.isStreamming);
	}

	/**
	 * Per-step callbacks. Fragment listeners also receive progress as the total length and the
	 * bytes confirmed so far.
	 */
	public interface UploadListener {
		public void onSuccess();

		public void onFailed(ErrorMsg.EStatus status);
	}

	public interface OnBeginListener extends UploadListener {
	}

	public interface OnUploadFragListener extends UploadListener {
		public void onUploadProcess(int totalLength, int currentProgress);
	}

	public interface OnCommitListener extends UploadListener {
	}

	public interface OnInterruptListener extends UploadListener {
		public void onSuccess(Map<String, String> map);
	}

	/**
	 * @param timeoutMillis
	 *            超时时间，ms
	 */
	public void prepare(final long timeoutMillis) {
		// Set before sending, so commitStreaming does not issue a second prepare while this reply
		// is pending.
		prepareSent = true;
		Request request = Request.newRequest(UPLOAD_BEGIN);
		String header = getUpRequestHead();
		String flag = getFlags(false);
		// For a non-streaming file getFlags returns an empty string rather than null, so the head
		// ends with a bare semicolon; a streaming file adds ;flag=stm.
		request.header(UP_REQUEST, header + (flag == null ? "" : ";" + flag));
		setHead(request);
		if (wifiOnly) {
			request.attr(Attributes.WIFI_ONLY).set(true);
		}

		try {
			fileLength = (int) file.length();
			LWP.ask(request, new UploadReply(getFragListener(timeoutMillis)) {
				@Override
				public void on(Response response) {
					switch (response.status()) {
						case OK:
							// The reply sets the task id, the fragment size and the index to send
							// next. These replace any values that uploadFile restored, which were
							// only sent in the request head.
							UpResponse upResponse = UploadTools.parseResponse(response.header(UP_RESPONSE), response.payload());
							upId = upResponse.getTaskId();
							setUpFrag(upResponse.getUpFrag());
							upIdx = upResponse.getUpIdx();
							String uip = response.header(UP_IP);
							if (uip != null) {
								uploadIp = Long.valueOf(uip);
							}
							// A complete file, or a streaming one already released by
							// commitStreaming, starts the fragment chain now; otherwise fragments
							// follow file modifications.
							if (!isStreamming || canRecursive.get()) {
								uploadFragRecursiveIfNeed(timeoutMillis, getFragListener(timeoutMillis));
							} else {
								uploadStreamFile(timeoutMillis, file.getAbsolutePath());
							}
							break;
						default:
							// Non-OK replies fall to UploadReply's own handling.
							super.on(response);
							break;
					}
				}
			});
		} catch (Exception e) {
			// Covers exceptions raised while reading the length or handing the request to LWP.ask.
			uploadCallback.onFailed(getExtra(), ErrorMsg.UNKNOWN_ERROR);
			logger.error("[upload] prepare occur error", e);
		}
	}

	/**
	 * Keeps the server size unless the file would need more than ten such fragments; then the size
	 * becomes a tenth of the file, capped at 50,000 bytes. Example: a 2,000,000-byte file with
	 * size 100,000 gives 20 > 10, a tenth is 200,000, and the cap makes it 50,000. A 500,000-byte
	 * file gives 5 and keeps 100,000.
	 */
	final void setUpFrag(int size) {
		if (file.length() / size > 10) {
			upFrag = (int) (file.length() / 10);
			if (upFrag > 50000) {
				upFrag = 50000;
			}
		} else {
			upFrag = size;
		}
	}

	/**
	 * @param timeoutMillis
	 *            超时时间，ms
	 */
	public void commit(final long timeoutMillis, final OnCommitListener listener) {
		// After interrupt no commit is sent.
		if (interrupted) {
			listener.onFailed(ErrorMsg.CLIENT_INTERRUPT);
			return;
		}
		Request request = Request.newRequest(UPLOAD_COMMIT);
		String reqHead = getUpRequestHead();
		String flag = getFlags(true);
		String crc32 = getCheckSum();
		// The commit head adds every set flag and the whole-file CRC32, then fext=<extension> when
		// there is one. With no flags set, getFlags returns null and no flag part is added.
		StringBuilder builder = new StringBuilder(reqHead + (flag == null ? "" : ";" + flag) + ";" + crc32);
		String extension = UploadTools.getExtension(fileName);
		if (extension != null) {
			builder.append(";fext=").append(extension);
		}
		request.header(UP_REQUEST, builder.toString());
		setHead(request);
		try {
			// The fragment at upIdx goes with the commit, usually the last one and possibly
			// partial; none is attached when upIdx points at or past the end of the file.
			byte[] fragBuf = getFragBuf(upIdx);
			if (fragBuf != null)
				request.payload(fragBuf);
		} catch (IOException e) {
			listener.onFailed(ErrorMsg.UNKNOWN_ERROR);
			logger.error("[upload] commit get frag occur error", e);
			return;
		}

		LWP.ask(request, new UploadReply(listener) {
			@Override
			public void on(Response response) {
				switch (response.status()) {
					case OK:
						try {
							processOk(response);
						} catch (IOException e) {
							logger.error("[upload] commit process response occur error", e);
							listener.onFailed(ErrorMsg.FILE_READ_ERROR);
						}
						break;
					default:
						// After a failed commit getExtra reports index 0, which uploadFile does
						// not restore.
						upIdx = 0;
						logger.warn("[upload] commit response code " + response.status().code);
						listener.onFailed(ErrorMsg.UPLOAD_SERVER_ERROR);
						break;
				}
			}

			public void processOk(Response response) throws IOException {
				UpResponse upResponse = UploadTools.parseResponse(response.header(UP_RESPONSE), response.payload());
				String tmpUpId = upResponse.getTaskId();
				// A different task id means the server started a new task. The chain restarts from
				// the index it returned, and commit runs again when that chain finishes.
				if (!upId.equals(tmpUpId)) {
					upId = tmpUpId;
					upIdx = upResponse.getUpIdx();
					String uip = response.header(UP_IP);
					if (uip != null) {
						uploadIp = Long.valueOf(uip);
					}
					uploadFragRecursiveIfNeed(timeoutMillis, getFragListener(timeoutMillis));
				} else {
					if (upResponse.getUrl1() != null) {
						resMapping.put(URI, upResponse.getUrl1());
					}
					if (upResponse.getUrl2() != null) {
						resMapping.put(THUMB, upResponse.getUrl2());
					}
					if (upResponse.getHd() != null) {
						resMapping.put(HD, upResponse.getHd());
					}
					// A media id, when present, overwrites both the URI and THUMB entries.
					if (upResponse.getMediaId() != null) {
						resMapping.put(URI, upResponse.getMediaId());
						resMapping.put(THUMB, upResponse.getMediaId());
					}
					callback.onSuccess();
				}
			}
		});
	}

	public void commitStreaming(long timeout, Uploader.OnFileUploadListener callback) {
		logger.debug("[Upload] commit streaming: " + file.getName());
		// compareAndSet lets only the first call act. Later calls do nothing, and so do calls for
		// non-streaming uploads, where canRecursive starts true, so their callback is not
		// replaced.
		if (canRecursive.compareAndSet(false, true)) {
			setOnFileCallback(callback);
			// Stopping the observer ends sending driven by modifications; the chain now continues
			// by itself because canRecursive is true.
			if (observer != null) {
				observer.stopWatching();
				observer = null;
			}
			// upId still at the start value means no prepare reply has assigned a task yet. A
			// pending prepare reply sees canRecursive and starts the chain itself.
			if (UPLOAD_START_ID.equalsIgnoreCase(upId)) {
				if (!prepareSent) {
					prepare(timeout);
				}
			} else {
				// A task is already assigned, so sending resumes from the current upIdx, now
				// allowing the partial last fragment and the commit.
				uploadFragRecursiveIfNeed(timeout, getFragListener(timeout));
			}
		}
	}

	public void setPrivate(boolean set) {
		isPrivate = set;
	}

	public void interrupt(final OnInterruptListener listener) {
		// Before the server assigns a task id there is nothing to roll back, so the upload is
		// only marked interrupted.
		if (UPLOAD_START_ID.equals(upId)) {
			interrupted = true;
			listener.onSuccess(resMapping);
			return;
		}
		interrupted = true;
		// The rollback carries only the request head with the current task id and index.
		Request request = Request.newRequest(UPLOAD_ROLLBACK);
		String reqHead = getUpRequestHead();
		request.header(UP_REQUEST, reqHead);
		setHead(request);

		LWP.ask(request, new UploadReply(listener) {
			@Override
			public void on(Response response) {
				switch (response.status()) {
					case OK:
						try {
							processOk(response);
						} catch (IOException e) {
							logger.error("[upload] interrupt process response occur error", e);
							callback.onFailed(ErrorMsg.FILE_READ_ERROR);
						}
						break;
					default:
						logger.warn("[upload] interrupt response code " + response.status().code);
						callback.onFailed(ErrorMsg.UPLOAD_SERVER_ERROR);
						break;
				}
			}

			public void processOk(Response response) throws IOException {
				// The map reports the rolled-back task id under upId, next to any results already
				// collected.
				resMapping.put(UPLOAD_ID, upId);
				listener.onSuccess(resMapping);
			}
		});
	}

	/**
	 * Reads the fragment that starts at upFrag * upIdx, and returns null when nothing remains or
	 * the single read comes back short. Example: length 250,000, upFrag 100,000 and upIdx 2 give
	 * offset 200,000 and a 50,000-byte read. A short tail of a streaming file is withheld until
	 * commitStreaming, since the file may still grow.
	 */
	private byte[] getFragBuf(int upIdx) throws IOException {
		int length = (int) file.length();
		int offset = upFrag * upIdx;
		if (offset >= length) {
			return null;
		}

		int readCount = upFrag;
		if (offset + upFrag > length) {
			readCount = length - offset;
			if (isStreamming && !canRecursive.get()) { // 避免不必要的上传
				return null;
			}
		}

		byte[] frag = new byte[readCount];
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		raf.seek(offset);
		int actualReadLen = raf.read(frag);
		close(raf);
		return actualReadLen == frag.length ? frag : null;
	}

	/**
	 * One step of the fragment chain: it sends the fragment at upIdx, and its reply sends the next
	 * fragment, commits, or stops. For a streaming upload it returns at once when another fragment
	 * is already in flight.
	 */
	public void uploadFragRecursiveIfNeed(final long timeoutMillis, final OnUploadFragListener listener) {
		if (interrupted) {
			listener.onFailed(ErrorMsg.CLIENT_INTERRUPT);
			return;
		}

		if (isStreamming && !askingOrNot.compareAndSet(false, true)) {
			return;
		}

		byte[] frag;
		try {
			frag = getFragBuf(upIdx);
		} catch (IOException e) {
			listener.onFailed(ErrorMsg.UNKNOWN_ERROR);
			askingOrNot.compareAndSet(true, false);
			return;
		}
		// No whole fragment is available yet; the next MODIFY event or commitStreaming tries
		// again.
		if (frag == null) {
			askingOrNot.compareAndSet(true, false);
			return;
		}

		// Bytes confirmed once this fragment is accepted. Example: upIdx 1, upFrag 100,000 and a
		// full fragment give 200,000.
		final int offset = upFrag * upIdx + frag.length;
		Request request = Request.newRequest(UPLOAD_EXECUTE);
		request.payload(frag);

		String reqHead = getUpRequestHead();
		String flag = getFlags(false);
		request.header(UP_REQUEST, reqHead + (flag == null ? "" : ";" + flag));
		setHead(request);
		logger.debug("[Upload] send frag " + reqHead);
		LWP.ask(request, new UploadReply(listener) {
			@Override
			public void on(Response response) {
				switch (response.status()) {
					case OK:
						try {
							processOk(response);
						} catch (IOException e) {
							e.printStackTrace();
							callback.onFailed(ErrorMsg.FILE_READ_ERROR);
							askingOrNot.compareAndSet(true, false);
						}
						break;
					default:
						callback.onFailed(ErrorMsg.UNKNOWN_ERROR);
						askingOrNot.compareAndSet(true, false);
						break;
				}
			}

			public void processOk(Response response) throws IOException {
				UpResponse upResponse = UploadTools.parseResponse(response.header(UP_RESPONSE), response.payload());
				String tmpUpId = upResponse.getTaskId();
				fileLength = (int) file.length();
				// The server's index replaces the local one and decides which fragment is read
				// next.
				upIdx = upResponse.getUpIdx();
				int return_process = offset;
				if (!upId.equals(tmpUpId)) {
					upId = tmpUpId;
					String uip = response.header(UP_IP);
					if (uip != null) {
						uploadIp = Long.valueOf(uip);
					}
					// On a new task id, progress restarts from the server's index times the
					// fragment size instead of this fragment's end.
					return_process = upIdx * upFrag;
				}
				listener.onUploadProcess(fileLength, return_process);
				askingOrNot.compareAndSet(true, false);

				// A streaming upload that is not yet committed stops here, and observer events
				// send later fragments.
				if (canRecursive.get()) {
					// When at most one fragment's worth remains, commit sends it as its payload.
					// Example: a 250,000-byte file with 200,000 confirmed leaves 50,000, so commit
					// follows.
					if (fileLength - return_process <= upFrag) {
						commit(timeoutMillis, new OnCommitListener() {
							@Override
							public void onSuccess() {
								uploadCallback.onSuccess(resMapping);
							}

							@Override
							public void onFailed(ErrorMsg.EStatus status) {
								logger.warn("[upload] commit failed");
								uploadCallback.onFailed(getExtra(), status);
							}
						});
					} else {
						uploadFragRecursiveIfNeed(timeoutMillis, getFragListener(timeoutMillis));
					}
				}
			}
		});
	}

	/**
	 * Routes step callbacks to uploadCallback and attaches a fresh getExtra snapshot on progress
	 * and failure.
	 */
	protected OnUploadFragListener getFragListener(final long timeoutMillis) {
		OnUploadFragListener listener = new OnUploadFragListener() {

			@Override
			public void onUploadProcess(int totalLength, int currentProgress) {
				uploadCallback.onUploadProcess(getExtra(), totalLength, currentProgress);
			}

			@Override
			public void onSuccess() {
				uploadCallback.onSuccess(resMapping);
			}

			@Override
			public void onFailed(ErrorMsg.EStatus status) {
				uploadCallback.onFailed(getExtra(), status);
			}
		};
		return listener;
	}

	/**
	 * Snapshot of the resume state. Passed back to uploadFile, it restores the task id, index,
	 * fragment size, server address and media-id flag.
	 */
	public UploaderExtra getExtra() {
		UploaderExtra extra = new UploaderExtra();
		extra.setFilePath(this.file.getPath());
		extra.setMimeType(mimeType);
		extra.setUip(uploadIp);
		extra.setUpId(upId);
		extra.setUpIdx(upIdx);
		extra.setMediaId(isMediaId);
		extra.setUpFrag(upFrag);
		return extra;
	}


	final void uploadStreamFile(final long timeoutMillis, final String statFile) {
		// MODIFY tries to send a fragment each time the file grows. CLOSE_WRITE only stops
		// watching, so commitStreaming is still needed to finish.
		observer = new FileObserver(statFile, FileObserver.MODIFY | FileObserver.CLOSE_WRITE) {
			@Override
			public void onEvent(int event, String s) {
				// Events on an empty file are ignored.
				if (file.length() > 0) {
					switch (event) {
						case FileObserver.MODIFY:
							uploadFragRecursiveIfNeed(timeoutMillis, getFragListener(timeoutMillis));
							break;
						case FileObserver.CLOSE_WRITE:
							observer.stopWatching(); // 立即结束监听
							break;
						default:
							break;
					}
				}
			}
		};
		observer.startWatching();
	}

	public void close(RandomAccessFile raf) {
		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {

			}
		}
	}

	/**
	 * @return crc32 checksum of the file
	 */
	private long crc32() {
		// Reads the whole file in 16 KB blocks. Any failure yields 0, which is then sent as the
		// checksum.
		InputStream is = null;
		try {
			CRC32 crc = new CRC32();
			is = new FileInputStream(file);
			byte[] b = new byte[16 * 1024];
			for (int length; (length = is.read(b)) > 0; ) {
				crc.update(b, 0, length);
			}
			is.close();
			return crc.getValue();
		} catch (Exception e) {
			return 0L;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// do nothing
				}
			}
		}
	}

	private void setHead(Request request) {
		// The server address is added only once known, so a fresh upload's prepare goes without
		// it.
		if (uploadIp > 0) {
			request.header(UP_IP, String.valueOf(uploadIp));
		}
		if (!isStreamming) {
			request.attr(Attributes.SLAVER).set(true);
		}
	}

	OnFileUploadListener uploadCallback = null;

	public void setOnFileCallback(final Uploader.OnFileUploadListener listener) {
		// Wraps the caller's listener so that final callbacks pass only while the path is in
		// uploaders. The first success or failure removes it, so any later one is only logged.
		uploadCallback = new OnFileUploadListener() {
			@Override
			public void onSuccess(Map<String, String> resMapping) {
				if (uploaders.remove(file.getPath()) == null) {
					logger.warnFormat("[Upload] upload remove listener failed, %s", file.getPath());
					return;
				}

				listener.onSuccess(resMapping);
				long endTime = SystemClock.elapsedRealtime();
				// The logged time runs from construction to success.
				logger.infoFormat("[Upload] upload %s %s used %s ms", fileLength, file.getName(), endTime - startTime);

			}

			@Override
			public void onFailed(UploaderExtra extra, ErrorMsg.EStatus status) {
				if (uploaders.remove(file.getPath()) == null) {
					logger.warnFormat("[Upload] %s, already remove, %s", file.getName(), status);
					return;
				}
				listener.onFailed(extra, status);
				logger.warnFormat("[Upload] %s, failed, %s", file.getName(), status);
			}

			@Override
			public void onUploadProcess(UploaderExtra extra, int totalLength, int currentProgress) {
				listener.onUploadProcess(extra, totalLength, currentProgress);
				logger.debug(String.format("[Upload] uploading %s with %s/%s", file.getName(), currentProgress, totalLength));
			}
		};
	}

	/**
	 * @param url
	 *            服务端点URL
	 * @param timeout
	 *            超时时间，ms
	 * @param uploadExtra
	 *            本地文件信息类，会根据这个来控制不同的上传逻辑
	 * @param listener
	 *            上传结果回调，全部成功才会回调成功
	 * @param isWifiOnly
	 *            是否让后台判定接入用户wifi才可访问此上传服务
	 */
	public static UploaderV1 uploadFile(String url, long timeout, boolean stmFlag, final UploaderExtra uploadExtra, final Uploader.OnFileUploadListener listener, boolean isWifiOnly) {
		UploaderV1 task = null;
		// Each rejected input is reported to the listener and null is returned, so the listener
		// must not be null.
		if (uploadExtra == null || TextUtils.isEmpty(uploadExtra.getFilePath())) {
			listener.onFailed(uploadExtra, ErrorMsg.UPLOAD_PARAMETER_EMPTY);
			logger.warn("[Upload] Upload file parameters empty");
		} else {
			File file = new File(uploadExtra.getFilePath());
			// A streaming file may be empty at the start; a complete file must have content.
			if (!file.exists() || (!stmFlag && file.length() == 0)) {
				listener.onFailed(uploadExtra, ErrorMsg.FILE_SIZE_ZERO);
				logger.warn("[Upload] Upload file not exist or length zero: " + uploadExtra.getFilePath());
			} else {
				try {
					task = new UploaderV1(url, file, uploadExtra.getMimeType(), stmFlag);
				} catch (Throwable t) {
					listener.onFailed(uploadExtra, ErrorMsg.UNKNOWN_ERROR);
					logger.error("[Upload] Upload file occur unknown error", t);
					return null;
				}
				if (uploadExtra.isAvatar())
					task.isAvatar = true;
				if (uploadExtra.isHd())
					task.isHd = true;
				if (uploadExtra.isPrivate())
					task.isPrivate = true;
				if (uploadExtra.isMediaId())
					task.isMediaId = true;
				task.wifiOnly = isWifiOnly;
				// Resume state from an earlier getExtra is sent in the prepare head, and the reply
				// then sets the values used from there on.
				if (uploadExtra.getUpId() != null) // 断点续传
					task.upId = uploadExtra.getUpId();
				// The index and fragment size are restored together. An index without a positive
				// size falls back to 0, e.g. upIdx 3 with upFrag 0 gives index 0, keeping offsets
				// valid.
				if (uploadExtra.getUpIdx() > 0) {
					task.upIdx = uploadExtra.getUpIdx();
					int upFrag = uploadExtra.getUpFrag();
					if (upFrag <= 0) {
						task.upIdx = 0;
					} else {
						task.upFrag = upFrag;
					}
				}
				if (uploadExtra.getUip() > 0) { // 断点续传
					task.uploadIp = uploadExtra.getUip();
				}
				String key = file.getPath();
				// Registered before prepare, so callbacks from this upload find the key.
				uploaders.put(key, true);
				task.setOnFileCallback(listener);
				task.prepare(timeout);
			}
		}
		return task;
	}

	/**
	 * Example: before any reply and with nothing restored, the head begins with -1;-1; followed by
	 * the media type value.
	 */
	String getUpRequestHead() {
		return upId + ";" + upIdx + ";" + mediaType.getValue();
	}

	/**
	 * For commit, it joins every set flag with & and drops the trailing one, e.g. HD and private
	 * give flag=hd&pri, and it returns null when none is set. Other requests get flag=stm or an
	 * empty string.
	 */
	String getFlags(boolean ciFlag) {
		String flagStr = null;
		if (ciFlag) {
			StringBuilder flag = null;
			if (isAvatar || isHd || isMediaId || isPrivate || isStreamming) {
				flag = new StringBuilder();
				flag.append("flag=");
				if (isAvatar)
					flag.append("ava&");
				if (isHd)
					flag.append("hd&");
				if (isMediaId)
					flag.append("mi&");
				if (isPrivate)
					flag.append("pri&");
				if (isStreamming)
					flag.append("stm&");
			}
			if (flag != null)
				flagStr = flag.toString().substring(0, flag.length() - 1);
		} else {
			flagStr = isStreamming ? "flag=stm" : "";
		}

		return flagStr;
	}

	private String getCheckSum() {
		return "crc32=" + crc32();
	}

}
