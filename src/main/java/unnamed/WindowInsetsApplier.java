/*
 * Insets builder that maps a compat inset type and Insets to their platform forms before setting
 * them on the inherited builder.
 */
package unnamed;

public class WindowInsetsApplier extends InsetsBuilderBase {
    public WindowInsetsApplier() {
        super();
    }

    @Override
    public void setInsets(int type, Insets insets) {
        this.builder.setInsets(InsetsTypeMapper.toPlatformType(type), insets.toPlatformInsets());
    }

    /**
     * Starts from an existing WindowInsetsCompat through the base constructor.
     */
    public WindowInsetsApplier(WindowInsetsCompat insetsCompat) {
        super(insetsCompat);
    }
}
