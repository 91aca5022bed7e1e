/*
 * Single-method callback taking a context object and ConverterOptions, returning Object.
 */
package unnamed;

public interface SuspendAction {
    Object invoke(Object context, ConverterOptions mode);
}
