/*
 * Bundles many small unrelated callbacks behind one class whose byte mode selects behaviour:
 * typeface creation, profile-installer result logging, identity int mappings, empty scroll
 * callbacks, window bounds and mode-specific toString labels. Mode 10 silences both install
 * logging callbacks, mode 3 changes getDefaultSize and isEligible, and modes 17 to 19, 23, 24 and
 * 26 give fixed or key-style names. The static helpers createSession and createTypeface read no
 * instance state.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.Serializable;
import java.util.UUID;

/**
 * Shared implementation whose behaviour depends on {@code mode}.
 */
public class ProfileInstallerHelper implements TypefaceFactory, InstallResultListener, IntMapping, ScrollFeedbackListener, StartStrategy, ExtrasKey {
    /**
     * Set at construction and never changed; every mode-dependent method switches on it, and
     * unlisted values take the default branch.
     */
    public final byte mode;

    public ProfileInstallerHelper(byte mode) {
        this.mode = mode;
    }

    public static Session createSession(SessionHost host, SessionConfig sessionConfig, Bundle args, SessionEventListener eventListener, SessionContext context){
        // Each session gets a fresh random UUID string as its id.
        String sessionId = UUID.randomUUID().toString();
        // These getClass calls act as null checks, throwing NullPointerException for a null config
        // or listener before the session is built.
        sessionId.getClass();
        sessionConfig.getClass();
        eventListener.getClass();
        
        Session session = new Session(host, sessionConfig, args, eventListener, context, sessionId, null);
        
		return session;
    }

    public static Typeface createTypeface(String s, TypefaceWeight fontWeight, int fontStyle) {
        // Only the fully default request (style 0, NORMAL weight, null or empty name) returns
        // Typeface.DEFAULT unchanged.
        if (fontStyle == 0 && Checks.areEqual(fontWeight, TypefaceWeight.NORMAL) && (s == null || s.length() == 0)) {
            return Typeface.DEFAULT;
        }

        // Otherwise weight and style collapse into one platform style; a non-empty name picks that
        // family, else the default family in that style.
        int typefaceFallbackStyle = TypefaceStyles.toStyle(fontWeight, fontStyle);
        if (s != null && (s.length() != 0)) {
            return Typeface.create(s, typefaceFallbackStyle);
        } else {
            return Typeface.defaultFromStyle(typefaceFallbackStyle);
        }
    }

    private final void doNothing() {
    }

    private final void ignoreResult(int code, Serializable data) {
    }

    @Override
    public final Typeface createDefault(TypefaceWeight fontWeight, int fontStyle) {
        // A null name routes through createTypeface's unnamed branch.
        return createTypeface(null, fontWeight, fontStyle);
    }

    @Override
    public final void onInstallResult(int resultCode, Serializable extras) {
        // Mode 10 logs nothing; every other mode logs under the ProfileInstaller tag.
        switch (this.mode) {
            case (byte) 10:
                break;
            default:
                // Codes outside the table, such as 9, log an empty message.
                String resultCodeNumberStr = "";
                switch (resultCode) {
                    case 1:
                        resultCodeNumberStr = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        resultCodeNumberStr = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        resultCodeNumberStr = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        resultCodeNumberStr = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        resultCodeNumberStr = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        resultCodeNumberStr = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        resultCodeNumberStr = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        resultCodeNumberStr = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        resultCodeNumberStr = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        resultCodeNumberStr = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        break;
                }
                // error results carry the throwable that caused them
                if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
                    
                    // extras is cast to Throwable, so these codes need a Throwable or null there;
                    // another type throws ClassCastException.
                    Log.e("ProfileInstaller", resultCodeNumberStr, (Throwable) extras);
                } else {
                    Log.d("ProfileInstaller", resultCodeNumberStr);
                    }
        }
    }

    @Override
    public final Typeface createNamed(NamedFontFamily genericFontFamily, TypefaceWeight fontWeight, int fontStyle) {

        // The suffix depends on weight/100: 150 gives 1 and adds -thin, 300 gives 3 and adds
        // -light, 500 adds -medium, 700 adds none, and 1100 or more adds none.
        String siblingsNames = genericFontFamily.name;

        if (fontWeight.weight / 100 >= 0 && fontWeight.weight / 100 < 2) {
                siblingsNames += "-thin";
        } else if (2 <= fontWeight.weight / 100 && fontWeight.weight / 100 < 4) {
            siblingsNames += "-light";
        } else if (fontWeight.weight / 100 == 4) {
                        // no suffix for weights 400 to 499
        } else if (fontWeight.weight / 100 == 5) {
            siblingsNames += "-medium";
        } else if ((6 <= fontWeight.weight / 100 && fontWeight.weight / 100 < 8)) {
            // no suffix for weights 600 to 799
        } else if (8 <= fontWeight.weight / 100 && fontWeight.weight / 100 < 11) {
             siblingsNames += "-black";
        }

        Typeface globalDefault = null;
        // The suffixed name is empty only when the family name is empty and no suffix applied.
        if (siblingsNames.length() != 0) {
            Typeface cSlatehowTypeface = createTypeface(siblingsNames, fontWeight, fontStyle);
            // Two defaults are built for comparison: DEFAULT restyled to the requested style, and
            // the unnamed createTypeface result.
            Typeface globalDefaultInitially = Typeface.create(Typeface.DEFAULT, TypefaceStyles.toStyle(fontWeight, fontStyle));
            Typeface createNullTypeface = createTypeface(null, fontWeight, fontStyle);
            // only use the suffixed family when it resolves to something other than a default
            if (!Checks.areEqual(cSlatehowTypeface, globalDefaultInitially) && !Checks.areEqual(cSlatehowTypeface, createNullTypeface)) {
                globalDefault = cSlatehowTypeface;
            }
        }

        // If the suffixed family was rejected or never tried, fall back to the plain family name.
        if (globalDefault == null) {
            globalDefault = createTypeface(genericFontFamily.name, fontWeight, fontStyle);
        }
        return globalDefault;
    }

    @Override
    public final void onDiagnosticProfileCompressed() {
        // As in onInstallResult, mode 10 suppresses this log.
        switch (this.mode) {
            case (byte) 10:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }
    }

    @Override
    public final int transformInt(int i) {
        // Identity in both directions, so restoreInt(transformInt(i)) equals i for every i.
        return i;
    }

    @Override
    public final int restoreInt(int i) {
        return i;
    }

    @Override
    public final void onScrollProgress(int x, int y, int delta, int state) {

    }

    @Override
    public final void onScrollLimit(int edgeFrom, int x, int y, boolean z) {

    }

    public final int getDefaultSize() {
        switch (this.mode) {
            case (byte) 3:
                // Mode 3 gives 16, every other mode 8.
                return 16;
            default:
                return 8;
        }
    }

    public final boolean isEligible(ItemNode node) {
        switch (this.mode) {
            // Mode 3 accepts every node without a lookup; other modes resolve the node and test
            // the result with ValueUtils.isSet.
            case (byte) 3:
                return true;
            default:
                return ValueUtils.isSet(NodeResolver.resolve(NodeLookup.find(node), false));
        }
    }

    public void getWindowBounds(View view, Rect rect) {
        // Bounds start at the origin and span the full display metrics, not the view's own size.
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public void onItemChanged(ItemSource source, int start, int count) {

    }

    @Override
    public String toString() {
        switch (this.mode) {
            case (byte) 17:
                // Modes 17 to 19 build CreationExtras.Key@ plus the hash code in base 16 and the
                // simple class name in angle brackets; in mode 19 a hash of 255 gives
                // CreationExtras.Key@ff<Bundle>.
                StringBuilder sb = new StringBuilder("CreationExtras.Key@");
                Checks.checkRadix(16);
                sb.append(Integer.toString(hashCode(), 16));
                sb.append("<");
                sb.append(Reflect.classOf(StateRegistryOwner.class).getSimpleName());
                sb.append(">");
                return sb.toString();
            case (byte) 18:
                StringBuilder sb2 = new StringBuilder("CreationExtras.Key@");
                Checks.checkRadix(16);
                sb2.append(Integer.toString(hashCode(), 16));
                sb2.append("<");
                sb2.append(Reflect.classOf(ModelStoreOwner.class).getSimpleName());
                sb2.append(">");
                return sb2.toString();
            case (byte) 19:
                StringBuilder sb3 = new StringBuilder("CreationExtras.Key@");
                Checks.checkRadix(16);
                sb3.append(Integer.toString(hashCode(), 16));
                sb3.append("<");
                sb3.append(Reflect.classOf(Bundle.class).getSimpleName());
                sb3.append(">");
                return sb3.toString();
            // Modes 23, 24 and 26 return fixed labels; any other mode falls back to
            // Object.toString.
            case (byte) 23:
                return "SharingStarted.Eagerly";
            case (byte) 24:
                return "SharingStarted.Lazily";
            case (byte) 26:
                return "ReusedSlotId";
            default:
                return super.toString();
        }
    }
}
