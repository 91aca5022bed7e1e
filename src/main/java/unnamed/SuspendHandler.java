/*
 * Interface pairing a canResume check with a continuation-taking handleSuspend.
 */
package unnamed;

public interface SuspendHandler extends InteractionSource {
    boolean canResume(Interaction interaction);

    Object handleSuspend(Interaction interaction, Continuation2 continuation);
}
