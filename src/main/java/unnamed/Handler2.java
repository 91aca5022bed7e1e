/*
 * Interface with a single method that handles a HandlerInput value.
 */
package unnamed;

public interface Handler2 {

  void handle(HandlerInput uData) ;

}
