/*
 * Empty placeholder type for a channel's extra features, with no members.
 */
package com.drateno.sdk.adapter.function;

public class ExtraAdapterBase{


	
}
