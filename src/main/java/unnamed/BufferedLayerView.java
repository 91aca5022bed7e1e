/*
 * Layer that keeps its host view and a two-element float buffer alongside the base layer state;
 * its update does nothing.
 */
package unnamed;

public class BufferedLayerView extends BaseLayer {
    public float[] point;
    public LayerHostView view;

    public BufferedLayerView(LayerHostView view, LayerContext context, LayerConfig config) {
        super(context, config);
        this.point = new float[2];
        this.view = view;
    }

    @Override
    public void update() {
    }
}
