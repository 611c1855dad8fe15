// A working replacement of the cz.netlibrary request library, written from its callers:
// the callback that hears when a request starts and ends.
package cz.netlibrary.callback

interface LifeCycleCallback {
    /** Runs on the main thread before the request is sent. */
    fun onStart()

    /** Runs on the main thread after the success or failure handler. */
    fun onFinish()
}
