/*
 * Channel UI adapter adding nothing; all behaviour comes from UIAdapterBase.
 */
package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.UIAdapterBase;

public class UIAdapterDrateno extends UIAdapterBase {
}
