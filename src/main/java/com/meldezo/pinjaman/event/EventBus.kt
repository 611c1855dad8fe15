/*
 * Carries events from post to subscribers through one Rx subject. Each subscription filters by
 * class and delivers on the Android main thread. Subscriptions are grouped under the subscriber's
 * identity hash, so unregister cancels every subscription that one object made.
 */
package com.meldezo.pinjaman.event

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

object EventBus {
    /**
     * The serialized wrapper lets post run from any thread without breaking Rx ordering.
     */
    private val bus = SerializedSubject<Any, Any>(PublishSubject.create())

    // 监听列表
    private val subscriptions = hashMapOf<String, MutableList<Subscription>>()

    /**
     * 提交事件
     */
    fun post(o: Any) {
        bus.onNext(o)
    }

    fun <T> subscribe(subscriber: Any, eventType: Class<T>, action1: ((T) -> Unit)) {
        // The key is the identity hash as a string, so distinct objects whose hashes collide share
        // one list.
        subscribeKey(System.identityHashCode(subscriber).toString(), eventType, action1, null)
    }

    fun <T> subscribe(
        subscriber: Any,
        eventType: Class<T>,
        action1: ((T) -> Unit),
        action2: ((Throwable) -> Unit)?
    ) {
        subscribeKey(System.identityHashCode(subscriber).toString(), eventType, action1, action2)
    }

    private fun <T> subscribeKey(
        key: String,
        eventType: Class<T>,
        action1: ((T) -> Unit)?,
        action2: ((Throwable) -> Unit)?
    ) {
        // isInstance lets a subscriber to a supertype receive events of its subclasses, for
        // example Any receives everything.
        val subscription = bus.filter(Func1<Any, Boolean> { eventType.isInstance(it) })
            .cast(eventType)
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                if (null != action1)
                    // With no error action, an error is dropped silently, and the subscription
                    // still ends under Rx rules.
                    it.subscribe(Action1<T> { action1(it) }, Action1<Throwable> { action2?.invoke(it) })
                else null
            }
        // The list is created even when no subscription was made.
        val subscriptionList = subscriptions.getOrPut(key) { mutableListOf() }
        subscription?.let { subscriptionList.add(it) }
    }

    /**
     * 注销由 subscribe() 方法注册在该对象的事件监听
     */
    fun unregister(subscriber: Any) {
        unsubscribeKey(System.identityHashCode(subscriber).toString())
    }

    private fun unsubscribeKey(key: String) {
        subscriptions[key]?.let {
            // Only live subscriptions are cancelled. Clearing the list leaves an empty entry under
            // the key in the map.
            it.filter { !it.isUnsubscribed }.forEach { subscription -> subscription.unsubscribe() }
            it.removeAll { true }
        }
    }
}
