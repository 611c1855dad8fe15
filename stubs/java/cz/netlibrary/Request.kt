// A working replacement of the cz.netlibrary request library, written from its callers:
// request<T>(owner, key) { ... } sends the registered request with OkHttp and hands the parsed
// answer to the caller's handlers on the main thread.
package cz.netlibrary

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.google.gson.Gson
import com.meldezo.pinjaman.net.exception.NetException
import cz.netlibrary.callback.LifeCycleCallback
import cz.netlibrary.model.RequestEntry
import cz.netlibrary.model.RequestMethod
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder

private val client = OkHttpClient()
private val mainHandler = Handler(Looper.getMainLooper())
private val JSON = MediaType.parse("application/json; charset=utf-8")

/**
 * Sends the request registered under [key]. [owner] is the Activity or support Fragment that
 * asks; once it has gone, only the cancel handler runs.
 */
fun <T> request(owner: Any, key: String, block: RequestBuilder<T>.() -> Unit) {
    RequestBuilder<T>().apply(block).start(owner, key)
}

class RequestBuilder<T> {
    private var values: Array<out String?> = emptyArray()
    private var parser: ((String) -> T?)? = null
    private var onSuccess: ((T) -> Unit)? = null
    private var onFailed: ((Throwable) -> Unit)? = null
    private var onNoNetwork: (() -> Unit)? = null
    private val callbacks = mutableListOf<LifeCycleCallback>()
    private var dialogFactory: (() -> Dialog?)? = null
    private var onCancel: (() -> Unit)? = null

    /** Values paired by position with the entry's parameter names; one value and no names: a JSON body. */
    fun params(vararg values: String?) {
        this.values = values
    }

    fun map(parser: (String) -> T?) {
        this.parser = parser
    }

    fun success(block: (T) -> Unit) {
        onSuccess = block
    }

    fun failed(block: (Throwable) -> Unit) {
        onFailed = block
    }

    fun noNetwork(block: () -> Unit) {
        onNoNetwork = block
    }

    fun lifeCycle(callback: LifeCycleCallback?) {
        if (callback != null) callbacks.add(callback)
    }

    fun dialog(block: () -> Dialog?) {
        dialogFactory = block
    }

    fun cancel(block: () -> Unit) {
        onCancel = block
    }

    internal fun start(owner: Any, key: String) = onMain {
        if (isGone(owner)) {
            onCancel?.invoke()
            return@onMain
        }
        if (!isConnected(contextOf(owner))) {
            onNoNetwork?.invoke()
            return@onMain
        }
        callbacks.forEach { it.onStart() }
        val dialog = dialogFactory?.invoke()
        if (dialog != null && !dialog.isShowing) dialog.show()

        val httpRequest = try {
            buildRequest(NetConfig.entries[key] ?: throw netException("Unknown request key: $key"))
        } catch (e: Exception) {
            finish(owner, dialog) { fail(e) }
            return@onMain
        }
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finish(owner, dialog) { fail(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.body()?.string() ?: ""
                } catch (e: IOException) {
                    finish(owner, dialog) { fail(e) }
                    return
                }
                finish(owner, dialog) {
                    if (response.isSuccessful) deliver(body) else onFailed?.invoke(httpError(response, body))
                }
            }
        })
    }

    private fun buildRequest(entry: RequestEntry): Request {
        val url = if (entry.path.startsWith("http")) entry.path else NetConfig.baseUrl() + entry.path
        val builder = Request.Builder()
        NetConfig.headers().forEach { (name, value) -> builder.header(name, value) }
        val pairs = entry.paramNames.zip(values)
            .mapNotNull { (name, value) -> if (value == null) null else name to value }
        when {
            entry.paramNames.isEmpty() && values.size == 1 && values[0] != null ->
                builder.url(url).post(RequestBody.create(JSON, values[0]!!))
            entry.requestMethod == RequestMethod.post ->
                builder.url(url).post(FormBody.Builder().apply { pairs.forEach { add(it.first, it.second) } }.build())
            else -> builder.url(withQuery(url, pairs)).get()
        }
        return builder.build()
    }

    /** Appends the pairs to the URL's query; the path may already end in "?" or "&" or hold a query. */
    private fun withQuery(url: String, pairs: List<Pair<String, String>>): String {
        val base = url.trimEnd('?', '&')
        if (pairs.isEmpty()) return base
        val query = pairs.joinToString("&") { URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8") }
        return base + (if ('?' in base) "&" else "?") + query
    }

    private fun deliver(body: String) {
        val result = try {
            parser?.invoke(body)
        } catch (e: Exception) {
            fail(e)
            return
        }
        if (result == null) {
            onFailed?.invoke(netException("Cannot parse the response"))
        } else {
            onSuccess?.invoke(result)
        }
    }

    /** An HTTP error: the fields of a JSON body become the params, "msg" defaults to the status text. */
    private fun httpError(response: Response, body: String): NetException {
        @Suppress("UNCHECKED_CAST")
        val fields = try {
            Gson().fromJson(body, Map::class.java) as Map<String, Any?>?
        } catch (e: Exception) {
            null
        } ?: emptyMap()
        val msg = fields["msg"] as? String ?: response.message().ifEmpty { "HTTP ${response.code()}" }
        return NetException(msg, fields + ("msg" to msg))
    }

    private fun fail(e: Throwable) {
        onFailed?.invoke(e as? NetException ?: netException(e.message ?: e.toString()))
    }

    /** Runs [handler], then the lifecycle callbacks and the dialog's dismissal, on the main thread. */
    private fun finish(owner: Any, dialog: Dialog?, handler: () -> Unit) = onMain {
        if (isGone(owner)) {
            onCancel?.invoke()
            return@onMain
        }
        handler()
        callbacks.forEach { it.onFinish() }
        dialog?.dismiss()
    }
}

/** A NetException whose params hold only "msg". */
private fun netException(msg: String) = NetException(msg, mapOf("msg" to msg))

private fun onMain(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
}

private fun contextOf(owner: Any): Context? = when (owner) {
    is Fragment -> owner.activity
    is Context -> owner
    else -> throw IllegalArgumentException("A request's owner must be an Activity or a Fragment: $owner")
}

private fun isGone(owner: Any): Boolean = when (owner) {
    is Fragment -> !owner.isAdded || owner.activity.let { it == null || it.isFinishing || it.isDestroyed }
    is Activity -> owner.isFinishing || owner.isDestroyed
    else -> false
}

private fun isConnected(context: Context?): Boolean {
    val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val info = manager?.activeNetworkInfo
    return info != null && info.isConnected
}
