/*
 * Reads a package's signatures through getPackageInfo with flag 64. An unknown package name throws
 * NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends BidiReorderer {
    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String string) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(string, 64).signatures;
    }

    public PackageSignatureReader(byte b) {
        super(b);
    }
}
