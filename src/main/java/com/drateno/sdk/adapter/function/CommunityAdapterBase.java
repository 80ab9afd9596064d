/*
 * Empty placeholder type for a channel's community features; it declares no members.
 */
package com.drateno.sdk.adapter.function;

public class CommunityAdapterBase {

}
