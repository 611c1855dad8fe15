/*
 * Shows the account screen: a masked user id, rows that open the rules page, messages, about and
 * feedback screens or log out, and a button that offers the service number in a dial dialog. The
 * number starts as the channel default and is replaced once the feedback-phone request returns
 * code "0", so the dialog shows whatever phone holds at tap time. onViewCreated wires the rows,
 * then calls initDeveloper, which needs the view to exist, and then starts the phone request.
 * onResume refreshes the masked id. Taps on the root layout are submitted to a rate limiter that
 * opens developer tools or a privacy lock screen.
 */
package com.meldezo.pinjaman.ui

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cz.library.widget.BothTextView
import com.cz.loglibrary.JLog
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.debug.PrivacyLockActivity
import com.meldezo.pinjaman.entitys.BaseEntity
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.ChannelInfo
import com.meldezo.pinjaman.lookup.DeviceInfo
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.RateLimiter
import com.meldezo.pinjaman.lookup.SessionManager
import com.meldezo.pinjaman.lookup.StringUtils
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.preference.AppConfig

import cz.developer.library.DeveloperTools
import cz.netlibrary.request

import org.jetbrains.anko.sdk25.coroutines.onClick

import xyqb.net.HttpRequest

class MineFragment : Fragment() {
    /**
     * Built in initDeveloper and sent one submit per tap on mineLayout; it stays null until
     * onViewCreated has run.
     */
    var developerClick: RateLimiter<Void>?=null
    /**
     * The default shown by the call dialog; requestCallPhone overwrites it with the server value
     * on success, so a tap before the response arrives shows the default.
     */
    var phone: String = ChannelInfo.servicePhone
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textName).text = StringUtils.maskMiddle(AppConfig.userId, 3, 4)

        view.findViewById<BothTextView>(R.id.textRule).onClick {
            context?.let {
                WebViewActivity.start(it, ChannelInfo.ruleUrl)
            }
        }
        view.findViewById<BothTextView>(R.id.textOut).onClick {
            SessionManager.logout()
        }
        view.findViewById<BothTextView>(R.id.textMessage).onClick {
            startActivity(Intent(context, MessageActivity::class.java))
        }
        view.findViewById<BothTextView>(R.id.textPhone).onClick {
        }
        view.findViewById<BothTextView>(R.id.textAboutUs).onClick {
            startActivity(Intent(context, AboutUsActivity::class.java))
        }
        view.findViewById<BothTextView>(R.id.textFeedBack).onClick {
            startActivity(Intent(context, FeedBackActivity::class.java))
        }
        view.findViewById<BothTextView>(R.id.textBtCall).onClick {
            showDialog(phone)
        }

        // This must run inside onViewCreated or later, because initDeveloper looks up mineLayout
        // through view!!.
        initDeveloper()


        // This runs on every view creation, so coming back to this fragment fetches the number
        // again.
        requestCallPhone()

    }

    /**
     * 弹出框
     */
    private fun showDialog(number: String) {

        val dialog = AlertDialog.Builder(context)
                .setTitle(AppContext.getString2(R.string.textcall))
                .setMessage(number).setCancelable(true)
                .setPositiveButton(AppContext.getString2(R.string.ok), object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        JLog.d("21324")
                        dialogInterface.dismiss()
                        val intent = Intent(Intent.ACTION_DIAL)
                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // user still places the call, so no call permission is needed.
                        intent.data = Uri.parse("tel:$number")
                        startActivity(intent)
                    }
                })
                .setNegativeButton(AppContext.getString2(R.string.cancel), CancelClickListener).create()
        // The dialog's buttons exist only after show(), which is why the colours are set after it;
        // getButton would return null before.
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppContext.getColor2(R.color.colorPrimary))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(AppContext.getColor2(R.color.colorPrimary))


    }

    /**
     * A stateless singleton shared by every dialog; all it does is dismiss.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            run {
                dialogInterface.dismiss()

            }
        }
    }

    /**
     * 获取用户信息
     */
    override fun onResume() {
        super.onResume()
        // Reads userId again on every resume so that a value set while away is shown; an empty id
        // leaves the text set in onViewCreated in place.
        if (!TextUtils.isEmpty(AppConfig.userId)) {
            view!!.findViewById<TextView>(R.id.textName).text = StringUtils.maskMiddle(AppConfig.userId, 3, 4)
        }


    }

    private fun requestCallPhone() {
        request<BaseEntity>(this@MineFragment, ApiEndpoints.appFeedbackPhone) {
                    // The raw response is parsed into BaseEntity before the success block sees it.
                    map { JsonUtils.fromJson(it, BaseEntity::class.java) }
                    success {
                        // Any code other than "0" keeps the current number.
                        if (it.code == "0") {
                            phone = it.data
                        }
                    }
                    noNetwork {
                        // With no network, the shared error dialog is shown and phone is left
                        // unchanged.
                        DialogUtils.showNetworkErrorDialog(context)
                    }
                    cancel {

                    }
                }

    }






    private fun insertDataToSDCard() {
        val context = context
        //检查是否有权限，结果返回 0 为有
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            JLog.d("1111111111")
            //弹窗false,未拒绝过，true，拒绝过
        } else if (activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.READ_CONTACTS) }!!) {
            JLog.d("2222222222")
            //进行权限请求
            activity?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.READ_CONTACTS), 1) }
        } else {
            JLog.d("3333333333")
        }




    }

    private fun initDeveloper() {
        // execute runs whenever the limiter, built with the settings 6 and 1000, lets a submit
        // through; each tap on mineLayout counts as one submit.
        developerClick=object : RateLimiter<Void>(6, 1000) {
            override fun execute(vararg ts: Void?) {
                // Only debug HTTP builds can reach developer tools, and only when the network name
                // contains one of the two office names; every other case opens
                // PrivacyLockActivity.
                if (HttpRequest.isDebug()) {
                    var networkName = DeviceInfo.networkName()

                    if (!TextUtils.isEmpty(networkName) && networkName.toLowerCase().contains("corp-office")
                            || networkName.toLowerCase().contains("corp-guest")) {

                        activity?.let { DeveloperTools.Launcher.open(it) }

                    } else {
                        startActivity(Intent(activity, PrivacyLockActivity::class.java))
                    }

                } else {
                    startActivity(Intent(activity, PrivacyLockActivity::class.java))
                }

            }

        }
        // The whole layout is the tap target, so taps anywhere on it that no row consumes are
        // counted.
        view!!.findViewById<ConstraintLayout>(R.id.mineLayout).onClick {
            developerClick!!.submit()
        }
    }

}
