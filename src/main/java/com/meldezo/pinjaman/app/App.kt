/*
 * Runs the app-wide setup once per process, before any activity starts. onCreate creates the
 * location service, hooks activity lifecycle tracking, starts Fresco and hands its loader to
 * ImageLoader, then points the request library at its server, headers and request definitions.
 * Later code depends on this order: WrapperView needs Fresco set up before inflation, and every
 * request reads the base URL and header lambdas set here.
 */
package com.meldezo.pinjaman.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.meldezo.pinjaman.callback.FragmentLifeCycleCallback
import com.meldezo.pinjaman.imageloader.ImageLoader
import com.meldezo.pinjaman.imageloader.fresco.FrescoImageLoader
import com.meldezo.pinjaman.imageloader.fresco.FrescoInitializer
import com.meldezo.pinjaman.lookup.ActivityStack
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.lookup.DeviceInfo
import com.meldezo.pinjaman.lookup.MarketUtils
import com.meldezo.pinjaman.net.model.ApiRequestRegistry
import com.meldezo.pinjaman.net.model.BaitiaoRequests
import com.meldezo.pinjaman.net.model.FavoriteRequests
import com.meldezo.pinjaman.net.model.JingdongAuthApi
import com.meldezo.pinjaman.net.model.LoanOrderApi
import com.meldezo.pinjaman.net.model.MallApiRegistry
import com.meldezo.pinjaman.net.model.MallApiRequests
import com.meldezo.pinjaman.net.model.MallRequests
import com.meldezo.pinjaman.net.model.PhoneRechargeRequests
import com.meldezo.pinjaman.net.model.PhotoAuthorizationRequests
import com.meldezo.pinjaman.net.model.RequestCatalog
import com.meldezo.pinjaman.net.model.SearchRequests
import com.meldezo.pinjaman.net.model.SupportRequests
import com.meldezo.pinjaman.net.model.TrainApiModel
import com.meldezo.pinjaman.net.model.UserRequestModels
import com.meldezo.pinjaman.net.model.VideoMallRequests
import com.meldezo.pinjaman.net.model.XuexinRequests
import com.meldezo.pinjaman.net.model.ZhengxinRequests
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.service.LocationService
import cz.developer.library.config.ServerConfig
import cz.netlibrary.NetConfig

/**
 * Joins the parts nothing else starts: location, the activity stack, the fragment callbacks,
 * Fresco with the image loader, and the request library.
 */
open class App : Application() {

    /**
     * Created once here; MainActivity registers its listener on it and starts it.
     */
    lateinit var locationService: LocationService
        /**
         * Outside code can read the service but not replace it; reading it before onCreate throws
         * because it is lateinit.
         */
        private set

    override fun onCreate() {
        super.onCreate()
        // Uses the application context, so the service holds no activity.
        locationService = LocationService(applicationContext)

        // Registered before any activity exists, so every activity, including the first, is added
        // to ActivityStack.
        registerActivityLifecycleCallbacks(ActivityCallbacks)

        // Java memory chunks and no native code, so images decode without Fresco's native libraries.
        FrescoInitializer().init(
            this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build()
        )
        // Replaces any engine set before; ImageLoader ignores loads until this line runs.
        ImageLoader.getInstance().init(FrescoImageLoader())

        // Both are read for every request, so a server URL set later is picked up at once.
        NetConfig.baseUrl = { ServerConfig.getServerUrl().takeUnless { it.isNullOrEmpty() } ?: ChannelInfo.baseUrl }
        NetConfig.headers = { requestHeaders() }
        // Each request-definition object is created once here and handed to the library together.
        NetConfig.register(
            ApiRequestRegistry(), BaitiaoRequests(), FavoriteRequests(), JingdongAuthApi(),
            LoanOrderApi(), MallApiRegistry(), MallApiRequests(), MallRequests(),
            PhoneRechargeRequests(), PhotoAuthorizationRequests(), RequestCatalog(), SearchRequests(),
            SupportRequests(), TrainApiModel(), UserRequestModels(), VideoMallRequests(),
            XuexinRequests(), ZhengxinRequests()
        )
    }

    /**
     * The token header is sent only while logged in.
     */
    private fun requestHeaders(): Map<String, String> {
        // Built fresh on each call, so a changed token or language shows up in the next request.
        val headers = mutableMapOf(
            "deviceId" to DeviceInfo.getDeviceId(),
            "channelId" to ChannelInfo.channelId,
            "channel" to ChannelInfo.channelName,
            "version" to MarketUtils.getVersionName(),
            "lang" to DeviceInfo.getLanguage()
        )
        // An empty token means logged out, so no empty x-auth-token header is sent.
        if (AppConfig.apiToken.isNotEmpty()) {
            headers["x-auth-token"] = AppConfig.apiToken
        }
        return headers
    }

    /**
     * Keeps ActivityStack in step with the open activities and gives every support fragment
     * manager the fragment callbacks, which also unregister fragments from the EventBus.
     */
    private object ActivityCallbacks : ActivityLifecycleCallbacks {
        /**
         * One callback object is shared by the fragment managers of all activities.
         */
        private val fragmentCallback = FragmentLifeCycleCallback()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            ActivityStack.addActivity(activity)
            if (activity is FragmentActivity) {
                // true also registers it for child fragments nested inside other fragments.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, true)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Removes the finished activity so ActivityStack holds only live ones.
            ActivityStack.removeActivity(activity)
        }

        /**
         * The remaining lifecycle events need no handling, but the interface requires them.
         */
        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
