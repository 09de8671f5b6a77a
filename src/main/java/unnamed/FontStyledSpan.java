package unnamed;

public final class FontStyledSpan extends ClickableBase
{
    public ToggleState state;

    /**
     * The state description passes checked as true only for the On state. A null
     * description leaves any existing one in place.
     */
    @Override
    public final void applyStyle(final SemanticsConfig config) {
        SemanticsSetters.setToggleState(config, this.state);
        SemanticsSetters.setDescriptor(config, Descriptors.TOGGLEABLE);
        final StateDescription description = StateDescriptions.forChecked(this.state == ToggleState.On);
        if (description != null) {
            SemanticsSetters.setStateDescription(config, description);
        }
        SemanticsSetters.setAction(config, new ConfigAction(config, (byte)2));
    }

    public FontStyledSpan(final InteractionSource interactionSource, final Indication indication, final boolean enabled, final boolean focusable, final String label, final Role role, final ComposeFunction0 onClick) {
        super(interactionSource, indication, enabled, focusable, label, role, onClick);
    }
}
