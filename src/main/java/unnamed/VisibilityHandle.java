/*
 * Maps hide and show onto the held SessionHolder's pause calls.
 */
package unnamed;

public final class VisibilityHandle implements Visibility3 {
    
    public final SessionHolder target;
    
    public VisibilityHandle(SessionHolder target) {
        this.target = target;
    }
    
    public void hide() {
        target.pause();
    }
    
    /**
     * Delegates to pauseIfActive, so the result depends on the target's current state.
     */
    public void show() {
        target.pauseIfActive();
    }
    
}
