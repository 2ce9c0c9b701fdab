package com.dranodex.clsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.m4399.operate.AdGame;
import cn.m4399.operate.OpeInitedListener;
import cn.m4399.operate.OperateConfig;

import com.dranodex.clsdk.adapter.CLActivityAdapter;
import com.dranodex.clsdk.base.b;
import com.dranodex.clsdk.d.a;
import com.dranodex.clsdk.d.g;
import com.dranodex.clsdk.listener.CLInitListener;
import com.dranodex.clsdk.plugin.CLSingleAd;
import com.dranodex.clsdk.plugin.CLSingleData;
import com.dranodex.clsdk.plugin.CLSingleJoint;
import com.dranodex.clsdk.utils.LogUtil;
import com.dranodex.clsdk.utils.ManifestUtil;
import com.dranodex.clsdk.utils.PreferencesUtil;
import com.dranodex.clsdk.utils.TimeUtil;
import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.m3839.sdk.single.UnionV2FcmListener;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.compilance.TapTapCompliance;
import com.taptap.sdk.compilance.TapTapComplianceCallback;
import com.taptap.sdk.compilance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * SDK管理类
 * <p> 实名认证（TapTap、好游快爆、4399）、分包号获取、SDK生命周期分发等处理
 */
public class CLSingleSdk {
    /**
     * what of get time message
     */
    private static final int WHAT_GET_TIME = 1;

    /**
     * SingletonHolder
     */
    private static class SingletonClassInstance {
        /**
         * The holder class loads on the first getInstance call, so the instance is built lazily
         * and only once, under the class initialization lock.
         */
        private static final CLSingleSdk sInstance = new CLSingleSdk();
    }

    /**
     * the application of current game
     */
    private Application mApplication;

    /**
     * the activity of current game
     */
    private Activity mCurrActivity;

    /**
     * the listener of app lifecycle
     */
    private List<b> mAppListenerList;

    /**
     * the activity adapters
     */
    private List<CLActivityAdapter> mActivityAdapterList;

    /**
     * the handler that checks the current hour on the main thread
     */
    private final Handler mHandler;

    /**
     * the timer to get time
     */
    private Timer mTimer;

    /**
     * the timer task to get time
     */
    private TimerTask mTimerTask;

    /**
     * the flag of is running timer task
     */
    private boolean isRunning;

    /**
     * the init listener of DranoDex
     */
    private CLInitListener mInitListener;

    /**
     * the handler of permissions
     */
    private com.dranodex.clsdk.c.a mPermissionHandler;

    /**
     * the client id of TapTap V3
     */
    private String mTapClientId;

    /**
     * the client id of TapTap V4
     */
    private String mTapV4ClientId;

    /**
     * the client token of TapTap V4
     */
    private String mTapV4ClientToken;

    /**
     * the game id of HYKB
     */
    private String mHykbGameId;

    /**
     * the game key of 4399
     */
    private String m4399GameKey;

    /**
     * the transparent fullscreen layer shown during the TapTap real name process
     */
    private g mTransparentFullscreenDialog;

    /**
     * the timestamp of enter game
     */
    private long mEnterStamp;

    private CLSingleSdk() {
        mAppListenerList = new ArrayList<>();
        mActivityAdapterList = new ArrayList<>();
        // The no-argument Handler binds to the Looper of the thread that builds this singleton. So
        // the first getInstance call must come from a thread with a Looper, normally the main
        // thread, or construction throws. Timer messages are then handled on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // outside of hour 20, show the dialog that exits the game
                if (WHAT_GET_TIME == msg.what) {
                    // This runs on every tick, so while the hour is not 20 the call below repeats
                    // every 5 seconds until stopLoopToGetTime runs.
                    if (TimeUtil.getHour() != 20) {
                        a.a(mCurrActivity, new a.b() {
                            @Override
                            public void onClick() {
                                mCurrActivity.finish();
                                // System.exit ends the process at once, so onDestroy and its
                                // duration and exit reports are not guaranteed to run on this
                                // path.
                                System.exit(0);
                            }
                        }, a.a_2.b);
                    }
                }
            }
        };
    }

    /**
     * to get a single instance of app handler
     *
     * @return return the CLSingleSdk object
     */
    public static CLSingleSdk getInstance() {
        return SingletonClassInstance.sInstance;
    }

    /**
     * to get application in SDK
     *
     * @return return the application object
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * to get the listener of DranoDex Game SDK
     *
     * @return return CLInitListener object
     */
    public CLInitListener getInitListener() {
        return mInitListener;
    }

    /**
     * 添加 CLActivityAdapter 对象
     *
     * @param adapter the adapter to receive activity lifecycle calls
     */
    public void addActivityAdapter(CLActivityAdapter adapter) {
        // contains uses equals, so an adapter equal to one already added is ignored. Dispatch
        // follows the order of addition.
        if (!mActivityAdapterList.contains(adapter)) {
            mActivityAdapterList.add(adapter);
        }
    }

    /**
     * to get sub package id
     *
     * @return return the sub package id
     */
    public String getSubPackageId() {
        // The cast requires a String value. A missing or empty entry is logged and returns ""
        // rather than null.
        String subPackageId = (String) PluginHandler.getInstance().getParams().get("cl_sub_pkg_id");
        if (TextUtils.isEmpty(subPackageId)) {
            LogUtil.e("doesn't found cl_sub_pkg_id in cl_single_params_config.properties");
            return "";
        } else {
            LogUtil.i("the cl_sub_pkg_id is : " + subPackageId);
            return subPackageId;
        }
    }

    public String getTapClientId() {
        return mTapClientId;
    }

    public String getTapV4ClientId() {
        return mTapV4ClientId;
    }

    public String getTapV4ClientToken() {
        return mTapV4ClientToken;
    }

    /**
     * Set TapTap V3 Client Id
     */
    public void setTapClientId(String tapClientId) {
        mTapClientId = tapClientId;
    }

    /**
     * Set TapTap V4 Client Id
     */
    public void setTapV4ClientId(String tapV4ClientId) {
        mTapV4ClientId = tapV4ClientId;
    }

    /**
     * Set TapTap V4 Client Token
     */
    public void setTapV4ClientToken(String tapV4ClientToken) {
        mTapV4ClientToken = tapV4ClientToken;
    }

    /**
     * the entrance of SDK init
     *
     * @param activity the activity of current game
     * @param listener the listener of DranoDex Game SDK
     */
    public void init(Activity activity, CLInitListener listener) {
        // activity and listener check
        checkActivityAndListener(activity, listener);

        // init the stamp of enter game
        this.mEnterStamp = System.currentTimeMillis();

        // init permission handler
        mPermissionHandler = com.dranodex.clsdk.c.a.a(activity, new com.dranodex.clsdk.c.a.a_2() {
            @Override
            public void onAllFinish() {
                LogUtil.i("main activity request permissions finish");
            }
        });

        /* TapTap V3 */
        checkTap_V3_RealName(activity);

        /* TapTap V4 */
        checkTap_V4_RealName(activity);

        // HYKB
        checkHYKBRealName(activity);

        // 4399
        check4399RealName(activity);

        // init the joint management
        CLSingleJoint.getInstance().init(activity);

        // init the data management on Activity
        CLSingleData.getInstance().initOnActivity(activity);

        // init the ad process manager
        CLSingleAd.getInstance().init(activity);
    }

    /**
     * hand over the onActivityResult method of activity
     *
     * @param activity    the activity of current game
     * @param requestCode the request code of activity result
     * @param resultCode  the result code of activity
     * @param data        the intent instance of activity
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * hand over the attachBaseContext method in application, init the params
     *
     * @param application the application of current game
     * @param context     the context of current game
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        // the multi dex handler
        MultiDex.install(application);

        // clear the app listeners
        mAppListenerList.clear();

        // game app proxy process
        String gameAppProxyName = ManifestUtil.getString(context, "cl_single_game_proxy_name", null);
        LogUtil.i("the game app proxy is : " + gameAppProxyName);

        // plugin app proxy process (comma separated)
        String pluginAppProxyName = ManifestUtil.getString(context, "cl_single_plugin_proxy_name", null);
        LogUtil.i("the plugin app proxy is : " + pluginAppProxyName);

        // new instance after process
        if (!TextUtils.isEmpty(gameAppProxyName) && newAppListner(gameAppProxyName) != null) {
            // Listeners are created before PluginHandler loads its config, but they are only
            // called after it, in the loop below.
            mAppListenerList.add(newAppListner(gameAppProxyName));
        }

        if (!TextUtils.isEmpty(pluginAppProxyName)) {
            // Names are not trimmed. In "a, b" the second name keeps its space, fails to load and
            // is skipped. Empty names between commas are skipped the same way.
            String[] pluginAppProxyNames = pluginAppProxyName.split(",");
            for (String proxyName : pluginAppProxyNames) {
                // A null result means the class could not be created. It is left out, and the
                // remaining names still load.
                if (newAppListner(proxyName) != null) {
                    mAppListenerList.add(newAppListner(proxyName));
                }
            }
        }

        // init params handler
        PluginHandler.getInstance().initConfig(context);

        // This runs after initConfig, so the config is loaded before any listener's
        // onProxyAttachBaseContext is called.
        for (b listener : mAppListenerList) {
            listener.onProxyAttachBaseContext(context);
        }
    }

    /**
     * hand over the onConfigurationChanged method in application
     *
     * @param application   the application of current game
     * @param configuration the configuration of application
     */
    public void onAppConfigurationChanged(Application application, Configuration configuration) {
        for (b listener : mAppListenerList) {
            listener.onProxyConfigurationChanged(configuration);
        }
    }

    /**
     * hand over the onCreate method in application
     *
     * @param application the application of current game
     */
    public void onAppCreate(Application application) {
        // Set only here, so getApplication returns null until onAppCreate runs.
        this.mApplication = application;

        // init the data management on Application
        CLSingleData.getInstance().initOnApp(application);

        for (b listener : mAppListenerList) {
            listener.onProxyCreate();
        }
    }

    /**
     * hand over the onTerminate method in application
     */
    public void onAppTerminate() {
        for (b listener : mAppListenerList) {
            listener.onProxyTerminate();
        }
    }

    /**
     * hand over the onBackPressed method of activity
     *
     * @param activity the activity of current game
     */
    public void onBackPressed(Activity activity) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onBackPressed(activity);
        }
    }

    /**
     * hand over the onConfigurationChanged method of activity
     *
     * @param activity      the activity of current game
     * @param configuration the configuration of application
     */
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onConfigurationChanged(activity, configuration);
        }
    }

    /**
     * hand over the onCreate method of activity
     *
     * @param activity           the activity of current game
     * @param savedInstanceState the save bundle of instance state (null on the first create)
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onCreate(activity, savedInstanceState);
        }
    }

    /**
     * hand over the onDestroy method of activity
     *
     * @param activity the activity of current game
     */
    public void onDestroy(Activity activity) {
        // hide the transparent fullscreen dialog layer
        hideTransparentLayer();

        // stop loop to get time
        stopLoopToGetTime();

        // get duration of game time, in milliseconds
        long duration = System.currentTimeMillis() - mEnterStamp;
        // mEnterStamp is set in init. Example: entered at 1,000,000 ms and destroyed at 1,300,000
        // ms gives 300,000 ms. If init never ran, the stamp is 0 and the duration is the whole
        // current time.
        CLSingleData.getInstance().appDuration(activity, duration);

        // report the game exit
        CLSingleData.getInstance().onExit(activity);

        // Adapters get onDestroy only after the layer, the time loop and the reports are handled.
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onDestroy(activity);
        }
    }

    /**
     * hand over the onNewIntent method of activity
     *
     * @param activity the activity of current game
     * @param intent   the intent instance of activity
     */
    public void onNewIntent(Activity activity, Intent intent) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onNewIntent(activity, intent);
        }
    }

    /**
     * hand over the onPause method of activity
     *
     * @param activity the activity of current game
     */
    public void onPause(Activity activity) {
        CLSingleData.getInstance().onPause(activity);

        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onPause(activity);
        }
    }

    /**
     * hand over the onPermissionResult method of activity
     *
     * @param activity     the activity of current game
     * @param requestCode  the request permission code of activity
     * @param permissions  the permissions of activity
     * @param grantResults the result of activity
     */
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // mPermissionHandler is only assigned in init, so this must not run before init. It sees
        // the results before any adapter does.
        mPermissionHandler.a(activity, requestCode, grantResults);

        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * hand over the onRestart method of activity
     *
     * @param activity the activity of current game
     */
    public void onRestart(Activity activity) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onRestart(activity);
        }
    }

    /**
     * hand over the onResume method of activity
     *
     * @param activity the activity of current game
     */
    public void onResume(Activity activity) {
        CLSingleData.getInstance().onResume(activity);

        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onResume(activity);
        }
    }

    /**
     * hand over the onSaveInstanceState method of activity
     *
     * @param activity the activity of current game
     * @param outState the bundle to save the instance state into
     */
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * hand over the onStart method of activity
     *
     * @param activity the activity of current game
     */
    public void onStart(Activity activity) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onStart(activity);
        }
    }

    /**
     * hand over the onStop method of activity
     *
     * @param activity the activity of current game
     */
    public void onStop(Activity activity) {
        CLSingleData.getInstance().onStop(activity);

        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onStop(activity);
        }
    }

    /**
     * hand over the onWindowFocusChanged method of activity
     *
     * @param activity  the activity of current game
     * @param hasFocus  the window has focus
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (CLActivityAdapter adapter : mActivityAdapterList) {
            adapter.onWindowFocusChanged(activity, hasFocus);
        }
    }

    /**
     * show the transparent fullscreen dialog layer
     *
     * @param activity the activity of current game
     */
    private void showTransparentLayer(Activity activity) {
        if (mTransparentFullscreenDialog == null) {
            mTransparentFullscreenDialog = new g(activity);
        }

        // The layer is created once, with the first activity passed, and reused after that even if
        // a later call passes another activity. Hiding keeps the instance, so showing again reuses
        // it.
        this.mTransparentFullscreenDialog.show();
    }

    /**
     * hide the transparent fullscreen dialog layer
     */
    private void hideTransparentLayer() {
        if (mTransparentFullscreenDialog != null) {
            mTransparentFullscreenDialog.dismiss();
        }
    }

    /**
     * the start loop of get time
     *
     * @param activity the activity of current game
     */
    public void startLoopToGetTime(Activity activity) {
        // This overwrites the activity used by the hour check, by the TapTap startup calls and by
        // genUserID.
        this.mCurrActivity = activity;

        // init timer
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // init timer task
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // span 5000 milliseconds
                    mHandler.sendEmptyMessage(WHAT_GET_TIME);
                }
            };
        }

        // start to run the timer task
        if (!isRunning) {
            isRunning = true;
            // The first tick comes after 5000 ms, then one every 5000 ms. Scheduling the same
            // TimerTask twice throws IllegalStateException, which isRunning prevents.
            mTimer.schedule(mTimerTask, 5000, 5000);
            LogUtil.i("start loop to get time");
        }
    }

    /**
     * the stop loop of get time
     */
    public void stopLoopToGetTime() {
        // clear timer
        if (mTimer != null) {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped here
            // and startLoopToGetTime builds fresh ones.
            mTimer.cancel();
            mTimer = null;
        }

        // clear timer task
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        // Reset so the next startLoopToGetTime call schedules again.
        this.isRunning = false;
        LogUtil.i("stop loop to get time");
    }

    /**
     * the activity object and the listener object check
     *
     * @param activity the activity of current game
     * @param listener the listener of DranoDex Game SDK
     */
    private void checkActivityAndListener(Activity activity, CLInitListener listener) {
        // Each failed check throws before any field is set, so a failed init leaves the earlier
        // activity and listener in place.
        if (activity == null) {
            LogUtil.e("activity is null");
            throw new RuntimeException("activity is null");
        }

        if (activity.isFinishing()) {
            LogUtil.e("activity is finishing");
            throw new RuntimeException("activity is finishing");
        }

        if (listener == null) {
            LogUtil.e("CLInitListener is null");
            throw new RuntimeException("CLInitListener is null");
        }

        // Both fields are set only after every check has passed.
        this.mCurrActivity = activity;
        this.mInitListener = listener;
    }

    /**
     * the method of TapTap V3 init
     *
     * @param activity the activity of current game
     */
    private void checkTap_V3_RealName(final Activity activity) {
        // The client id must be set before init, or this step is skipped.
        if (TextUtils.isEmpty(mTapClientId)) {
            return;
        }

        LogUtil.i("tap v3 real name");

        AntiAddictionUIKit.init(activity,
                new Config.Builder()
                        .withClientId(mTapClientId).showSwitchAccount(false).build(),
                new AntiAddictionUICallback() {
                    @Override
                    public void onCallback(int code, Map<String, Object> data) {
                        LogUtil.i("TapTap callback code: " + code);
                        // 500 means the player may play after login. Only this code hides the
                        // layer and calls the permission handler.
                        if (code == 500) {
                            LogUtil.i("玩家登录后判断当前玩家可以进行游戏");
                            hideTransparentLayer();

                            // mPermissionHandler is assigned in init before this callback is
                            // registered.
                            mPermissionHandler.a();
                        } else if (code == 1030) {
                            LogUtil.i("未成年玩家当前无法进行游戏");
                        } else if (code == 9002) {
                            LogUtil.i("实名过程中点击了关闭实名窗");
                            // Closing the real name window (9002) starts the process again, so the
                            // transparent layer stays until code 500 arrives. The 1030 branch only
                            // logs and leaves the layer shown.
                            startupTap_V3_RealName();
                        } else {
                            LogUtil.i("other code");
                        }
                    }
                });

        // show the transparent layer while the real name process is running
        showTransparentLayer(activity);

        startupTap_V3_RealName();
    }

    /**
     * start the real name process of TapTap V3
     */
    private void startupTap_V3_RealName() {
        // Uses mCurrActivity rather than the activity given to init, so a later startLoopToGetTime
        // call changes which activity a restart uses.
        AntiAddictionUIKit.startup(mCurrActivity, genUserID(), false);
    }

    /**
     * the method of TapTap V4 init
     *
     * @param activity the activity of current game
     */
    private void checkTap_V4_RealName(final Activity activity) {
        // Both the V4 client id and token are required. V3 and V4 are checked independently, so
        // with both configured both processes start and share one layer.
        if (TextUtils.isEmpty(mTapV4ClientId) || TextUtils.isEmpty(mTapV4ClientToken)) {
            return;
        }

        LogUtil.i("tap v4 real name");

        TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(mTapV4ClientId, mTapV4ClientToken, 0);
        tapTapSdkOptions.setEnableLog(true);
        TapTapSdk.init(activity, tapTapSdkOptions, new TapTapComplianceOptions(false, false));

        // show the transparent layer while the real name process is running
        showTransparentLayer(activity);

        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, Map<String, ?> map) {
                if (code == 500) {
                    LogUtil.i("玩家登录后判断当前玩家可以进行游戏");
                    hideTransparentLayer();

                    mPermissionHandler.a();
                } else if (code == 9002) {
                    LogUtil.i("实名过程中点击了关闭实名窗");
                    // Both 9002 (window closed) and 1000 (left the check) start the process again.
                    // 1030, 1050 and 1200 are only logged and leave the layer shown.
                    startupTap_V4_RealName();
                } else if (code == 1000) {
                    LogUtil.i("退出防沉迷认证及检查");
                    startupTap_V4_RealName();
                } else if (code == 1030) {
                    LogUtil.i("用户当前时间无法进行游戏");
                } else if (code == 1050) {
                    LogUtil.i("用户无可玩时长");
                } else if (code == 1200) {
                    // 数据请求失败
                    LogUtil.e("数据请求失败");
                }
            }
        });

        startupTap_V4_RealName();
    }

    /**
     * start the real name process of TapTap V4
     */
    private void startupTap_V4_RealName() {
        TapTapCompliance.startup(mCurrActivity, genUserID());
    }

    /**
     * the method of HYKB init
     *
     * @param activity the activity of current game
     */
    private void checkHYKBRealName(final Activity activity) {
        // setHykbGameId must be called before init. A null or empty id skips HYKB.
        if (TextUtils.isEmpty(mHykbGameId)) {
            // if game id is null, ignore the process of HYKB
            return;
        }

        // init params
        String screenOrientation = (String) PluginHandler.getInstance().getParams().get("screen_orientation");
        // Only the exact value "portrait" gives orientation 1; a missing key or any other value
        // gives 0. The value must be a String, or the cast throws.
        boolean isVertical = "portrait".equals(screenOrientation);

        // init SDK of HYKB
        UnionFcmSDK.init(activity,
                new UnionFcmParam.Builder()
                        .setGameId(mHykbGameId)
                        .setOrientation(isVertical ? 1 : 0)
                        .build(),
                new UnionV2FcmListener() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtil.e("好游快爆失败， code = " + code + ",message = " + msg);
            }

            @Override
            public void onSucceed(UnionFcmUser unionFcmUser) {
                // The user object may be null on success; it is then not logged.
                if (unionFcmUser != null) {
                    LogUtil.i("好游快爆登录成功:" + unionFcmUser.toString());
                }
            }
        });
    }

    /**
     * the method of 4399 init
     *
     * @param activity the activity of current game
     */
    private void check4399RealName(final Activity activity) {
        // setM4399GameKey must be called before init. A null or empty key skips 4399.
        if (TextUtils.isEmpty(m4399GameKey)) {
            // if game key is null, ignore the process of 4399
            return;
        }

        // init params
        String screenOrientation = (String) PluginHandler.getInstance().getParams().get("screen_orientation");
        boolean isVertical = "portrait".equals(screenOrientation);

        // init SDK of 4399
        AdGame.init(activity,
                new OperateConfig.Builder(activity)
                        .setGameKey(m4399GameKey)
                        .setOrientation(isVertical ? 1 : 0)
                        .compatNotch(true) //适配刘海屏
                        .build(), new OpeInitedListener() {
                    @Override
                    public void onInitFinished() {
                        // 初始化完成,防沉回调
                        LogUtil.i("4399防沉迷回调");
                    }
                });
    }

    /**
     * create an app listener instance by class name
     *
     * @param className the name of class, starting with '.' or the package name
     * @return return the object, or null if the class load fails
     */
    private b newAppListner(String className) {
        String tempName = className;

        // first name is '.'
        if (className.startsWith(".")) {
            // Example: ".Foo" becomes "com.dranodex.clsdk.Foo". Any other name is used as a fully
            // qualified class name.
            tempName = "com.dranodex.clsdk" + className;
        }

        try {
            // The class needs an accessible no-argument constructor and must be a b. A missing
            // class, a failing constructor or a wrong type all end in null.
            return (b) Class.forName(tempName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the stored user id, or a newly generated and stored random user id
     */
    private String genUserID() {
        String userID;

        // An empty lookup result makes a new random UUID, which is stored before it is returned.
        // Otherwise the looked-up value is returned as is.
        if (TextUtils.isEmpty(SplashActivity.a.b(mCurrActivity))) {
            userID = UUID.randomUUID().toString();
            PreferencesUtil.putString(mCurrActivity, "P_F_PRI", "kui", userID);
        } else {
            userID = SplashActivity.a.b(mCurrActivity);
        }

        return userID;
    }

    public String getM4399GameKey() {
        return m4399GameKey;
    }

    /**
     * Set 4399 Game Key
     */
    public void setM4399GameKey(String m4399GameKey) {
        this.m4399GameKey = m4399GameKey;
    }

    public String getHykbGameId() {
        return mHykbGameId;
    }

    /**
     * Set HYKB Game Id
     */
    public void setHykbGameId(String hykbGameId) {
        this.mHykbGameId = hykbGameId;
    }
}
