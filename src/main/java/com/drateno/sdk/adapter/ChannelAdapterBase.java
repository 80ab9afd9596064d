/*
 * Base for one channel's adapter set. It caches at most one object per feature kind (account,
 * basic, community, extra, pay, UI, push), creating each on first request by reflection from the
 * class that the matching getXxxAdapterClass method returns. A subclass plugs in channel-specific
 * behaviour by overriding those class getters; without an override the shared base type itself is
 * instantiated. Only getChannelCode must be supplied, and ChannelAdapterFactory uses its value as
 * the map key.
 */
package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.CommunityAdapterBase;
import com.drateno.sdk.adapter.function.ExtraAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.adapter.function.PushAdapterBase;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.YLog;

public abstract class ChannelAdapterBase implements IAdapterFactory {

    // 功能实现类的实例变量
    private AccountAdapterBase accountAdapter;
    private BasicAdapterBase basicAdapter;
    private CommunityAdapterBase communityAdapter;
    private ExtraAdapterBase extraAdapter;
    private PayAdapterBase payAdapter;
    private UIAdapterBase uiAdapter;
    private PushAdapterBase pushAdapterBase;

    /**
     * 渠道SDK的版本号
     *
     * @return 默认返回 null
     */
    public String getSDKVersion() {
        // ChannelAdapterFactory logs this value after loading the adapter; a subclass may override
        // it to report a version.
        return null;
    }

    /**
     * 渠道适配类的代号
     */
    public abstract String getChannelCode();

    /**
     * Each class getter logs that the base default is in use. An override must return a subclass
     * of the matching base type with an accessible no-argument constructor, or the cast or
     * newInstance in the matching getter fails.
     */
    public Class<?> getAccountAdapterClass() {
        YLog.i("ChannelAdapterBase, get super Adapter -> Account");
        return AccountAdapterBase.class;
    }

    public Class<?> getBasicAdapterClass() {
        YLog.i("ChannelAdapterBase, get super Adapter -> Basic");
        return BasicAdapterBase.class;
    }

    public Class<?> getCommunityAdapterClass() {
        YLog.i("ChannelAdapterBase, get super Adapter -> Community");
        return CommunityAdapterBase.class;
    }

    public Class<?> getExtraAdapterClass() {
        YLog.i("ChannelAdapterBase, get super Adapter -> Extra");
        return ExtraAdapterBase.class;
    }

    public Class<?> getPayAdapterClass() {
        YLog.i("ChannelAdapterBase, get super Adapter -> Pay");
        return PayAdapterBase.class;
    }

    public Class<?> getPushAdapterClass() {
        YLog.i("ChannelAdapterBase, get super Adapter -> Push");
        return PushAdapterBase.class;
    }

    public Class<?> getUIAdapterClass() {
        YLog.i("ChannelAdapterBase, get super Adapter -> UI");
        return UIAdapterBase.class;
    }

    @Override
    public AccountAdapterBase getAccountAdapter() {
        // Same pattern in all seven getters: create once, then reuse. On any reflection or cast
        // failure the stack trace is printed and null is returned. The field is still null, so
        // creation is tried again on the next call.
        try {
            if (this.accountAdapter == null) {
                // newInstance needs an accessible no-argument constructor; if the returned class
                // cannot be instantiated, InstantiationException leaves the field null.
                this.accountAdapter = (AccountAdapterBase) getAccountAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.accountAdapter;
    }

    @Override
    public BasicAdapterBase getBasicAdapter() {
        try {
            if (this.basicAdapter == null) {
                this.basicAdapter = (BasicAdapterBase) getBasicAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.basicAdapter;
    }

    @Override
    public CommunityAdapterBase getCommunityAdapter() {
        try {
            if (this.communityAdapter == null) {
                this.communityAdapter = (CommunityAdapterBase) getCommunityAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.communityAdapter;
    }

    @Override
    public ExtraAdapterBase getExtraAdapter() {
        try {
            if (this.extraAdapter == null) {
                this.extraAdapter = (ExtraAdapterBase) getExtraAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.extraAdapter;
    }

    @Override
    public PayAdapterBase getPayAdapter() {
        try {
            if (this.payAdapter == null) {
                this.payAdapter = (PayAdapterBase) getPayAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.payAdapter;
    }

    @Override
    public UIAdapterBase getUIAdapter() {
        try {
            if (this.uiAdapter == null) {
                this.uiAdapter = (UIAdapterBase) getUIAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.uiAdapter;
    }

    @Override
    public PushAdapterBase getPushAdapter() {
        try {
            if (this.pushAdapterBase == null) {
                this.pushAdapterBase = (PushAdapterBase) getPushAdapterClass().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.pushAdapterBase;
    }
}
