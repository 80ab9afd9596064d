/*
 * Runs a timed splash sequence and then hands off to the app's main activity. onCreate builds a
 * full-screen black FrameLayout, fills setting through initSplashSettings and starts a background
 * timer thread. Whenever the elapsed time reaches showtime, that thread calls dealLoop, which
 * moves step through a channel-logo stage, a built-in logo stage and a finish stage, posting view
 * changes to the UI thread. pauseTimer, restartTimer and clossTimer drive the thread through two
 * shared flags, and lifecycle events are passed on to the channel adapter when one exists for
 * channel_code.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SdkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Splash screen shown before the main activity: an optional channel logo, then an optional Drateno
 * logo, then it launches the class named by getMainClassName and finishes.
 */
public class Yodo1SplashActivity extends Activity {
    
    private static final String TAG = "[Yodo1SplashActivity] ";
    
    /**
     * Stage numbers in the order dealLoop reaches them; step starts at 0, so the first dealLoop
     * call moves it to STEP_CHANNEL_LOGO.
     */
    private static final int STEP_CHANNEL_LOGO = 1;
    private static final int STEP_DRATENO_LOGO = 2;
    private static final int STEP_FINISH = 3;
    
    /**
     * Stage durations in milliseconds, copied into showtime when a stage begins.
     */
    private static final long TIME_SHOW_CHANNEL_LOGO = 1500;
    private static final long TIME_SHOW_DRATENO_LOGO = 2500;
    
    /**
     * Tick length of the timer thread in ms; a 1500 ms channel-logo stage ends after 30 completed
     * ticks.
     */
    private static final long TIMER_INTERVAL = 50;
    
    /**
     * Written on the UI thread and read on the timer thread, so they are volatile.
     */
    private volatile boolean timerFlag = true;
    /**
     * pauseTimer clears loopFlag to halt ticking while the thread lives on; clossTimer clears both
     * flags so the thread exits.
     */
    private volatile boolean loopFlag = true;
    /**
     * threadTime counts ms since the current stage began and showtime holds that stage's length;
     * both start at 0, so the first tick's check 0 >= 0 calls dealLoop at once.
     */
    private long threadTime = 0;
    private long showtime;
    
    private SplashSetting setting;
    
    /**
     * Current stage, advanced only by dealLoop; values above STEP_FINISH match no case.
     */
    private int step;
    private FrameLayout layout;
    
    /**
     * Set in onCreate; the lifecycle callbacks use it to find this channel's adapter.
     */
    private String channel_code = "";
    
    /**
     * Holds what initSplashSettings decided; isAvailable gates both starting the timer and
     * launching the main class.
     */
    private class SplashSetting {
        String mainClassName;
        boolean showYodo1Logo;
        boolean showChannelLogo;
        
        public boolean isAvailable() {
            return !TextUtils.isEmpty(this.mainClassName);
        }
    }
    
    /**
     * Loads the asset "yodo1splash_<orient>.jpg"; if that yields no bitmap, draws a screen-sized
     * fallback of a two-colour radial gradient with the drateno_logo drawable scaled and centred
     * on it.
     */
    private static Bitmap createYodo1Splash(Context context) {
        String orient = Yodo1SdkUtils.getProjectOrient(context);
        String fileName = "yodo1splash_" + orient + ".jpg";
        
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();
        
        try {
            YLog.i(TAG + "createYodo1Splash, fileName: " + fileName);
            InputStream is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // A missing or unreadable asset is only printed; bitmap stays null and the fallback
            // below is built.
            e.printStackTrace();
        }
        
        if (bitmap != null) {
            return bitmap;
        }
        
        YLog.e(TAG + "createYodo1Splash from assets, the default logo will be used.");
        
        Resources res = context.getResources();
        Bitmap logo = ((BitmapDrawable) res.getDrawable(RR.drawable(context, "drateno_logo"))).getBitmap();
        
        int screenW = res.getDisplayMetrics().widthPixels;
        int screenH = res.getDisplayMetrics().heightPixels;
        
        boolean isLandscape = (screenW > screenH);
        // Landscape limits the logo to two thirds of the width, portrait to the width less 10 px:
        // 1920x1080 gives 1280, 1080x1920 gives 1070.
        int logoLimitedW = isLandscape ? (screenW * 2 / 3) : (screenW - 10);
        int logoW = logo.getWidth();
        // Height keeps the aspect ratio; multiplying before dividing keeps integer precision, e.g.
        // a 400x200 logo at 1280 wide becomes 1280x640.
        logo = Bitmap.createScaledBitmap(logo, logoLimitedW, logo.getHeight() * logoLimitedW / logoW, true);
        
        Bitmap result = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setAntiAlias(true);
        
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF345816, 0xFF20370E });
        d.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        d.setSize(screenW, screenH);
        d.setGradientCenter(0.5f, 0.5f);
        // The radius is the shorter screen side, so the gradient spreads from the centre across
        // that dimension.
        d.setGradientRadius(Math.min(screenW, screenH));
        
        Canvas c = new Canvas(result);
        d.setBounds(0, 0, screenW, screenH);
        d.draw(c);
        
        // Centres the logo: for 1280x640 on 1920x1080 the offsets are 320 and 220.
        c.drawBitmap(logo, (screenW - logo.getWidth()) / 2, (screenH - logo.getHeight()) / 2, p);
        
        return result;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features have to be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status and navigation bars; the immersive flag keeps them hidden until the
        // user swipes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        
        layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.BLACK);
        
        setContentView(layout);
        
        // Read before the launch check so the lifecycle callbacks can find the adapter even when
        // this instance finishes at once.
        channel_code = Yodo1SdkUtils.getChannelCode(this);
        
        // A process-wide flag ensures the splash runs once; a second launch finishes straight
        // away, while a splash re-created from its saved state runs on. The flag is set before the
        // settings are checked, so a failed init still counts as launched.
        if (Yodo1Builder.getInstance().splashIsLaunch && savedInstanceState == null) {
            finish();
            return;
        } else {
            Yodo1Builder.getInstance().splashIsLaunch = true;
        }
        
        YLog.v(TAG + "Init splash settings...");
        initSplashSettings();
        
        // With no usable settings no timer starts, so the activity stays on its black layout.
        if (setting != null && setting.isAvailable()) {
            YLog.v(TAG + "Init splash settings success...");
            startTimer();
        } else {
            YLog.e(TAG + "Init splash settings fail...");
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Only the inner loop stops; threadTime is kept, so on resume the current stage continues
        // from where it was paused.
        pauseTimer();
        
        // A null adapter means this channel gets no lifecycle events forwarded.
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnPause(this);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        restartTimer();
        
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnResume(this);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer thread so it stops calling dealLoop once the activity is gone.
        clossTimer();
        
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnDestroy(this);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        if (ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null) {
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getBasicAdapter().splashOnNewIntent(this, intent);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and Home presses are consumed, so these keys cannot leave the splash.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Decides which stages are shown and which class to launch; the channel-logo rule differs by
     * whether an adapter exists.
     */
    private void initSplashSettings() {
        this.setting = new SplashSetting();
        this.setting.mainClassName = Yodo1SdkUtils.getMainClassName(this);
        
        // Applies to the Drateno channel itself or to a channel with no adapter. The channel logo is
        // shown only if the matching drawable is there.
        if ("Drateno".equals(channel_code) || ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) == null) {
            String channelCode = Yodo1Builder.getInstance().getPublishChannelCode();
            channelCode = (channelCode == null) ? "" : channelCode;
            
            // Name built as "drateno_splash_<publish channel, lower-cased>_<orient>"; a null
            // publish channel code gives "drateno_splash__<orient>".
            String logoName = "drateno_splash_" + channelCode.toLowerCase(Locale.getDefault()) + "_" + Yodo1SdkUtils.getProjectOrient(this);
            int resId = RR.drawable(this, logoName);
            
            // A positive id is treated as an existing drawable.
            this.setting.showChannelLogo = (resId > 0);
            this.setting.showYodo1Logo = true;
            
        } else {
            // With an adapter, the channel logo is shown when the adapter reports a non-empty logo
            // name, and the adapter decides the built-in logo.
            if (!TextUtils.isEmpty(ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().getChannelLogoName(this))) {
                this.setting.showChannelLogo = true;
            }
            
            this.setting.showYodo1Logo = ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().isShowYodo1Logo(this);
        }
        
        // The remote config value "false" overrides any earlier choice to show the Drateno logo.
        String isShowYodo1LogoVar = Yodo1GameUtils.getConfigParameter("isshow_drateno_logo");
        if ("false".equals(isShowYodo1LogoVar)) {
            this.setting.showYodo1Logo = false;
        }
        
        YLog.v(TAG + "mainClassName: " + this.setting.mainClassName);
        YLog.v(TAG + "showYodo1Logo: " + this.setting.showYodo1Logo);
        YLog.v(TAG + "showChannelLogo: " + this.setting.showChannelLogo);
    }
    
    /**
     * 启动时钟
     */
    private void startTimer() {
        // Time is the number of completed ticks times TIMER_INTERVAL, so periods spent paused do
        // not count toward a stage.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (timerFlag) {
                    while (loopFlag) {
                        if (threadTime >= showtime) {
                            dealLoop();
                        }
                        try {
                            Thread.sleep(TIMER_INTERVAL);
                            // Time is added only after a full sleep; an interrupted sleep adds
                            // nothing.
                            threadTime += TIMER_INTERVAL;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // While paused the thread idles in 10 ms steps until loopFlag returns or
                        // timerFlag ends it.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    
    /**
     * Advances one stage and restarts its clock; a disabled stage recurses straight on, so with
     * both logos off one call moves step 1, 2, 3 and finishes at once. Runs on the timer thread,
     * hence the runOnUiThread posts.
     */
    public void dealLoop() {
        step++;
        // 清空循环初始值-时间
        threadTime = 0;
        switch (step) {
            case STEP_CHANNEL_LOGO:
                if (setting.showChannelLogo) {
                    // showtime is set before posting, so the next tick already measures this
                    // stage.
                    showtime = TIME_SHOW_CHANNEL_LOGO;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showChannelLogo();
                        }
                    });
                } else {
                    dealLoop();
                }
                break;
            case STEP_DRATENO_LOGO:
                if (setting.showYodo1Logo) {
                    showtime = TIME_SHOW_DRATENO_LOGO;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showYodo1Logo();
                        }
                    });
                } else {
                    dealLoop();
                }
                break;
            case STEP_FINISH:
                // Clearing both flags makes the timer loops exit after this tick, so finishing
                // happens once.
                clossTimer();
                goMainActivity();
                break;
        }
        
    }
    
    /**
     * A non-"Drateno" channel whose adapter reports a logo name lets the adapter draw it into
     * layout; otherwise a drawable named from getPublishCode and the orientation is shown, if it
     * exists.
     */
    private void showChannelLogo() {
        if (!"Drateno".equals(channel_code) && ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code) != null && !TextUtils.isEmpty(ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().getChannelLogoName(this))) {
            String channelLogoName = ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().getChannelLogoName(this);
            ChannelAdapterFactory.getInstance().getChannelAdapter(channel_code).getUIAdapter().showChannelLogo(this, layout, channelLogoName.toLowerCase());
            YLog.i(TAG + "展示渠道闪屏: " + channelLogoName);
            return;
        }
        
        String logoName = "drateno_splash_" + Yodo1SdkUtils.getPublishCode(this).toLowerCase(Locale.getDefault()) + "_" + Yodo1SdkUtils.getProjectOrient(this);
        int resId = RR.drawable(this, logoName);
        
        if (resId > 0) {
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.setBackgroundColor(Color.WHITE);
            
            ImageView imageview = new ImageView(this);
            layout.setBackgroundColor(Color.WHITE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageview.setLayoutParams(params);
            // FIT_XY stretches the image to fill the screen, ignoring its aspect ratio.
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            imageview.setImageResource(resId);
            
            layout.addView(imageview);
        }
    }
    
    /**
     * Adds a full-size frame whose background is the createYodo1Splash bitmap, on top of any
     * channel-logo view already in layout.
     */
    private void showYodo1Logo() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setBackgroundDrawable(new BitmapDrawable(createYodo1Splash(this)));
        layout.addView(frameLayout);
    }
    
    /**
     * Returns without launching when the settings are unusable; otherwise posts the launch to the
     * UI thread because dealLoop calls it from the timer thread.
     */
    private void goMainActivity() {
        if (setting == null || !setting.isAvailable()) {
            return;
        }
        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                String mainClassName = setting.mainClassName;
                YLog.v(TAG + "goMainActivity: " + mainClassName);
                intent.setClassName(Yodo1SplashActivity.this, mainClassName);
                startActivity(intent);
                // Zero animations make the switch to the main class immediate, and finish removes
                // the splash from the back stack.
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }
    
    /***
     * 重新开启时钟
     */
    public void restartTimer() {
        // Only resumes ticking while the thread still runs; after clossTimer it has no effect.
        loopFlag = true;
    }
    
    /***
     * 关闭时钟
     */
    public void clossTimer() {
        loopFlag = false;
        timerFlag = false;
    }
    
    /***
     * 暂停时钟
     */
    public void pauseTimer() {
        loopFlag = false;
    }
    
}
