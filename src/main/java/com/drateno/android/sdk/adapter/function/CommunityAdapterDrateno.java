/*
 * Channel community adapter adding nothing; all behaviour comes from CommunityAdapterBase.
 */
package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.CommunityAdapterBase;

public class CommunityAdapterDrateno extends CommunityAdapterBase {
}
