/*
 * Subclass of UriException that keeps the Uri alongside the message.
 */
package unnamed;

import android.net.Uri;

public class UriResult extends UriException {
	public final Uri uri;
	
	public UriResult(final String message, final Uri uri) {
		super(message);
		this.uri = uri;
	}
}
