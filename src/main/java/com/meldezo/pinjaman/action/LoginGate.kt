/*
 * Gates an action behind login. It keeps at most one waiting action under key 1, opens
 * LoginActivity when no user id is stored, and otherwise runs the action at once.
 */
@file:JvmName("LoginGate")

package com.meldezo.pinjaman.action

import android.content.Context
import android.content.Intent
import com.meldezo.pinjaman.preference.AppConfig
import com.meldezo.pinjaman.ui.LoginActivity

fun Context.requireLogin(action: () -> Unit) =
    launchLoginOrRun(this, PendingActions.LoginRequiredAction.create(action))

/**
 * Taking key 1 first drops any older waiting action, so only the newest request survives a login.
 */
private fun launchLoginOrRun(context: Context, loginAction: PendingActions.LoginRequiredAction) {
    // 等待登录的操作保存在键 1 下
    PendingActions.takePendingActions(1)
    // If the user is already logged in, the action runs now and nothing is queued.
    if (!AppConfig.hasUserId()) {
        val intent = Intent(context, LoginActivity::class.java)
        loginAction.extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
        PendingActions.addPendingAction(1, loginAction)
    } else {
        loginAction.action.invoke()
    }
}
