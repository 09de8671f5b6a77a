/*
 * Supplies the composable pieces of the settings screen, chosen by kind and bound to one
 * SettingsActivity. Kind 4 applies the app theme around kind 0, which fills the screen with a
 * surface hosting kind 5. Kind 5 draws activity.content and passes surface and background colours
 * to SystemBars.applyColors, but only while showContent is true. Kind 1 and the default kind are
 * text buttons whose click lambdas act on the activity. Kind 2 shows the agreement text, with the
 * terms and privacy names linked, in an Android view. Kinds 3 and 6 re-invoke activity.content
 * with an update flag.
 */
package unnamed;

import com.quararex.dhizuku.R;
import com.quararex.dhizuku.ui.activity.SettingsActivity;

import java.util.WeakHashMap;

public final class SettingsContent implements Function2 {
    public final byte kind;
    public final SettingsActivity activity;

    public SettingsContent(SettingsActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        byte kind = this.kind;
        BidiReorderer empty = ComposerSentinel.EMPTY;
        Unit unit = Unit.INSTANCE;
        SettingsActivity activity = this.activity;
        boolean never = false;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    int stable = SettingsActivity.stableFlags;
                    // A lambda without parameters may skip only when the low two bits equal 2,
                    // meaning the caller reported that nothing changed.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : never)) {
                        SurfaceComposables.surface(SizeModifiers.fillMaxSize, null, 0L, 0L, 0.0F, 0.0F,
                                ComposableLambdas.composableLambda(751836046, new SettingsContent(activity, (byte) 5), composer),
                                composer, 12582918, 126);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    int stable = SettingsActivity.stableFlags;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : never)) {
                        // The click lambda is rebuilt only for a new activity instance, so clicks
                        // always reach the current activity.
                        boolean instanceChanged = composer.changedInstance(activity);
                        Object onClick = composer.rememberedValue();
                        if (instanceChanged || onClick == empty) {
                            onClick = new SettingsActionLambda(activity, (byte) 1);
                            composer.updateRememberedValue(onClick);
                        }
                        ScreenComposables.textButton((ComposeFunction0) onClick, null, false, null, null, null,
                                ThemeHelpers.primaryButtonContent, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    int stable = SettingsActivity.stableFlags;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Resolves the themed text colour to an ARGB int for the Android view.
                        int textColor = ThemeHelpers.toArgb(ColorScheme.fromToken(ThemeHelpers.textColorToken, composer));
                        String terms = activity.getString(R.string.agreement_terms);
                        terms.getClass();
                        String privacy = activity.getString(R.string.agreement_privacy);
                        privacy.getClass();
                        // The ValueRef holds the text through each step and goes to the view
                        // factory holding the final linked version.
                        ValueRef text = new ValueRef();
                        // The agreement string embeds the terms and privacy names. Each name is
                        // then turned into a link in turn, with the second pass running on the
                        // output of the first.
                        String agreement = activity.getString(R.string.agreement_text, terms, privacy);
                        agreement.getClass();
                        text.element = agreement;
                        CharSequence linked = LinkText.linkify(activity, agreement, terms, "https://legal.example/app/TERMS.html");
                        text.element = linked;
                        text.element = LinkText.linkify(activity, linked, privacy, "https://legal.example/app/PRIVACY.html");
                        ThemeHelpers.androidView(new AgreementViewFactory((byte) 0, textColor, text), null, null, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    int stable = SettingsActivity.stableFlags;
                    // Restart body: recomposes activity.content with a forced update flag and
                    // ignores the incoming changed bits.
                    activity.content(ChangedFlags.update(1), composer);
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    int stable = SettingsActivity.stableFlags;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        AppThemes.theme(false, false,
                                ComposableLambdas.composableLambda(360648585, new SettingsContent(activity, (byte) 0), composer),
                                composer, 384);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    int stable = SettingsActivity.stableFlags;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The two branches open replace groups with distinct keys, so switching
                        // showContent replaces one group with the other.
                        if ((Boolean) activity.showContent.getValue()) {
                            composer.startReplaceGroup(-306761084);
                            activity.content(0, composer);
                            WeakHashMap viewMap = InsetsHolder.viewMap;
                            ThemeColor surface = ComposeHelpers.colorScheme(composer).surface;
                            ThemeColor background = ComposeHelpers.colorScheme(composer).background;
                            SystemBars.applyColors(new BarColorPair(surface, background), composer, 0);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-306591948);
                            composer.end(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) arg0;
                    ((Integer) arg1).getClass();
                    int stable = SettingsActivity.stableFlags;
                    // Same restart path as kind 3.
                    activity.content(ChangedFlags.update(1), composer);
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) arg0;
                    int changed = (Integer) arg1;
                    int stable = SettingsActivity.stableFlags;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : never)) {
                        // Works like kind 1 but with a different action and the secondary button
                        // content; it too is rebuilt only for a new activity instance.
                        boolean instanceChanged = composer.changedInstance(activity);
                        Object onClick = composer.rememberedValue();
                        if (instanceChanged || onClick == empty) {
                            onClick = new SettingsActionLambda(activity, (byte) 2);
                            composer.updateRememberedValue(onClick);
                        }
                        ScreenComposables.textButton((ComposeFunction0) onClick, null, false, null, null, null,
                                ThemeHelpers.secondaryButtonContent, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    public SettingsContent(SettingsActivity activity, int flags, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
