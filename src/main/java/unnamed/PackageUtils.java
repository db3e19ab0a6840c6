/*
 * Lists the installed packages whose application is not flagged as a system app.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class PackageUtils {
    public static ArrayList<PackageInfo> getNonSystemPackages(Context sContext) {
        ArrayList<PackageInfo> localArrayList = new ArrayList<>();
        PackageManager pm = sContext.getPackageManager();
        // If there is no package manager, the empty list is returned.
        if (pm != null) {
            for(PackageInfo packageInfo : pm.getInstalledPackages(0)) {
                // A package is kept only when the FLAG_SYSTEM bit is clear in its application
                // flags.
                if(!((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)!=0))
                    localArrayList.add(packageInfo);
            }
        }
        return localArrayList;
    }
}
