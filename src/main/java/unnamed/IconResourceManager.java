/*
 * Keeps three downloadable icons (download, close, corner) in an ImageCache folder under external
 * storage, and records their version in a ResourceVersion file there. refreshResources sends the
 * local version to ConnectionManager with a ConfigLoadCallback, and the package-level access$3400
 * passes a returned map to applyVersionInfo. When the map's version is numerically higher,
 * applyVersionInfo clears the cache and downloads each icon through DownloadImageManager with a
 * FileSaveCallback; access$3500 and access$3600 expose extension choice and stream writing to
 * those callers. After three successful writes the new version is saved, and the path getters fall
 * back to fixed names when no cached file matches.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class IconResourceManager
{
    /**
     * The JVM runs class initialization once, so the first getInstance call creates the single
     * instance.
     */
    static class InstanceHolder
    {

        static final IconResourceManager instance = new IconResourceManager();


        InstanceHolder()
        {
        }
    }


    /**
     * Counts successful icon writes since the last version save, which resets it to zero; it is
     * static, so every write shares it.
     */
    private static int downloadedCount = 0;
    /**
     * Version taken from the latest config map; it is written to disk only after three icon writes
     * succeed.
     */
    private String latestVersion;
    private final String versionKey = "ResourceVersion";
    private final String downloadIconKey = "DownloadIcon";
    private final String closeIconKey = "CloseIcon";
    private final String cornerIconKey = "CornerIcon";
    private final String gifSuffix = ".gif";
    private final String jpgSuffix = ".jpg";
    private final String pngSuffix = ".png";
    /**
     * Version currently recorded on disk, or "0" when there is no version file; it is compared as
     * a float with latestVersion.
     */
    private String localVersion;

    private IconResourceManager()
    {
        localVersion = readLocalVersion();
        Logger2.log((new StringBuilder()).append("local resouce version:").append(localVersion).toString());
    }


    public static IconResourceManager getInstance()
    {
        return InstanceHolder.instance;
    }

    public void refreshResources()
    {
        ConnectionManager.requestResourceConfig(localVersion, new ConfigLoadCallback(this));
    }

    public void clearLocalResources()
    {
        File file = new File(getImageCacheDir());
        if(file.exists() && file.isDirectory())
        {
            File files[] = file.listFiles();
            // Deletes every entry, the ResourceVersion file included, so the re-read below yields
            // "0" whenever deletion succeeds.
            for(int i = 0; i < files.length; i++)
                files[i].delete();

        }
        localVersion = readLocalVersion();
        Logger2.log("clean local resource");
    }

    public String getDownloadIconPath()
    {
        // This path is returned when the cache folder is null or holds no file whose name contains
        // "DownloadIcon". For example, a cached "DownloadIcon.png" yields
        // ".../ImageCache/DownloadIcon.png".
        String path = "appx_download";
        String cacheDir = getImageCacheDir();
        if(cacheDir != null)
        {
            String fileName = findIconFile(cacheDir, "DownloadIcon");
            if(fileName != null)
                path = (new StringBuilder(String.valueOf(cacheDir))).append(File.separator).append(fileName).toString();
        }
        return path;
    }

    public String getCloseIconPath()
    {
        // This fallback name is used when no cached file name contains "CloseIcon".
        String path = "appx_close";
        String cacheDir = getImageCacheDir();
        if(cacheDir != null)
        {
            String fileName = findIconFile(cacheDir, "CloseIcon");
            if(fileName != null)
                path = (new StringBuilder(String.valueOf(cacheDir))).append(File.separator).append(fileName).toString();
        }
        return path;
    }

    public String getCornerIconPath()
    {
        // This fallback name is used when no cached file name contains "CornerIcon".
        String path = "appx_logo";
        String cacheDir = getImageCacheDir();
        if(cacheDir != null)
        {
            String fileName = findIconFile(cacheDir, "CornerIcon");
            if(fileName != null)
                path = (new StringBuilder(String.valueOf(cacheDir))).append(File.separator).append(fileName).toString();
        }
        return path;
    }

    private String findIconFile(String dir, String key)
    {
        File file = new File(dir);
        String found = null;
        if(file.exists())
        {
            boolean isDirectory = file.isDirectory();
            found = null;
            if(isDirectory)
            {
                String names[] = file.list();
                found = null;
                // Matching uses a substring, not a prefix, and the last match in list order wins.
                // The result is null if the folder is missing, is not a directory or has no match.
                for(int i = 0; i < names.length; i++)
                    if(names[i].contains(key))
                        found = names[i];

            }
        }
        return found;
    }

    static void access$3400(IconResourceManager manager, HashMap map)
    {
        manager.applyVersionInfo(map);
    }

    private void applyVersionInfo(HashMap<String, String> hashmap)
    {
        latestVersion = hashmap.get("Version");
        // Both versions are parsed as floats, so "1.10" is read as 1.1 and is not newer than
        // "1.2". Text that is not a number makes parseFloat throw NumberFormatException.
        if(Float.parseFloat(localVersion) < Float.parseFloat(latestVersion))
        {
            // Clearing first also deletes the version file and resets localVersion to "0". If the
            // downloads stop part way, the next refresh therefore sends "0" and fetches again.
            clearLocalResources();
            downloadIcons(hashmap);
        }
    }

    private void downloadIcons(HashMap<String, String> hashmap)
    {
        // Starts one download per icon key, and each FileSaveCallback carries the key its file
        // belongs to.
        downloadIcon(hashmap.get("downIconUrl"), "DownloadIcon");
        downloadIcon(hashmap.get("closeIconUrl"), "CloseIcon");
        downloadIcon(hashmap.get("cornerIconUrl"), "CornerIcon");
    }

    private void downloadIcon(String url, String key)
    {
        DownloadImageManager.getInstance().download(url, new FileSaveCallback(this, key));
    }

    static String access$3500(IconResourceManager manager, String s)
    {
        return manager.getImageExtension(s);
    }

    private String getImageExtension(String s)
    {
        // Only the lower-case endings .gif, .jpg and .png are recognised; anything else, such as
        // "a.PNG", gives "".
        String extension = "";
        if(s.endsWith(".gif"))
            extension = ".gif";
        else
        if(s.endsWith(".jpg"))
            extension = ".jpg";
        else
        if(s.endsWith(".png"))
            extension = ".png";
        return extension;
    }

    static void access$3600(IconResourceManager manager, InputStream inputstream, String s)
    {
        manager.writeStreamToFile(inputstream, s);
    }

    private void writeStreamToFile(InputStream inputstream, String s)
    {
        try
        {
            File file = new File(s);
            // Missing parent folders are created first so the FileOutputStream below can open the
            // file.
            if(!file.exists())
            {
                (new File(file.getParent())).mkdirs();
                file.createNewFile();
            }
            BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file));
            byte buffer[] = new byte[1024];
            do
            {
                int i = inputstream.read(buffer);
                if(i == -1)
                    break;
                bufferedoutputstream.write(buffer, 0, i);
            } while(true);
            bufferedoutputstream.flush();
            bufferedoutputstream.close();
            inputstream.close();
            // This count is reached only after the stream is fully written and closed. A write
            // that throws is not counted, so that round does not save the version.
            downloadedCount = 1 + downloadedCount;
            // All three icons are stored: remember the new version
            if(downloadedCount == 3)
                saveLocalVersion(latestVersion);
        }
        catch(Exception exception) { }
    }

    private String readLocalVersion()
    {
        String path = (new StringBuilder(String.valueOf(getImageCacheDir()))).append(File.separator).append("ResourceVersion").toString();
        // Returned when the file is missing or any read fails; otherwise the file's whole contents
        // become the version string.
        String version = "0";
        try
        {
            File file = new File(path);
            if(file.exists())
            {
                FileInputStream fileinputstream = new FileInputStream(file);
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                byte buffer[] = new byte[1024];
                do
                {
                    int i = fileinputstream.read(buffer);
                    if(i == -1)
                        break;
                    bytearrayoutputstream.write(buffer, 0, i);
                } while(true);
                version = bytearrayoutputstream.toString();
                bytearrayoutputstream.close();
                fileinputstream.close();
            }
        }
        catch(Exception exception) { }
        return version;
    }

    private void saveLocalVersion(String s)
    {
        // Reset before writing, so the next batch of three downloads counts from zero even if this
        // save fails.
        downloadedCount = 0;
        String path = (new StringBuilder(String.valueOf(getImageCacheDir()))).append(File.separator).append("ResourceVersion").toString();
        try
        {
            File file = new File(path);
            if(!file.exists())
            {
                (new File(file.getParent())).mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileoutputstream = new FileOutputStream(file);
            fileoutputstream.write(s.getBytes());
            fileoutputstream.close();
            // localVersion changes only after the file is written, which keeps memory and disk in
            // step.
            localVersion = s;
            Logger2.log((new StringBuilder()).append("local resouce version update to:").append(localVersion).toString());
        }
        catch(Exception exception) { }
    }

    final String getImageCacheDir()
    {
        // Null when FileUtils reports no external storage root; the icon getters then return their
        // fallback names.
        String root = FileUtils.getExternalStorageRoot();
        String dir = null;
        if(root != null)
            dir = (new StringBuilder(String.valueOf(root))).append(File.separator).append("ImageCache").toString();
        return dir;
    }

}
