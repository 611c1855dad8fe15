/*
 * Holds actions that wait for an event in a process-wide map of integer keys to lists. LoginGate
 * stores login-gated actions under key 1. Whatever completes the login is expected to take the
 * list with takePendingActions.
 */
package com.meldezo.pinjaman.action

import android.os.Bundle
import com.meldezo.pinjaman.lookup.ActivityStack
import com.meldezo.pinjaman.ui.MainActivity

object PendingActions {

    /**
     * The map is not synchronized and is shared by every caller.
     */
    private val pendingActions = mutableMapOf<Int, MutableList<PendingAction>>()

    open class PendingAction(val action: () -> Unit)

    class LoginRequiredAction(action: () -> Unit) : PendingAction(action) {
        var loggedOutAction: (() -> Unit)? = null
        private val loggedInAction: (() -> Unit)? = null
        val extras: Bundle? = null

        fun invokeLoggedIn() = loggedInAction?.invoke()

        fun invokeLoggedOut() = loggedOutAction?.invoke()

        companion object {
            // Every action built here gets a logged-out callback that finishes the activities
            // above MainActivity on the stack.
            fun create(action: () -> Unit): LoginRequiredAction {
                val loginRequiredAction = LoginRequiredAction(action)
                loginRequiredAction.loggedOutAction = {
                    ActivityStack.finishActivitiesAbove(MainActivity::class.java)
                }
                return loginRequiredAction
            }
        }
    }

    /**
     * The call returns the key's list and removes the key. An absent key yields a fresh empty
     * list, and the map never keeps the key afterward.
     */
    fun takePendingActions(key: Int): MutableList<PendingAction> {
        val actions = pendingActions.getOrPut(key) { mutableListOf() }
        pendingActions.remove(key)
        return actions
    }

    /**
     * Actions under one key keep their insertion order, and duplicates are allowed.
     */
    fun addPendingAction(key: Int, actionItem: PendingAction) {
        pendingActions.getOrPut(key) { mutableListOf() }
            .add(actionItem)
    }
}
