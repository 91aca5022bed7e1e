/*
 * Calls enter, flush, truncate and finish on the context for the node. truncate receives the
 * length recorded before flush.
 */
package unnamed;

public class WriteHandler implements RenderContext.Handler {
	@Override
	public void handle(RenderContext ctx, Node node) {
		ctx.enter(node);

		// Remember current output length
		int len = ctx.length();

		ctx.flush(node);

		ctx.truncate(node, len);

		ctx.finish(node);
	}
}
