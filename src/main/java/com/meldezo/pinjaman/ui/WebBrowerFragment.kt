/*
 * A title-bar fragment whose content is a WebView built in code, loading the URL from its
 * arguments; Back finishes the host activity.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the page given as the "turl" argument, with JavaScript on. Links open inside the page.
 */
class WebBrowerFragment : TitleBarFragment() {

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        // With no client set, the WebView would hand link clicks to an external browser.
        webView.webViewClient = WebViewClient()
        // A missing "turl" argument leaves the WebView blank.
        arguments?.getString("turl")?.let { webView.loadUrl(it) }
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBackClickListener(View.OnClickListener { activity?.finish() })
    }
}
