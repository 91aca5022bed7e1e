/*
 * Checked exception whose message embeds the unsupported user verification requirement passed in;
 * a null argument prints as null.
 */
package unnamed;

public final class UnsupportedUserVerificationException extends Exception {
    public UnsupportedUserVerificationException(String userVerificationRequirement) {
        super(String.format("User verification requirement %s not supported", userVerificationRequirement));
    }
}
