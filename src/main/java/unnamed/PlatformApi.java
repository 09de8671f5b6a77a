/*
 * Static wrappers around Android framework calls for views, text layout, clipboard, handlers,
 * display cutouts and package data. Most methods forward straight to a single framework method.
 * The two methods with logic work together: getPackageInfoForUid loads package info with the
 * signing flag for the running API level, and getSignatureSha256 reads the signers from the
 * matching field and hashes the first one.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStructure;
import android.widget.TextView;

import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.ArraysKt;
import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;

public abstract class PlatformApi {

    public static void setOutlineAmbientShadowColor(View view, int i) {
        view.setOutlineAmbientShadowColor(i);
    }

    public static void setOutlineSpotShadowColor(View view, int i) {
        view.setOutlineSpotShadowColor(i);
    }

    public static final void enableFallbackLineSpacing(StaticLayout.Builder builder) {
        builder.setUseLineSpacingFromFallbacks(true);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static final void clearPrimaryClip(ClipboardManager clipboardManager) {
        clipboardManager.clearPrimaryClip();
    }

    /**
     * Messages from a handler made by Handler.createAsync are asynchronous, so synchronization
     * barriers in the looper's queue don't hold them back.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Same behaviour as createAsyncHandler.
     */
    public static Handler createAsyncHandlerAlt(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandlerSecondary(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Raw list type; the framework fills it with Rect objects.
     */
    public static List getBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static PackageInfo getPackageInfoForUid(PackageManager packageManager, int uid) {
        // This matches what getSignatureSha256 reads on each side of API 28.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        try {
            // Several packages can share one uid. Only the first one listed is used, and a null or
            // empty list yields null.
            String[] packagesForUid = packageManager.getPackagesForUid(uid);
            String packageName = null;
            if (packagesForUid != null) {
                packageName = ArraysKt.firstOrNull(packagesForUid);
            }
            if (packageName == null) {
                return null;
            }
            return packageManager.getPackageInfo(packageName, flags);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Callers must pass an Icon, or the cast fails with ClassCastException. getResId throws
     * IllegalStateException for icons that are not resource-based.
     */
    public static int getIconResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    // Hex-encodes the SHA-256 digest of the first signing certificate.
    public static final String getSignatureSha256(PackageInfo packageInfo) {
        try {
            Signature[] apkContentsSigners;
            // On API 28 and above, signers come from signingInfo, which is filled when
            // GET_SIGNING_CERTIFICATES was requested. Older levels use the signatures array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = packageInfo.signingInfo;
                apkContentsSigners = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            } else {
                apkContentsSigners = packageInfo.signatures;
            }
            // Missing signers, or an empty array, yield null instead of a hash.
            Signature signature = (apkContentsSigners == null || apkContentsSigners.length == 0) ? null : apkContentsSigners[0];
            if (signature == null) {
                return null;
            }
            byte[] byteArray = signature.toByteArray();
            if (byteArray == null) {
                return null;
            }
            // The 32-byte SHA-256 digest becomes 64 lowercase hex characters with no separators
            // under the default format.
            byte[] digest = MessageDigest.getInstance("sha256").digest(byteArray);
            return HexExtensionsKt.toHexString(digest, HexFormat.Companion.getDefault());
        } catch (Throwable throwable) {
            // Because rethrow returns an exception type, this line can be written as a throw, so
            // the compiler sees that the method ends here. The original throwable itself escapes
            // unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Same result as getSafeInsetBottom; the next three methods likewise mirror the left, right
     * and top versions.
     */
    public static int getSafeBottomInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeLeftInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeRightInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeTopInset(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int i) {
        textView.setFirstBaselineToTopHeight(i);
    }

    public static void setMaxTextLength(ViewStructure viewStructure, int i) {
        viewStructure.setMaxTextLength(i);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
