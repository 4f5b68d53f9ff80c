/*
 * Fixed array holding the primary and secondary extensions from ExtensionHolder.
 */
package unnamed;

@HolderTag
public final class ExtensionList {
  public static final Extension[] EXTENSIONS = new Extension[]{
    ExtensionHolder.primary, ExtensionHolder.secondary};
}
