/*
 * Tracks one file being uploaded in fixed-size fragments, together with its listeners, flags and
 * timing. getNextAvailableFrag hands out the lowest fragment that is neither finished nor in
 * flight, reads its bytes from disk and marks it in flight. markFragFinished or onUploadProcess
 * later mark it finished, and checkFileUploadFinished tests whether every fragment is. getExtra
 * and loadFromExtra carry the upload id, fragment size and finished set through an UploaderExtra,
 * and onSuccess and onFailed notify listeners and write a timing log.
 */
package com.selrovel.protocol.upload;

import android.os.SystemClock;

import com.selrovel.protocol.config.PointsCodec;
import com.selrovel.protocol.log.Logger;
import com.selrovel.protocol.log.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

public class UpFileItem {

    // log
    static Logger logger = LoggerFactory.getLogger();

    private final String filePath;

    // for streamming upload
    private volatile int fileLen;

    private final String fileName;

    private List<OnFileUploadListener> listeners;

    private final MediaType mediaType;

    /**
     * Bit i is set once fragment i is finished; loadPonits can replace the whole set.
     */
    private volatile BitSet points;

    // 用于标识该文件的上传id
    private volatile String upId = "-1";

    // 该文件片段大小
    private volatile int fragSize;
    private volatile long userIp;

    /**
     * Bit i is set while fragment i has been handed out and not yet marked finished; this keeps
     * the same fragment from being handed out twice.
     */
    private final BitSet sendingPonits;

    /**
     * Running sum of reported progress; it can exceed fileLen, so reports clamp it.
     */
    private volatile int successLen = 0;

    public volatile int resetTimes = 0;

    public volatile boolean isPrivate = false;

    public volatile boolean isStreamming = false;

    public volatile boolean isHd = false;

    public volatile boolean isAvatar = false;

    public volatile boolean isMediaId = false;

    public volatile boolean isWebpToJpg = true;

    /**
     * For streaming uploads, false means the file may still grow, so getFragBuf holds back a short
     * last fragment.
     */
    public volatile boolean streamCommitted = false;

    public final ReentrantLock commitLock = new ReentrantLock();

    public volatile AtomicBoolean fileCommitted = new AtomicBoolean(false);

    public volatile AtomicBoolean prepareReady = new AtomicBoolean(false);

    // performance log.
    public long startTime = SystemClock.elapsedRealtime();
    /**
     * Not assigned in this class; printAccessLog splits the elapsed time at this point.
     */
    public volatile long preStartTime = 0;
    public volatile long endTime = 0;

    public volatile boolean isFailed = false;

    public void addOnFileUploadListener(OnFileUploadListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Replaces every registered listener with this one.
     */
    public void updateUploadListener(OnFileUploadListener listener) {
        this.listeners.clear();
        this.listeners.add(listener);
    }

    /**
     * Notifies listeners first, then stamps endTime and logs; isFailed is left unchanged.
     */
    public void onSuccess(Map<String, String> map) {
        for (OnFileUploadListener listener : listeners) {
            listener.onSuccess(map);
        }
        this.endTime = SystemClock.elapsedRealtime();
        printAccessLog();
    }

    /**
     * Sets isFailed and endTime before notifying; all listeners share one UploaderExtra snapshot
     * taken at this point.
     */
    public void onFailed(ErrorMsg.EStatus error) {
        this.isFailed = true;
        this.endTime = SystemClock.elapsedRealtime();
        UploaderExtra b = getExtra();
        for (OnFileUploadListener listener : this.listeners) {
            listener.onFailed(b, error);
        }
        printAccessLog();
    }

    /**
     * Marks fragment idx finished but leaves its in-flight bit, and adds progress to successLen.
     * Listeners get the total clamped to fileLen: three 4096-byte reports on a 10000-byte file
     * report 10000. A negative idx is ignored entirely.
     */
    public void onUploadProcess(int idx, int progress) {
        if (idx >= 0) {
            this.points.set(idx, true);
            UploaderExtra b = this.getExtra();
            this.successLen += progress;
            for (OnFileUploadListener listener : this.listeners) {
                listener.onUploadProcess(b, this.fileLen, this.successLen < this.fileLen ? this.successLen : this.fileLen);
            }
        }
    }

    /**
     * Moves fragment idx from in flight to finished; a negative idx is ignored.
     */
    public void markFragFinished(int idx) {
        if (idx >= 0) {
            this.points.set(idx, true);
            this.sendingPonits.set(idx, false);
        }
    }

    /**
     * Length and name come from the path at construction, and a missing file gives length 0.
     * fragSize starts at 0, so setFragSize or loadFromExtra must come before fragments are
     * requested.
     */
    public UpFileItem(String filePath, MediaType mediaType) {
        this.filePath = filePath;
        this.mediaType = mediaType;
        File f = new File(this.filePath);
        this.fileLen = (int) f.length();
        this.fileName = f.getName();
        this.listeners = new CopyOnWriteArrayList<OnFileUploadListener>();
        this.points = new BitSet();
        this.sendingPonits = new BitSet();
    }

    public int getFileLen() {
        return fileLen;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public MediaType getMediaType() {
        return this.mediaType;
    }

    /**
     * Get userIp
     * @return
     */
    public long getUip(){
        return this.userIp;
    }

    /**
     * Set userip
     * @param uip
     */
    public void setUip(long uip){
        this.userIp = uip;
    }

    public void resetFileLen() {
        File f = new File(this.filePath);
        this.fileLen = (int) f.length();
    }

    /**
     * Fragment idx starts at idx*fragSize and is up to fragSize bytes long. With fileLen 10000 and
     * fragSize 4096, idx 2 reads the last 1808 bytes, but returns null while a streamed file is
     * uncommitted; idx 3 starts past the end and returns null.
     */
    private byte[] getFragBuf(int idx) throws IOException {
        int startIdx = this.fragSize * idx;
        int bodySize = this.fragSize;
        if (startIdx >= fileLen) {
            return null;

        } else if (startIdx + fragSize > fileLen) {
            if (isStreamming && !streamCommitted) {
                return null;
            } else {
                bodySize = fileLen - startIdx;
            }
        }
        byte[] buff = new byte[bodySize];
        RandomAccessFile raf = new RandomAccessFile(new File(filePath), "r");
        raf.seek(startIdx);
        int len = raf.read(buff);
        close(raf);
        // A read returning fewer bytes than requested yields null rather than a partial fragment.
        if (len != buff.length) {
            buff = null;
        }
        return buff;
    }

    private void close(RandomAccessFile raf) {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Synchronized with reset, so concurrent callers are not handed the same index. It stops at
     * the first free index and returns null if that fragment's bytes are not available, even when
     * later fragments are free.
     */
    public synchronized Frag getNextAvailableFrag() throws IOException {
        int idx = 0;
        Frag frag = null;
        // With fileLen 10000 and fragSize 4096, this visits idx 0 to 3; idx 3 starts past the end,
        // so getFragBuf returns null and the loop ends.
        while (idx * this.fragSize <= this.fileLen || (idx - 1) * this.fragSize <= this.fileLen) {
            if (points.get(idx)
                    || sendingPonits.get(idx)) {
                idx++;
            } else {
                byte[] buf = getFragBuf(idx);
                if (buf != null) {
                    frag = new Frag();
                    frag.idx = idx;
                    frag.fragBody = buf;
                    sendingPonits.set(idx, true);
                }
                break;
            }
        }
        return frag;
    }

    /**
     * Computes the CRC32 of the whole file in 16 KiB reads; any exception, such as a missing file,
     * makes it return 0.
     */
    public long getCrc32CheckSum() {
        InputStream fi = null;
        try {
            CRC32 crc32 = new CRC32();
            fi = new FileInputStream(filePath);
            byte[] buffer = new byte[1024 * 16];
            int read;
            while ((read = fi.read(buffer)) > 0) {
                crc32.update(buffer, 0, read);
            }
            fi.close();
            return crc32.getValue();
        } catch (Exception e) {
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                }
            }
        }
        return 0;
    }

    /**
     * Needs a fragSize above zero. The fragment count rounds up: 10000 bytes at 4096 gives 3, so
     * bits 0 to 2 are checked. An empty file counts as finished.
     */
    public boolean checkFileUploadFinished() {
        boolean finished = true;
        int fragsNum = fileLen / fragSize;
        if (fileLen % fragSize != 0) {
            fragsNum++;
        }

        for (int i = 0; i < fragsNum; i++) {
            if (!points.get(i)) {
                return false;
            }
        }
        return finished;
    }

    public String getUpId() {
        return this.upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public void setFragSize(int fragSize) {
        this.fragSize = fragSize;
    }

    public int getFragSize(){
        return this.fragSize;
    }

    /**
     * Forgets finished and in-flight fragments so the whole file is handed out again, and counts
     * the restart; upId and successLen are kept.
     */
    public synchronized void reset(){
        this.points.clear();
        this.sendingPonits.clear();
        this.resetTimes++;
    }


    /**
     * Builds a new UploaderExtra on each call, with the finished set encoded into a long by
     * PointsCodec; mediaType must not be null.
     */
    public UploaderExtra getExtra() {
        UploaderExtra b = new UploaderExtra();
        b.setFilePath(filePath);
        b.setMimeType(this.mediaType.toString());
        b.setUip(this.userIp);
        b.setUpId(this.upId);
        b.setMediaId(this.isMediaId);
        b.setUpFrag(this.fragSize);
        b.setPointsSet(pointsSnapshot());
        return b;
    }

    /**
     * A null upId in the extra keeps the current one.
     */
    public void loadFromExtra(UploaderExtra b) {
        this.userIp = b.getUip();
        if (b.getUpId() != null) {
            this.upId = b.getUpId();
        }
        this.isMediaId = b.isMediaId();
        this.fragSize = b.getUpFrag();
        this.isAvatar = b.isAvatar();
        this.isHd = b.isHd();
        this.isPrivate = b.isPrivate();
        loadPonits(b.getPointsSet());
    }

    private long pointsSnapshot() {
        return PointsCodec.toLong(this.points);
    }

    /**
     * Only a positive value replaces the bitset; 0 or a negative value leaves it unchanged and
     * logs that there are no checkpoints.
     */
    private void loadPonits(long points) {
        if (points <= 0) {
            logger.info("[uploader] %s %s, no checkpoints",
                    this.upId, this.fileName);
        } else {
            this.points = PointsCodec.toBitSet(points);
            logger.info("[uploader] %s %s, loadPonits finished",
                    this.upId, this.fileName);
        }
    }

    /**
     * Called by onSuccess and onFailed after endTime is set; the durations are elapsedRealtime
     * milliseconds.
     */
    public void printAccessLog() {
        logger.debug("",
                upId, fileName, fileLen,
                //1 表示失败，0 表示成功
                isFailed ? 1 : 0,
                //从 startTime 到 preStartTime 的耗时
                preStartTime - startTime,
                //从 preStartTime 到结束的耗时
                endTime - preStartTime,
                //全部时间
                endTime - startTime);
    }

    /**
     * One handed-out fragment: its index and exactly its bytes, at most fragSize long.
     */
    public static class Frag {
        public int idx;
        public byte[] fragBody;
    }
}
