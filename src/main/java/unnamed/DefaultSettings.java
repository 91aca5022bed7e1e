/*
 * Empty subclass; all of its behaviour is inherited from StringUtils3.
 */
package unnamed;

public class DefaultSettings extends StringUtils3 {}
