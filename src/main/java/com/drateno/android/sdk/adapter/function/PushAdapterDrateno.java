/*
 * Channel push adapter adding nothing; all behaviour comes from PushAdapterBase.
 */
package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.PushAdapterBase;

public class PushAdapterDrateno extends PushAdapterBase {
}
