/*
 * Keeps one process-wide list of activities in the order they registered. Callers can test whether
 * a screen class is open and finish runs of screens below or above it. Activities appear here only
 * after addActivity and leave only through removeActivity or the finish methods.
 */
package com.meldezo.pinjaman.lookup

import android.app.Activity

object ActivityStack {

    private val activities: MutableList<Activity> = mutableListOf()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun isActivityOpen(clazz: Class<out Activity>): Boolean {
        return activities.any { it.javaClass == clazz }
    }

    /**
     * Finishes every activity added before the first instance of clazz, or all of them if none
     * matches. For example, [A, B, C, B] with B finishes only A.
     */
    fun finishActivitiesBefore(clazz: Class<out Activity>) {
        // Activities are gathered first because removing from the list while iterating it would
        // throw ConcurrentModificationException.
        val activitiesToFinish = mutableListOf<Activity>()

        for (activity in activities) {
            if (activity.javaClass == clazz) {
                break
            }
            activitiesToFinish.add(activity)
        }

        for (activity in activitiesToFinish) {
            activities.remove(activity)
            activity.finish()
        }
    }

    fun finishActivitiesAbove(clazz: Class<out Activity>) {
        // Uses the last match, so [A, B, C, B, D] with B finishes only D. With no match, index -1
        // finishes every tracked activity.
        val index = activities.indexOfLast { it.javaClass == clazz }
        val activitiesToFinish = if (index == -1) {
            activities.toList()
        } else {
            activities.subList(index + 1, activities.size).toList()
        }

        // Finish from the top of the stack downwards
        for (activity in activitiesToFinish.reversed()) {
            activities.remove(activity)
            activity.finish()
        }
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }
}
