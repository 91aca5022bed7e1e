/*
 * Static helper that resolves an int code to a Code through CodeTable.lookup.
 */
package unnamed;

public abstract class DelegatingFactory {
	public static final Code fromCode(int num) {
		return CodeTable.lookup(num);
	}
}
