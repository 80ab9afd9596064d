package com.drateno.android.ops.utils;

/**
 * Result of a backend call; msg carries the server's answer.
 */
public interface Yodo1OpsCallback {

	/**
	 * The value() numbers are set explicitly, so reordering the constants does not change them.
	 */
	enum ResultCode {
		Failed(0),
		Success(1),
		Cancel(2),
		Payment_Omissive(3);

		private int value;

		ResultCode(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}

	void onResult(ResultCode resultCode, String msg);
}
