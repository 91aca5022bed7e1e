/*
 * Subclass of BaseState that adds no fields or methods.
 */
package unnamed;

public class BaseHandler extends BaseState {}
