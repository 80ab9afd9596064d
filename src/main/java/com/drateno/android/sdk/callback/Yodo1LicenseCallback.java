package com.drateno.android.sdk.callback;

/**
 * Agreement result: code 0 success, 1 cancelled or already agreed, 2 refused, -1 unknown failure.
 */
public interface Yodo1LicenseCallback {
    /**
     * code 执照状态码
     * isAccepted 是否完成了查阅使用用户协议
     * isRequired 是否被要求查阅用户协议才能继续
     * 0  成功
     * 1  取消了，同意过了会直接返回成功状态
     * 2  取消了，拒绝了协议
     * -1 未知原因失败
     *
     * @param code
     * @param isAccepted
     * @param isRequired
     */
    void onResult(int code, boolean isAccepted, boolean isRequired);
}
