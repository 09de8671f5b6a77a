package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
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
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStructure;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Static single-call wrappers around platform APIs, each kept as its own method.
 */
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

    /**
     * A negative actionIndex adds one item built from the classification's label and icon.
     * Otherwise the item comes from the RemoteAction at that index. Index 0 is the primary action
     * and takes the textAssist item id.
     */
    public static void addTextAssistMenuItem(Menu menu, int order, Context context, TextClassification textClassification, int actionIndex) {
        MenuItem menuItem;
        if (actionIndex < 0) {
            MenuItem assistItem = menu.add(android.R.id.textAssist, android.R.id.textAssist, order, textClassification.getLabel());
            assistItem.setShowAsAction(2);
            assistItem.setIcon(textClassification.getIcon());
            assistItem.setOnMenuItemClickListener(new TextActionClickListener(context, textClassification));
            return;
        }
        boolean isPrimary = actionIndex == 0;
        // Throws if actionIndex is not below the number of actions.
        RemoteAction remoteAction = (RemoteAction) textClassification.getActions().get(actionIndex);
        if (isPrimary) {
            menuItem = menu.add(android.R.id.textAssist, android.R.id.textAssist, order, remoteAction.getTitle());
        } else {
            menuItem = menu.add(android.R.id.textAssist, 0, order, remoteAction.getTitle());
        }
        // 2 is SHOW_AS_ACTION_ALWAYS and 0 is SHOW_AS_ACTION_NEVER, so only the primary action
        // sits in the bar.
        menuItem.setShowAsAction(isPrimary ? 2 : 0);
        // The primary action always gets an icon. Secondary ones get one only when the action asks
        // for it.
        if (isPrimary || remoteAction.shouldShowIcon()) {
            menuItem.setIcon(remoteAction.getIcon().loadDrawable(context));
        }
        menuItem.setOnMenuItemClickListener(new RemoteActionClickListener(remoteAction));
    }

    public static final void sendRemoteAction(RemoteAction remoteAction) {
        try {
            PendingIntent actionIntent = remoteAction.getActionIntent();
            // From API 34 the send goes through PendingIntentHelper. Older levels call send
            // directly.
            if (Build.VERSION.SDK_INT >= 34) {
                PendingIntentHelper.send(actionIntent);
            } else {
                actionIntent.send();
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable as it is, including the checked
            // PendingIntent.CanceledException.
            throw rethrow(throwable);
        }
    }

    public static final void clearPrimaryClip(ClipboardManager clipboardManager) {
        clipboardManager.clearPrimaryClip();
    }

    /**
     * Messages from this handler are asynchronous, so sync barriers do not hold them back.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandlerAlt(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandlerSecondary(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Ordinal 0 maps to "edittext" and 1 to "textview". Any other ordinal goes to
     * Exceptions.throwNoWhenBranchMatched.
     */
    public static TextClassifier createTextClassifier(Context context, TextWidgetType textWidgetType) {
        TextClassificationManager textClassificationManager = context.getSystemService(TextClassificationManager.class);
        int ordinal = textWidgetType.ordinal();
        String widgetType;
        if (ordinal != 0) {
            if (ordinal != 1) {
                Exceptions.throwNoWhenBranchMatched();
                return null;
            }
            widgetType = "textview";
        } else {
            widgetType = "edittext";
        }
        String packageName = context.getPackageName();
        return textClassificationManager.createTextClassificationSession(new TextClassificationContext.Builder(packageName, widgetType).build());
    }

    public static List getBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    // Reads the hidden DisplayInfo.displayCutout field through reflection.
    public static final DisplayCutout getReflectedDisplayCutout(Display display) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        DisplayCutout displayCutout = null;
        try {
            // The public no-argument constructor of the hidden class.
            Constructor<?> declaredConstructor = Class.forName("android.view.DisplayInfo").getConstructor(null);
            declaredConstructor.setAccessible(true);
            Object displayInfo = declaredConstructor.newInstance(null);
            // getDisplayInfo fills in the DisplayInfo instance that is passed to it.
            Method declaredMethod = display.getClass().getDeclaredMethod("getDisplayInfo", displayInfo.getClass());
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(display, displayInfo);
            Field declaredField = displayInfo.getClass().getDeclaredField("displayCutout");
            declaredField.setAccessible(true);
            Object cutout = declaredField.get(displayInfo);
            // A field value that is not a DisplayCutout, such as null, yields null.
            if (cutout instanceof DisplayCutout) {
                displayCutout = (DisplayCutout) cutout;
            }
            return displayCutout;
        } catch (Exception e) {
            // Only the six reflection failures are logged and turned into null. Any other
            // exception propagates.
            if (!(e instanceof ClassNotFoundException) && !(e instanceof NoSuchMethodException) && !(e instanceof NoSuchFieldException) && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException) && !(e instanceof InstantiationException)) {
                throw e;
            }
            Log.w(LogTags.TAG, e);
            return null;
        }
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static PackageInfo getPackageInfoForUid(PackageManager packageManager, int uid) {
        Object packageInfo;
        // 134217728 is GET_SIGNING_CERTIFICATES and 64 is GET_SIGNATURES. This matches what
        // getSignatureSha256 reads on each side of API 28.
        int flags = Build.VERSION.SDK_INT >= 28 ? 134217728 : 64;
        try {
            String[] packagesForUid = packageManager.getPackagesForUid(uid);
            String packageName = null;
            // For a uid shared by several packages, only one name from the array is used. A null
            // array gives null.
            if (packagesForUid != null) {
                packageName = (String) ArrayUtils.firstOrNull(packagesForUid);
            }
            if (packageName == null) {
                return null;
            }
            packageInfo = packageManager.getPackageInfo(packageName, flags);
        } catch (Throwable throwable) {
            // Any failure, including an unknown package name, is reported as null rather than
            // thrown.
            packageInfo = new ErrorResult(throwable);
        }
        return (PackageInfo) (packageInfo instanceof ErrorResult ? null : packageInfo);
    }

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
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = packageInfo.signingInfo;
                apkContentsSigners = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            } else {
                apkContentsSigners = packageInfo.signatures;
            }
            // With several signers, only the one at index 0 is hashed. No signers gives null.
            Signature signature = (apkContentsSigners == null || apkContentsSigners.length == 0) ? null : apkContentsSigners[0];
            if (signature == null) {
                return null;
            }
            byte[] byteArray = signature.toByteArray();
            if (byteArray == null) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("sha256").digest(byteArray);
            HexFormatter format = HexFormatter.DEFAULT;
            int[] lowerDigits = HexEncoder.LOWER_DIGITS;
            int length = digest.length;
            int size = digest.length;
            if (length > size) {
                Exceptions.throwIndexOutOfBounds(RangeMessages.format(length, size, "startIndex: 0, endIndex: ", ", size: "));
                return null;
            }
            if (length < 0) {
                Preconditions.throwIllegalArgument(IntMessages.prefixed(length, "startIndex: 0 > endIndex: "));
                return null;
            }
            if (length == 0) {
                return "";
            }
            // format.upperCase picks between the upper and lower digit tables.
            int[] digits = format.upperCase ? HexEncoder.UPPER_DIGITS : HexEncoder.LOWER_DIGITS;
            BytesFormat bytesFormat = format.bytesFormat;
            if (bytesFormat.ungrouped) {
                if (bytesFormat.unseparated) {
                    // Two chars per byte, so a 32-byte SHA-256 digest gives 64 chars. The shift is
                    // done in long so checkedSize sees the true size.
                    char[] chars = new char[HexEncoder.checkedSize((long) length << 1)];
                    int position = 0;
                    for (int i = 0; i < length; i++) {
                        position = HexEncoder.formatByte(digest, i, digits, chars, position);
                    }
                    return new String(chars);
                }
                if (length > 0) {
                    char[] chars = new char[HexEncoder.checkedSize((long) length << 1)];
                    // Every separator appended here is empty, so the output is still two chars per
                    // byte.
                    int position = HexEncoder.appendString("", chars, HexEncoder.formatByte(digest, 0, digits, chars, HexEncoder.appendString("", chars, 0)));
                    for (int i = 1; i < length; i++) {
                        position = HexEncoder.appendString("", chars, HexEncoder.formatByte(digest, i, digits, chars, HexEncoder.appendString("", chars, HexEncoder.appendString("", chars, position))));
                    }
                    return new String(chars);
                }
                Preconditions.throwIllegalArgument("Failed requirement.");
                return null;
            }
            if (length > 0) {
                // With Integer.MAX_VALUE as both line and group length, both extra terms are 0 for
                // any array length. Capacity is then 2 * length, e.g. 32 → 64.
                int lineBreaks = (length - 1) / Integer.MAX_VALUE;
                int lastLine = length % Integer.MAX_VALUE;
                int capacity = HexEncoder.checkedSize(((long) length << 1) + (((long) (((lastLine == 0 ? Integer.MAX_VALUE : lastLine) - 1) / Integer.MAX_VALUE) << 1) + lineBreaks));
                char[] chars = new char[capacity];
                int position = 0;
                int inLine = 0;
                int inGroup = 0;
                for (int i = 0; i < length; i++) {
                    if (inLine == Integer.MAX_VALUE) {
                        chars[position] = '\n';
                        inGroup = 0;
                        position++;
                        inLine = 0;
                    } else if (inGroup == Integer.MAX_VALUE) {
                        position = HexEncoder.appendString("  ", chars, position);
                        inGroup = 0;
                    }
                    if (inGroup != 0) {
                        position = HexEncoder.appendString("", chars, position);
                    }
                    position = HexEncoder.appendString("", chars, HexEncoder.formatByte(digest, i, digits, chars, HexEncoder.appendString("", chars, position)));
                    inGroup++;
                    inLine++;
                }
                // Every slot must have been written. A mismatch throws IllegalStateException.
                if (position == capacity) {
                    return new String(chars);
                }
                Preconditions.throwIllegalState("Check failed.");
                return null;
            }
            Preconditions.throwIllegalArgument("Failed requirement.");
            return null;
        } catch (Throwable throwable) {
            // A checked failure such as an unknown digest algorithm is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    public static PrecomputedText.Params getTextMetricsParams(TextLayoutInfo textLayoutInfo) {
        return textLayoutInfo.getTextMetricsParams();
    }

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
