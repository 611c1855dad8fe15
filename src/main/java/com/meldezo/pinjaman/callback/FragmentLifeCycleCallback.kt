/*
 * Observes fragment lifecycle events once registered with a FragmentManager. Most hooks only
 * forward to the base class, and some log the fragment's simple class name through JLog. When a
 * view is created, fragments flagged as home tabs get a title bar strategy. On detach, the
 * fragment is unregistered from EventBus and its child fragment manager is cleared.
 */
package com.meldezo.pinjaman.callback

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.RelativeLayout
import com.cz.loglibrary.JLog
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.event.EventBus
import com.quant.titlebar.TitleBar
import com.meldezo.pinjaman.ui.TitleBarFragment
import com.quant.titlebar.b.c

class FragmentLifeCycleCallback : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Both pre-attach and attach log, so one attach gives two log lines, with pre-attach first.
     */
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentPreAttached(fm, f, context)
        JLog.a("onFragmentPreAttached:" + f.javaClass.simpleName)
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        JLog.a("onFragmentAttached:" + f.javaClass.simpleName)
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
    }

    override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState)
    }

    /**
     * This runs after the fragment's view has been created, so f.view is already set when
     * setFragmentHomeTab reads it.
     */
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        setFragmentHomeTab(f)
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        JLog.a("onFragmentPaused:" + f.javaClass.simpleName)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        super.onFragmentStopped(fm, f)
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        super.onFragmentSaveInstanceState(fm, f, outState)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        JLog.a("onFragmentDestroyed:" + f.javaClass.simpleName)
    }

    /**
     * After the base call and the log line, the fragment is removed from EventBus and then its
     * child manager is cleared.
     */
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        JLog.a("onFragmentDetached:" + f.javaClass.simpleName)
        EventBus.unregister(f)
        detachChildFragmentManager(f)
    }

    /**
     * Clears the fragment's [Fragment.mChildFragmentManager] through reflection.
     */
    private fun detachChildFragmentManager(f: Fragment) {
        // A missing field or denied access is caught and only printed, so the detach callback
        // still returns normally.
        try {
            val field = Fragment::class.java.getDeclaredField("mChildFragmentManager")
            field.isAccessible = true
            field.set(f, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only a TitleBarFragment whose arguments hold "homeTab" as true is changed, and missing
     * arguments or a missing key leave it alone. The casts need the root view to be a
     * RelativeLayout holding a TitleBar with id titleBar, or they throw.
     */
    private fun setFragmentHomeTab(f: Fragment) {
        if (f is TitleBarFragment) {
            val arguments = f.arguments
            if (arguments != null) {
                val homeTab = arguments.getBoolean("homeTab")
                if (homeTab) {
                    val titleBar = (f.view as RelativeLayout).findViewById<View>(R.id.titleBar) as TitleBar
                    titleBar.setStrategy(c(titleBar))
                }
            }
        }
    }
}
