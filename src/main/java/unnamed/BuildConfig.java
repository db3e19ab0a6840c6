package unnamed;

public final class BuildConfig
{
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "qudao03";
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.jaldavia.shz";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "1.9.10";
}
