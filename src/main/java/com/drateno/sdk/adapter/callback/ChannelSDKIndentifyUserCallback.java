/*
 * Reports a real-name identity check: onResult gets a STATUS_* value, a FAIL_TYPE_* value saying
 * whether play must stop or may go on, and an IndentifyUserInfo with the checked name, id and age.
 */
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKIndentifyUserCallback {
    /**
     * 认证失败，需要停止游戏
     * */
    int FAIL_TYPE_VERIFIED_FAIELD_STOP_GAME = 0;
    /**
     * 认证失败，可以让用户继续游戏
     * */
    int FAIL_TYPE_VERIFIED_FAIELD_RESUME_GAME = 1;

    int STATUS_FAILED = 0;
    int STATUS_SUCCESS = 1;
    int STATUS_CANCEL = 2;

    class IndentifyUserInfo {
        public String realName;
        public String realId;
        /**
         * age stays -1 when the no-argument constructor is used, marking an unknown age; the int
         * constructor stores its argument as given.
         */
        public int age = -1;
        public boolean isGrew = false;
        public String arg1;
        public String arg2;

        public IndentifyUserInfo(int age) {
            this.age = age;
        }

        public IndentifyUserInfo() {
        }
    }

    void onResult(int status, int failType, IndentifyUserInfo info);
}
