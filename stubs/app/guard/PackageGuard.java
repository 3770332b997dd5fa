// Stand-in for the package-info guard library (not served by a package registry): hands the
// call on to the PackageManager.
package app.guard;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageGuard {
    public static PackageInfo getPackageInfo(PackageManager manager, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo(packageName, flags);
    }
}
