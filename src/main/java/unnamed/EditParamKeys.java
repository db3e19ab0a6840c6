/*
 * String constants that the input params and the live preview code use as Bundle keys, plus format
 * names that are stored as values.
 */
package unnamed;

public class EditParamKeys {
	/**
	 * for live preview
	 */
	public static final String PREVIEW_WIDTH = "preview_width";
	public static final String PREVIEW_HEIGHT = "preview_height";
	public static final String SCREEN_WIDTH = "screen_width";
	public static final String SCREEN_HEIGHT = "screen_height";
	public static final String TOP_OFFSET = "top_offset";

	/**
	 * Carries an int mirror mode, written both by ByteInputParams.toBundle and by the live
	 * preview's rectangle bundle.
	 */
	public static final String MIRROR = "mirror";
	/**
	 * Holds a format string: the live byte paths store INPUT_FORMAT_BYTES_YUV420SP here, and the
	 * input params store their own getFormat() value.
	 */
	public static final String IMAGE_FORMAT = "image_format";
	/**
	 * The int orientation written by PathInputParams.toBundle.
	 */
	public static final String ORIENTATION = "orientation";
	public static final String MAX_LENGTH = "max_length";

	/**
	 * Stored with putSerializable from a PGAdjust crop rect, and only when a PGAdjust is given.
	 */
	public static final String INPUT_ADJUST_RECT = "input_adjust_rect";
	public static final String INPUT_MIRROR_X = "input_mirror_x";
	public static final String INPUT_MIRROR_Y = "input_mirror_y";
	public static final String IMAGE_BACKGROUND = "image_background";

	public static final String INPUT_FORMAT_FILE_PATH = "input_format_file_path";

	public static final String INPUT_FORMAT_BYTES_JPEG = "input_format_bytes_jpeg";

	/**
	 * Used as a value under IMAGE_FORMAT rather than as a key.
	 */
	public static final String INPUT_FORMAT_BYTES_YUV420SP = "input_format_bytes_yuv420sp";

	public static final String INPUT_FORMAT_INTEGERS_COLORS = "input_format_integers_colors";

	public static final String INPUT_FORMAT_OBJECT_BITMAP = "input_format_object_bitmap";

	public static final String OUTPUT_FORMAT_FILE_PATH = "output_format_file_path";

	public static final String OUTPUT_FORMAT_INTEGERS_COLORS = "output_format_integers_colors";

	public static final String OUTPUT_FORMAT_OBJECT_BITMAP = "output_format_object_bitmap";

	public static final String OUTPUT_FORMAT_OBJECT_RECT = "output_format_object_rect";

	/**
	 * Carries the int GL texture name on the texture-based live preview paths.
	 */
	public static final String TEXTURE_ID = "texture_id";
}
