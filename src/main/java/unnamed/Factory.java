/*
 * Single-method contract that builds a Product from an ApiCall.
 */
package unnamed;

public interface Factory {

   Product create(ApiCall call);
}
