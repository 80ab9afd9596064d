/*
 * Channel extra adapter adding nothing; all behaviour comes from ExtraAdapterBase.
 */
package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.ExtraAdapterBase;

public class ExtraAdapterDrateno extends ExtraAdapterBase {
}
