package com.meldezo.pinjaman.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import com.baidu.location.BDLocation
import com.baidu.location.b_2
import com.cz.loglibrary.JLog
import com.meldezo.pinjaman.DeepLinkRouter
import com.meldezo.pinjaman.HomeFragment
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.action.requireLogin
import com.meldezo.pinjaman.app.App
import com.meldezo.pinjaman.callback.OnBackPressListener
import com.meldezo.pinjaman.entitys.BaseEntity
import com.meldezo.pinjaman.entitys.LogEntity
import com.meldezo.pinjaman.entitys.UpdateEntity
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DeviceInfo
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.MacAddressUtils
import com.meldezo.pinjaman.lookup.RateLimiter
import com.meldezo.pinjaman.lookup.StatusBarUtils
import com.meldezo.pinjaman.loan.LoginEvent
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.service.LocationService
import com.meldezo.pinjaman.widgets.TabHost
import com.meldezo.pinjaman.widgets.ToastUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.tbruyelle.rxpermissions.RxPermissions
import cz.netlibrary.request
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream

class MainActivity : FragmentActivity() {

    private var currentFragment: Fragment? = null

    private var exitLimiter: RateLimiter<Void>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        StatusBarUtils.applyDefaultStatusBar(this)

        JLog.a("jjj" + System.currentTimeMillis())

        // FirebaseInstanceId.getInstance() throws when no default FirebaseApp exists, so the token
        // is read only after this check. It is sent only when both the token and userId are
        // non-empty.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            JLog.a("firetoken" + FirebaseInstanceId.getInstance().token)
            if (!TextUtils.isEmpty(FirebaseInstanceId.getInstance().token) && !TextUtils.isEmpty(AppConfig.userId)) {
                submitPushToken(FirebaseInstanceId.getInstance().token)
            }
        }

        val fragments = ArrayList<Pair<Fragment, Boolean>>()
        (findViewById<TabHost>(R.id.tabHost)).addTab(AppContext.getString2(R.string.loan), DeepLinkRouter.loanUrl, getTabItemDrawable(R.mipmap.home, R.mipmap.home_seleced))
        (findViewById<TabHost>(R.id.tabHost)).addTab(AppContext.getString2(R.string.usercenter), DeepLinkRouter.myUrl, getTabItemDrawable(R.mipmap.mine, R.mipmap.mine_seleced))

        // Tab order must match the order of the addTab calls, because tab positions index into
        // this list.
        fragments.add(HomeFragment() to false)
        fragments.add(MineFragment() to true)
        (findViewById<TabHost>(R.id.tabHost)).setOnTabSelectListener(TabSelectListener(fragments))
        val supportFragments = fragments.map { it -> it.first }

        // Only the first fragment is added at start. The others are added the first time
        // showFragment gets them.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, supportFragments[0])
                .commitAllowingStateLoss()

        (findViewById<TabHost>(R.id.tabHost)).setOnTabItemClickListener(object : TabHost.OnTabItemClickListener {
            override fun onTabItemClick(view: View, oldPosition: Int, newPosition: Int) {
                // Clicking the tab that is already selected does nothing.
                if (oldPosition != newPosition) {
                    currentFragment = supportFragments[newPosition]
                    if (currentFragment != null) {
                        showFragment(currentFragment!!, supportFragments[oldPosition])
                    }
                }
            }
        })



        // The same token check runs again on LoginEvent, so the token is also sent after a login,
        // followed by the device info upload.
        EventBus.subscribe(this, LoginEvent::class.java, {
            JLog.a("login==success")
            if (!FirebaseApp.getApps(this).isEmpty()) {
                JLog.a("firetokenlog" + FirebaseInstanceId.getInstance().token)
                if (!TextUtils.isEmpty(FirebaseInstanceId.getInstance().token) && !TextUtils.isEmpty(AppConfig.userId)) {
                    submitPushToken(FirebaseInstanceId.getInstance().token)
                }
            }
            postDeviceInfo()
        }, null)


        // A back press that no fragment used is submitted here with limits 2 and 2000. execute
        // finishes the activity and onRateLimited shows the exit hint.
        exitLimiter = object : RateLimiter<Void>(2, 2000) {
            override fun execute(vararg params: Void?) {
                finish()
            }

            override fun onRateLimited() {
                super.onRateLimited()
                ToastUtils.show(R.string.click_exit)
            }
        }

        checkUpdate()

        val rxPermissions = RxPermissions(this)
        rxPermissions.setLogging(true)
        rxPermissions.request("android.permission.READ_PHONE_STATE")?.subscribe(PermissionGrantedAction)

        val application = this.application
        locationService = (application as App).locationService

        if (locationService != null) {
            //注册监听
            locationService?.registerListener(mListener)
        }
        locationService?.setOption(locationService?.getUserOption())
        rxPermissions.request("android.permission.ACCESS_FINE_LOCATION")
                ?.subscribe(object : Action1<Boolean> {
                    override fun call(granted: Boolean) {
                        if (granted) {
                            locationService?.start()
                        } else {
                            locationService?.start()
                        }
                    }
                })

        selectTab(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        selectTab(intent)
    }

    // A link asks for a tab (extra "tab"): it is clicked the way a user does, so the Mine tab
    // asks for login first.
    private fun selectTab(intent: Intent?) {
        val index = intent?.getIntExtra("tab", -1) ?: -1
        if (index >= 0) {
            findViewById<TabHost>(R.id.tabHost).getChildAt(index)?.performClick()
        }
    }


    private fun showFragment(showingFragment: Fragment, fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        // A fragment is added to the container once and only shown after that, which keeps a
        // fragment from being added twice.
        if (showingFragment.isAdded) {
            fragmentManager.beginTransaction().show(showingFragment).commitAllowingStateLoss()
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, showingFragment)
                    .commitAllowingStateLoss()
        }

        fragmentManager.beginTransaction().hide(fragment)
                .commitAllowingStateLoss()
    }

    private fun getTabItemDrawable(@DrawableRes drawableRes: Int,
                                   @DrawableRes checkedDrawableRes: Int): Drawable {
        // StateListDrawable uses the first state that matches. The empty state array matches every
        // state, so it has to be added after the selected state.
        val drawable = StateListDrawable()
        drawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(this, checkedDrawableRes))
        drawable.addState(intArrayOf(), ContextCompat.getDrawable(this, drawableRes))
        return drawable
    }

    private fun submitPushToken(pushToken: String?) {
        request<LogEntity>(this, ApiEndpoints.pushToken) {
            params(pushToken)
            map { result -> JsonUtils.fromJson(result, LogEntity::class.java) }
            success { result ->
                JLog.a("postfiretoken==" + result.msg)
            }
            failed { it ->
                JLog.a("postfiretoken==" + it.message)
            }

        }
    }


    private inner class TabSelectListener internal constructor(private val fragments: List<Pair<Fragment, Boolean>>) : TabHost.OnTabSelectListener {

        override fun onTabSelect(view: View, position: Int): Boolean {
            // The Boolean in each pair means the tab needs login. Only MineFragment is marked
            // true.
            val needsLogin = fragments[position].second
            if (needsLogin) {
                this@MainActivity.requireLogin {
                    JLog.a("login--登录成功")
                    findViewById<TabHost>(R.id.tabHost).setTabSelected(position, true)
                    findViewById<TabHost>(R.id.tabHost).setSelectPosition(position)
                }
            }
            // Tabs that need login return false. The tab is then selected in the login callback,
            // by setting both the selected flag and the position.
            return !needsLogin
        }
    }

    override fun onBackPressed() {
        // The back press goes to currentFragment first when it implements OnBackPressListener. A
        // true result means the fragment used it, and the activity does not go on to exit.
        val isBackPress = currentFragment!=null&& (currentFragment is OnBackPressListener) &&(currentFragment as OnBackPressListener).onBackPress()
        if (!isBackPress) {
            exitLimiter?.submit()
        }
    }

    /*检测版本更新*/
    private fun checkUpdate() {
        request<UpdateEntity>(this, ApiEndpoints.appVersion) {
            map { result -> JsonUtils.fromJson(result, UpdateEntity::class.java) }
            success {
                // The dialog needs code "0", and any needUpdate value other than "0" shows it.
                if (it.code == "0" && it.data.needUpdate != "0") {
                    DialogUtils.showUpdateDialog(this@MainActivity, it.data)
                }
            }
            failed {}
        }
    }

    /*上传手机设备信息*/
    private fun postDeviceInfo() {
        Observable.create(DeviceInfoEmitter)
                .observeOn(AndroidSchedulers.mainThread()) .subscribeOn(Schedulers.io())
                .subscribe(object : Action1<String> {
                    override fun call(t: String) {
                        request<BaseEntity>(this@MainActivity, ApiEndpoints.deviceInfo) {
                            params(t)
                            map { result -> JsonUtils.fromJson(result, BaseEntity::class.java) }
                            success { result: BaseEntity -> JLog.a("device" + result.toString()) }
                            failed { JLog.a("device------failed") }
                            noNetwork {
                                DialogUtils.showNetworkErrorDialog(this@MainActivity)
                            }
                        }
                    }
                },ErrorLogger)
    }

    // Emits the device info as JSON, gzip-compressed and Base64-encoded when not empty
    object DeviceInfoEmitter : Observable.OnSubscribe<String> {
        fun emitDeviceInfo(subscriber: Subscriber<in String>) {
            try {
                // androidVersion is turned into a string, so every value in the map is sent as
                // text.
                var jsonString =JsonUtils.toJson(mapOf("imei" to DeviceInfo.getImei(),
                        "macAddress" to MacAddressUtils.getMacAddress(AppContext.getAppContext()),
                        "mobiletype" to DeviceInfo.getMobileType(),
                        "androidVersion" to DeviceInfo.getAndroidVersion().toString()))
                // The gzip stream is closed before reading the buffer because closing writes the
                // gzip trailer, so the bytes taken earlier would be an incomplete stream. A JSON
                // string that is empty is emitted as it is, without compression or Base64.
                if (jsonString.isNotEmpty()) {
                    var rawData = jsonString.toByteArray(Charset.forName("UTF-8"))
                    var byteArrayOutputStream = ByteArrayOutputStream()
                    var gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
                    gzipOutputStream.apply {
                        write(rawData)
                        flush()
                        close()
                    }
                    var bytes = byteArrayOutputStream.toByteArray()
                    // Base64.DEFAULT puts line breaks into the output every 76 characters.
                    jsonString = Base64.encodeToString(bytes, Base64.DEFAULT)
                }
                subscriber.onNext(jsonString)
                subscriber.onCompleted()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun call(t: Subscriber<in String>) {
            emitDeviceInfo(t)
        }
    }

    /////////////百度定位
    private var locationService: LocationService? = null

    //定位监听
    private val mListener = object : b_2 {
        override fun a(location: BDLocation?) {
            // The first fix that is not a server error is saved as strings in AppConfig. After
            // that the listener is removed and the service is stopped, so only one location is
            // stored per start.
            if (null != location && location.locType != BDLocation.TypeServerError) {
                AppConfig.longitude = location.longitude.toString()
                AppConfig.latitude = location.latitude.toString()
                Log.e("AAAAA","Location longitude:"+location.longitude +" latitude: "+location.latitude)
                removeLoacation()
            }
        }
    }

    /**
     * Each call checks for null on its own, so calling this again after the service has stopped
     * does no harm.
     */
    fun removeLoacation() {

        if (locationService != null) {
            locationService?.unregisterListener(mListener)
        }
        if (locationService != null) {
            locationService?.stop();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates if no usable fix came in before the activity was destroyed.
        removeLoacation()
    }

    object PermissionGrantedAction : Action1<Boolean> {
        // The result of the phone state request is not acted upon
        fun permissionGranted(granted: Boolean) {
        }

        override fun call(t: Boolean) {
            permissionGranted(t)
        }
    }

    object ErrorLogger : Action1<Throwable>{
        fun logError(e:Throwable) {e.printStackTrace()
        }
        override fun call(t:Throwable) {logError(t)
        }
    }
}
