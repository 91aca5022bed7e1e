/*
 * Declares read-only queries for a scope's lifecycle flags and for its FlowState, Scope and
 * Config.
 */
package unnamed;

public interface ScopeState extends StateHolder {
    boolean isActive();

    boolean isClosed();

    FlowState getFlowState();

    boolean isRunning();

    Scope getScope();

    Config getConfig();
}
