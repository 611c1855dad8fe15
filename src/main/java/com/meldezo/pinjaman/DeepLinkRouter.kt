/*
 * Resolves a link URL through SchemaRegistry and sends the resulting item to a handler. Items
 * whose host starts with the http scheme open in a WebView. Items whose host starts with the app
 * scheme either wait for login or go to the tab or default handler. A null resolution, or an
 * exception from any handler, opens SchemaErrorActivity instead.
 */
package com.meldezo.pinjaman

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.meldezo.pinjaman.action.UnsupportedActionHandler
import com.meldezo.pinjaman.action.requireLogin
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.schema.ActionType
import com.meldezo.pinjaman.schema.SchemaRegistry
import com.meldezo.pinjaman.schema.handler.WebViewActionHandler
import com.meldezo.pinjaman.ui.SchemaErrorActivity
import kotlin.jvm.JvmOverloads

object DeepLinkRouter {

    val loanUrl = "xyqb://loan"

    val myUrl = "xyqb://my"

    private val creditUrl = "xyqb://credit"

    private val blankNoteUrl = "xyqb://blanknote"

    /**
     * JvmOverloads gives Java callers a two-argument form with newTask false. The retry after
     * login passes newTask on.
     */
    @JvmOverloads
    fun openSchema(context: Context, url: String?, newTask: Boolean = false) {
        // The item is resolved on every call, so a retry after login resolves the URL again.
        val schema = SchemaRegistry.resolve(url)
        val handled = if (null == schema) {
            false
        } else {
            try {
                // The http prefix is tested first. A host that starts with neither prefix still
                // counts as handled and opens nothing.
                if (schema.host.startsWith(SchemaRegistry.httpScheme)) {
                    // 通过 WebView 访问
                    WebViewActionHandler().run(context, schema)
                } else if (schema.host.startsWith(SchemaRegistry.appScheme)) {
                    // 打开 UI
                    if (schema.login && TextUtils.isEmpty(AppConfig.userId)) {
                        // 需要登录的操作
                        context.requireLogin { openSchema(context, url, newTask) }
                    } else {
                        when (schema.type) {
                            ActionType.SELECT_TAB -> UnsupportedActionHandler().run(context, schema, newTask)
                            else -> DefaultActionHandler().run(context, schema, newTask)
                        }
                    }
                }
                // Only a normal return reaches here. A thrown handler falls to the catch block and
                // yields false.
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        // Both a null schema and a caught exception land here. The error screen starts without
        // extras or flags.
        if (!handled) {
            val intent = Intent(context, SchemaErrorActivity::class.java)
            context.startActivity(intent)
        }
    }
}
