/*
 * Abstract ViewHolderBase subtype that declares no members of its own.
 */
package unnamed;

public abstract class BaseViewHolder2 extends ViewHolderBase {
}
