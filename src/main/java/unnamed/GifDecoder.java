package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Decodes a GIF on this thread when started. Each frame is rendered onto a full logical-screen
 * ARGB_4444 bitmap and appended to a linked list that can be read while decoding continues.
 */
public class GifDecoder extends Thread {

	/**
	 * File read status: No errors.
	 */
	private static final int STATUS_OK = 0;

	/**
	 * File read status: Error decoding file (may be partially decoded)
	 */
	private static final int STATUS_FORMAT_ERROR = 1;

	/**
	 * File read status: Unable to open source.
	 */
	private static final int STATUS_OPEN_ERROR = 2;

	private InputStream input;
	public int width;
	public int height;
	private boolean hasGlobalColorTable;
	private int globalColorTableSize;
	private int loopCount = 1;
	private int status;
	private int[] globalColorTable;
	private int backgroundIndex;
	private int backgroundColor; // background color

	private boolean hasLocalColorTable;
	private int[] localColorTable;
	private int pixelAspectRatio; // pixel aspect ratio

	private int localColorTableSize;

	private int[] activeColorTable;

	private boolean interlaced; // interlaced flag

	// 存放解释GIF图片时的临时量
	/**
	 * The x-coordinate of the frame on the logical screen.
	 */
	private int frameX;

	/**
	 * The y-coordinate of the frame on the logical screen.
	 */
	private int frameY;

	/**
	 * The width of the frame.
	 */
	private int frameWidth;

	/**
	 * The height of the frame.
	 */
	private int frameHeight;
	/**
	 * The current pixel data. array contains an unpacked image, one byte (an index into the color table) per pixel. The array’s size is equal to the
	 * image size.*
	 */
	private byte[] pixels;
	// 動畫幀的前一幀區域
	private int lastFrameX;

	private int lastFrameY;

	private int lastFrameWidth;

	private int lastFrameHeight;
	private Bitmap previousImage;

	private int lastDisposalMethod;

	private int frameCount; // 幀數

	// 這裏保存所有的動畫幀
	private BitmapEntry frames;
	private BitmapEntry currentFrame = null;
	private Bitmap currentImage;

	private boolean started = false; // 是否開始

	private byte[] block = new byte[256]; // current data block
	private int blockSize = 0; // block size
	private int disposalMethod = 0;

	private int lastBackgroundColor;
	private boolean hasTransparency = false; // use transparent color
	private int transparentIndex;
	private int delay = 0; // delay in milliseconds

	private short[] prefixes; // entries in current code table
	private byte[] suffixes; // values in current code table
	private byte[] pixelStack;

	private CategoryStateListener listener = null;

	private byte[] data = null; // bytes of image data

	/**
	 * run() reads the stream. The listener gets onStateChanged(true, frameCount) after each frame,
	 * then a final call with -1 as the count.
	 */
	public GifDecoder(InputStream stream, CategoryStateListener listener) {
		this.input = stream;
		this.listener = listener;
	}

	@Override
	public void run() {
		// A non-null stream takes precedence over the byte array.
		if (input != null) {
			decodeStream();
		} else if (data != null) {
			decodeBytes();
		}
	}

	/**
	 * 释放资源
	 */
	public void recycle() {
		// Drops each bitmap reference and advances the head, so frames ends up null.
		// Bitmap.recycle() is not called.
		BitmapEntry node = frames;
		while (node != null) {
			node.bitmap = null;
			frames = frames.next;
			node = frames;
		}
		if (input != null) {
			try {
				input.close();
			} catch (Exception e) {
				// Nothing to do.
			}
			input = null;
		}
		data = null;
	}

	/**
	 * 返回幀數
	 */
	public int getFrameCount() {
		return frameCount;
	}

	public Bitmap getFirstFrame() {
		return getFrame(0);
	}

	/**
	 * 将动画帧保存在新的空间里
	 */
	private void renderFrame() {
		// The canvas covers the whole logical screen and starts fully transparent (all zeros)
		// unless the previous frame's disposal says otherwise.
		int[] dest = new int[width * height];
		// fill in starting image contents based on last image's dispose code
		if (lastDisposalMethod > 0) {
			// Restore-to-previous: frameCount already counts the current frame, so index
			// frameCount-3 is used. For example, the 4th frame starts from frame index 1. With
			// frameCount <= 2 the canvas stays empty.
			if (lastDisposalMethod == 3) {
				int n = frameCount - 2;
				if (n > 0) {
					n = n - 1; // 取前一幀
					previousImage = getFrame(n);
				} else {
					previousImage = null;
				}
			}
			// Apart from disposal 3, previousImage is the last rendered frame, stored by
			// saveFrameState.
			if (previousImage != null) { // 将前一幀的圖片取過來
				previousImage.getPixels(dest, 0, width, 0, 0, width, height);
				// copy pixels
				if (lastDisposalMethod == 2) { // 將區域設置為透明色
					int c = 0;
					if (!hasTransparency) {
						c = lastBackgroundColor;
					}
					for (int i = 0; i < lastFrameHeight; i++) {
						int n1 = (lastFrameY + i) * width + lastFrameX;
						int n2 = n1 + lastFrameWidth;
						for (int k = n1; k < n2; k++) {
							dest[k] = c;
						}
					}
				}
			}
		}
		// copy each source line to the appropriate place in the destination
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			// Interlaced rows arrive in four passes: from 0 step 8, from 4 step 8, from 2 step 4,
			// and from 1 step 2. With height 10, source rows go to 0,8,4,2,6,1,3,5,7,9.
			if (interlaced) {
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameY;
			// Rows below the screen are dropped, and columns past the right edge are clipped.
			if (line < height) {
				int k = line * width;
				int dx = k + frameX; // start of line in dest
				int dlim = dx + frameWidth; // end of dest line
				if ((k + width) < dlim) {
					dlim = k + width; // past dest edge
				}
				int sx = i * frameWidth; // start of line in source
				while (dx < dlim) {
					// map color and insert in destination
					int index = ((int) pixels[sx++]) & 0xff;
					int c = activeColorTable[index];
					// A color of 0 leaves the pixel underneath. This covers the zeroed transparent
					// entry and any unused table slot.
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}
		// ARGB_4444 keeps 4 bits per channel, so colors are quantized.
		currentImage = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);
	}

	/**
	 * 返回第n幀的bitmap
	 * @param n
	 * @return
	 */
	public Bitmap getFrame(int n) {
		// Returns null when n is out of range. The list is walked from the head on every call.
		BitmapEntry node = getFrameNode(n);
		return node == null ? null : node.bitmap;
	}

	/**
	 * 查找第n幀的bitmap
	 * @param n
	 * @return
	 */
	public BitmapEntry getFrameNode(int n) {
		int i = 0;
		BitmapEntry node = frames;
		while (node != null) {
			if (i == n) {
				return node;
			} else {
				node = node.next;
			}
			i++;
		}
		return null;
	}

	/**
	 * 下一幀圖片
	 * @return 如果為null，則說明沒有圖片了
	 */
	public BitmapEntry getNextFrame() {
		// The first call returns the head, which is null if no frame is decoded yet.
		if (!started) {
			started = true;
			return frames;
		} else {
			if (currentFrame == null) {
				return frames;
			}
			// While decoding (status 0), the frame stays at the newest decoded one. After
			// completion or an error it wraps to the head.
			if (status == 0) {
				// 正常解碼，一幀未處理完。
				if (currentFrame.next != null) {
					currentFrame = currentFrame.next;
				}
			} else {
				currentFrame = currentFrame.next;
				if (currentFrame == null) {
					currentFrame = frames;
				}
			}
		}
		return currentFrame;
	}

	/**
	 * Decodes GIF file data in from an array.
	 * 
	 * @return read status code (0 = no errors).
	 */
	private int decodeBytes() {
		// Clears data so the array is referenced only through the stream.
		input = new ByteArrayInputStream(data);
		data = null;
		return decodeStream();
	}

	/**
	 * Decodes GIF file data in from an InputStream.
	 * 
	 * @return read status code (0 = no errors).
	 */
	private int decodeStream() {
		resetState();
		if (input != null) {
			// read GIF file content
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
					listener.onStateChanged(false, -1);
				} else {
					// Status -1 marks completion. Because it is nonzero, hasError() reports true
					// afterwards.
					status = -1; // 解码完成
					listener.onStateChanged(true, -1);
				}
			} else {
				listener.onStateChanged(false, -1);
			}
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			status = STATUS_OPEN_ERROR;
			listener.onStateChanged(false, -1);
		}
		return status;
	}

	/**
	 * 解压LZW压缩的gif图片
	 */
	private void decompressLzw() {
		// Buffers are reused across frames, and the pixel array only ever grows.
		int npix = frameWidth * frameHeight;
		// allocate new pixel array
		if ((pixels == null) || (pixels.length < npix)) {
			pixels = new byte[npix];
		}
		if (prefixes == null) {
			prefixes = new short[4096];
		}
		if (suffixes == null) {
			suffixes = new byte[4096];
		}
		if (pixelStack == null) {
			pixelStack = new byte[4097];
		}
		// Initialize GIF data stream decoder.
		int data_size = readByte();
		// Codes are at most 12 bits, so the table has 4096 entries. A minimum code size of 11 is
		// the largest that still leaves room.
		if (data_size < 0 || data_size > 11) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// For data_size 8: clear=256, end=257, the first free code is 258, and codes start at 9
		// bits.
		int clear = 1 << data_size;
		int end_of_information = clear + 1;
		int available = clear + 2;
		int old_code = -1;
		int code_size = data_size + 1;
		int code_mask = (1 << code_size) - 1;
		for (int code = 0; code < clear; code++) {
			prefixes[code] = 0;
			suffixes[code] = (byte) code;
		}
		// Decode GIF pixel stream.
		int datum = 0;
		int bits = 0;
		int count = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
		int bi = 0;
		for (int i = 0; i < npix;) {
			if (top == 0) {
				if (bits < code_size) {
					// Load bytes until there are enough bits for a code.
					if (count == 0) {
						// Read a new data block.
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					datum += (((int) block[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				// Get the next code.
				int code = datum & code_mask;
				datum >>= code_size;
				bits -= code_size;
				// Interpret the code
				if ((code > available) || (code == end_of_information)) {
					break;
				}
				if (code == clear) {
					// Reset decoder.
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = -1;
					continue;
				}
				// The first code after a clear has no predecessor, so it is emitted directly.
				if (old_code == -1) {
					pixelStack[top++] = suffixes[code];
					old_code = code;
					first = code;
					continue;
				}
				int in_code = code;
				// The code is not yet in the table: its string is the previous string followed by
				// that string's first byte.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				// The chain is walked backwards, so pixels are pushed onto a stack and popped in
				// order.
				while (code > clear) {
					pixelStack[top++] = suffixes[code];
					code = prefixes[code];
				}
				first = ((int) suffixes[code]) & 0xff;
				// Add a new string to the string table,
				if (available >= 4096) {
					break;
				}
				pixelStack[top++] = (byte) first;
				prefixes[available] = (short) old_code;
				suffixes[available] = (byte) first;
				available++;
				// The code width grows when available reaches the next power of two. For example,
				// 512 with mask 511 gives 10 bits and mask 1023.
				if (((available & code_mask) == 0) && (available < 4096)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}
			// Pop a pixel off the pixel stack.
			top--;
			pixels[pi++] = pixelStack[top];
			i++;
		}
		// Truncated data leaves the rest of the frame as index 0.
		for (int i = pi; i < npix; i++) {
			pixels[i] = 0; // clear missing pixels
		}
	}

	/**
	 * Returns true if an error was encountered during reading/decoding
	 */
	private boolean hasError() {
		return (status != STATUS_OK);
	}

	/**
	 * Initializes or re-initializes reader
	 */
	private void resetState() {
		status = STATUS_OK;
		frameCount = 0;
		frames = null;
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	private int readByte() {
		// At end of stream, read() returns -1 without setting an error. Callers see -1 as the
		// byte.
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;
	}

	/**
	 * Reads next block of data to byte array <code>block</code>.
	 * 
	 * @return number of bytes read.
	 */
	private int readBlock() {
		// Reads a length byte, then up to 255 bytes into block. A length of 0 is a block
		// terminator. A short read sets a format error.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 * 
	 * @param ncolors
	 * @return int array containing 256 colors (packed ARGB with full alpha)
	 */
	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			// Reads until the table is filled. Reaching the end of the stream first counts as a
			// format error.
			while (n < nbytes) {
				int count = input.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			// The table always has 256 entries, so any byte index is in bounds. Unused entries
			// stay 0, which renders as transparent.
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
				i++;
			}
		}
		return tab;
	}

	/**
	 * Main file parser. Reads GIF content blocks.
	 */
	private void readContents() {
		// read GIF file content blocks
		boolean done = false;
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {
			case 0x2C: // image separator
				readImageFrame();
				break;
			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readGraphicControl();
					break;
				case 0xff: // application extension
					readBlock();
					// The application identifier is the first 11 bytes of the block.
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExtension();
					} else {
						skipBlock(); // don't care
					}
					break;
				default: // uninteresting extension
					skipBlock();
				}
				break;
			case 0x3b: // terminator
				done = true;
				break;
			case 0x00: // bad byte, but keep going and see what happens
				break;
			default:
				status = STATUS_FORMAT_ERROR;
			}
		}
	}

	/**
	 * Reads Graphics Control Extension values
	 */
	private void readGraphicControl() {
		readByte(); // block size
		int packed = readByte(); // packed fields
		// Disposal is bits 2-4. A value of 0 is treated as 1 (keep).
		disposalMethod = (packed & 0x1c) >> 2; // 图形保留方法
		if (disposalMethod == 0) {
			disposalMethod = 1; // elect to keep old image if
			// discretionary
		}
		hasTransparency = ((packed & 1) != 0);
		// The delay is stored in hundredths of a second, so 5 becomes 50 ms.
		delay = readShort() * 10; // 延遲毫妙
		transparentIndex = readByte() & 0xff; // 透明色
		readByte(); // block terminator
	}

	/**
	 * Reads GIF file header information.
	 */
	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		// Only the "GIF" prefix is checked; the version bytes are ignored.
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		readLogicalScreen();
		if (hasGlobalColorTable && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			if (globalColorTable != null) {
				backgroundColor = globalColorTable[backgroundIndex];
			}
		}
	}

	/**
	 * Reads next frame image
	 */
	private void readImageFrame() {
		int transColor = 0;
		// (sub)image position & size
		frameX = readShort();
		frameY = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
				|| frameX + frameWidth > width || frameY + frameHeight > height) {
			status = STATUS_FORMAT_ERROR;
		}
		int packed = readByte();
		hasLocalColorTable = (packed & 0x80) != 0;
		interlaced = (packed & 0x40) != 0;
		// The table size is 2 << n: n=0 gives 2 and n=7 gives 256.
		localColorTableSize = 2 << (packed & 7); // 3 bits
		if (hasLocalColorTable) { // read table
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			// Without a local table, the background becomes transparent when its index is the
			// transparent index.
			if (backgroundIndex == transparentIndex) {
				backgroundColor = 0;
			}
		}
		// save old color
		if (hasTransparency && activeColorTable != null) {
			transColor = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0;
		}
		if (activeColorTable == null) {
			status = STATUS_FORMAT_ERROR;
		}
		if (!hasError()) {
			// 开始解压LZW压缩的图片
			decompressLzw();
			skipBlock(); // skip any remaining blocks
			if (!hasError()) {
				frameCount++; // ++这里表示将单张Bitmap添加到image内部
				currentImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
				renderFrame(); // 绘制当前帧
				if (frames != null) { // 將this.currentImage保存 // 形成一个动画链表
					BitmapEntry currentFrame;
					// Walks to the tail so frames stay in decode order.
					for (currentFrame = frames; currentFrame.next != null; currentFrame = currentFrame.next) {
					}
					currentFrame.next = new BitmapEntry(currentImage, delay);
				} else {
					frames = new BitmapEntry(currentImage, delay);
					currentFrame = frames;
				}
				if (hasTransparency) {
					activeColorTable[transparentIndex] = transColor;
				}
				// Must run after renderFrame, which reads the previous frame's saved state.
				saveFrameState();
				listener.onStateChanged(true, frameCount);
			}
		}
	}

	/**
	 * Reads Logical Screen Descriptor
	 */
	private void readLogicalScreen() {
		width = readShort();
		height = readShort();
		// The product is checked as a long because width*height could overflow int.
		if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
		}
		int packed = readByte();
		hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
		// 2-4 : color resolution
		// 5 : gct sort flag
		globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size
		backgroundIndex = readByte() & 0xff; // background color index
		pixelAspectRatio = readByte(); // pixel aspect ratio
	}

	/**
	 * Reads Netscape extenstion to obtain iteration count
	 */
	private void readNetscapeExtension() {
		do {
			readBlock();
			if (block[0] == 1) {
				// loop count sub-block
				loopCount = ((int) (block[1]) & 0xff) | (((int) (block[2]) & 0xff) << 8);
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Reads next 16-bit value, LSB first
	 */
	private int readShort() {
		// read 16-bit value, LSB first
		return readByte() | (readByte() << 8);
	}

	/**
	 * 保存当前帧信息
	 */
	private void saveFrameState() {
		lastDisposalMethod = disposalMethod;
		lastFrameX = frameX;
		lastFrameY = frameY;
		lastFrameWidth = frameWidth;
		lastFrameHeight = frameHeight;
		previousImage = currentImage;
		lastBackgroundColor = backgroundColor;
		// These per-frame values are reset so the next frame has no graphic control extension
		// unless one precedes it.
		disposalMethod = 0; // unspecified
		hasTransparency = false;
		delay = 0;
		localColorTable = null;
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	private void skipBlock() {
		// Consumes sub-blocks up to and including the zero-length terminator.
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

}
