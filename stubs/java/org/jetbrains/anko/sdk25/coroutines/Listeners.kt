// A working replacement of Anko's onClick (sdk25.coroutines), written from the app's calls: the
// handler runs on the main thread for each click.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/**
 * Runs the handler directly, unlike Anko's coroutines version, which launches it as a coroutine.
 */
fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener { handler(it) }
