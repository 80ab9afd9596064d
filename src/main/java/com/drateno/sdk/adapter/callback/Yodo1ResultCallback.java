package com.drateno.sdk.adapter.callback;

/**
 * Result of an SDK call handed back to the game.
 */
public interface Yodo1ResultCallback {

	/**
	 * value() returns these fixed numbers, so reordering the constants does not change the codes.
	 */
	enum ResultCode {
		Failed(0),
		Success(1),
		Cancel(2);

		private int value;

		ResultCode(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}

	void onResult(ResultCode code, String msg);
}
