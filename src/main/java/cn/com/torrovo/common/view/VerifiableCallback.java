/*
 * Contract for views that keep a ValidationCallback and report a boolean verification result;
 * setCallbacks goes through CallbackUtil, which only forwards to setCallback on the given
 * validator.
 */
package cn.com.torrovo.common.view;

import unnamed.ValidationCallback;

public interface VerifiableCallback {

	ValidationCallback getCallback();

	void setCallback(ValidationCallback callback);

	//取验证结果
	boolean getVerify();

	default void setCallbacks(ValidationCallback callback) {
		CallbackUtil.bindCallback(this, callback);
	}

	abstract class CallbackUtil {

		public static void bindCallback(VerifiableCallback validator, ValidationCallback callback) {
			validator.setCallback(callback);
		}
	}
}
