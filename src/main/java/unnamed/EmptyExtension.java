/*
 * Subclass of ExtensionBase that declares no members and adds nothing to it.
 */
package unnamed;

public final class EmptyExtension extends ExtensionBase {
}
