/*
 * Declares the seven feature adapters a channel exposes. ChannelAdapterBase implements every
 * getter by lazily creating and caching one instance per kind, and can return null when that
 * creation fails.
 */
package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.CommunityAdapterBase;
import com.drateno.sdk.adapter.function.ExtraAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.PushAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;

public abstract interface IAdapterFactory
{
  public abstract AccountAdapterBase getAccountAdapter();

  public abstract BasicAdapterBase getBasicAdapter();

  public abstract CommunityAdapterBase getCommunityAdapter();

  public abstract ExtraAdapterBase getExtraAdapter();

  public abstract PayAdapterBase getPayAdapter();

  public abstract UIAdapterBase getUIAdapter();

  public abstract PushAdapterBase getPushAdapter();
}
