/*
 * Counts the users holding an event loop and keeps a lazily created queue of tasks that run one at
 * a time, oldest first. Confined and unconfined users share one Long in separate bit ranges, and
 * dropping the count to zero can trigger shutdown.
 */
package app.tasks

import app.tasks.internal.ArrayQueue

internal abstract class EventLoopImpl : EventLoopBase() {

    var useCount = 0L

    var isShutdown = false

    var taskQueue : ArrayQueue<RunnableTask>? = null

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0) return
        if (ASSERTIONS_ENABLED && useCount != 0L) throw AssertionError()
        if (isShutdown){
            (this as EventLoopImplBase).shutdown()
        }
    }

    /**
     * An unconfined user adds 2^32 and a confined one adds 1, so one unconfined user plus two
     * confined users gives 4294967298.
     */
    fun useCountDelta(unconfined: Boolean) =
        if (unconfined) (1L shl 32) else 1L

    fun enqueueTask(task: RunnableTask) {
        var queue = taskQueue ?: ArrayQueue<RunnableTask>().also { taskQueue = it }
        queue.addLast(task)
    }

    fun incrementUseCount(unconfined: Boolean){
        useCount += useCountDelta(unconfined)
        if (!unconfined) isShutdown = true
    }

    fun isUnconfinedLoopActive():Boolean{
        // True only while the upper bits record at least one unconfined user.
        return useCount >= useCountDelta(true)
    }

    inline fun processNextTask() : Boolean{
        // Returns false both when no queue was ever created and when it is empty.
        val task = (taskQueue ?: return false).removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}
