/*
 * Shows the app name, channel and version, and lets the user check for an update. Tapping
 * textAboutUs logs a click_update analytics event and then calls checkUpdate. checkUpdate requests
 * ApiEndpoints.appVersion, parses the reply into UpdateEntity, and then shows a toast, opens the
 * update dialog, or shows the server or network error.
 */
package com.meldezo.pinjaman.ui

import android.os.Bundle
import android.widget.TextView
import com.cz.library.widget.BothTextView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.entitys.UpdateEntity
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.MarketUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.net.callback.TitleBarCallback
import com.meldezo.pinjaman.widgets.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.quant.titlebar.TitleBarActivity
import com.quant.titlebar.annotation.Title
import cz.netlibrary.request
import org.jetbrains.anko.sdk25.coroutines.onClick

@Title(R.string.about_us)
class AboutUsActivity : TitleBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aboutactivity)
        setOnBackClickListener {
            finish()
        }

        // version_string is filled with the channel name first and the version name second.
        findViewById<TextView>(R.id.appNameVersion).text =
            AppContext.getString2(R.string.version_string, ChannelInfo.channelName, MarketUtils.getVersionName())

        findViewById<BothTextView>(R.id.textAboutUs).onClick {
            val bundle = Bundle()
            bundle.putString("userId", com.meldezo.pinjaman.preference.AppConfig.userId)
            bundle.putString("channelId", "12")
            FirebaseAnalytics.getInstance(this@AboutUsActivity).logEvent("click_update", bundle)
            // The event is logged before the request starts, so it is recorded even when the check
            // fails.
            checkUpdate()
        }
    }

    private fun checkUpdate() {
        request<UpdateEntity>(this, ApiEndpoints.appVersion) {
            lifeCycle(TitleBarCallback(titleBar))
            map { JsonUtils.fromJson(it, UpdateEntity::class.java) }
            success {
                // Only a code of exactly "0" reaches the data branch; any other code, such as "1",
                // shows msg instead.
                if (it.code == "0") {
                    // A needUpdate of "0" only shows a toast. Any other value, including an empty
                    // string, opens the update dialog with the whole data object.
                    if (it.data.needUpdate == "0") {
                        ToastUtils.show(AppContext.getString2(R.string.new_version))
                    } else {
                        DialogUtils.showUpdateDialog(this@AboutUsActivity, it.data)
                    }
                } else {
                    ToastUtils.show(it.msg)
                }
            }
            failed {
                ToastUtils.showError(it.message)
            }
        }
    }

}
