/*
 * Keeps one process-wide DrawCanvas, SharedState and Resource in static fields, reached through
 * the INSTANCE singleton's getters and setters. Each getter returns null until its setter has run,
 * and the public fields can also be written directly.
 */
package unnamed;

public final class AppGlobals {

    public static final AppGlobals INSTANCE = new AppGlobals();
    public static DrawCanvas canvasHolder;
    public static SharedState stateHolder;
    public static Resource resourceHolder;

    public final DrawCanvas getDrawCanvas() {
        return canvasHolder;
    }

    public final SharedState getSharedState() {
        return stateHolder;
    }

    public final Resource getResource() {
        return resourceHolder;
    }

    public final void setDrawCanvas(DrawCanvas drawCanvas) {
        canvasHolder = drawCanvas;
    }

    public final void setSharedState(SharedState state) {
        stateHolder = state;
    }

    public final void setResource(Resource resource) {
        resourceHolder = resource;
    }
}
