/*
 * Head of a circular node list that always reports itself as active and as its own list. In debug
 * builds, toString walks the ring and prints only the ListEntry nodes.
 */
package app.tasks

import app.tasks.internal.LockFreeLinkedListHead
import app.tasks.internal.LockFreeLinkedListNode

/**
 * 始终处于活动状态的节点列表
 */
class ListHead : LockFreeLinkedListHead(), TaskListNode {
    override fun isActive(): Boolean = true
    override fun list(): ListHead? = this

    override fun toString(): String  {
        return if (DEBUG) describeList("Active") else super.toString()
    }

    fun describeList(state:String):String{
        val modeName = "List"
        val sb = java.lang.StringBuilder()
        sb.append("$modeName{$state}[")
        var first = true
        var node = next as LockFreeLinkedListNode
        // The walk stops on returning to the head. For example, two entries a and b print as
        // List{Active}[a, b].
        while (node != this){
            if (node is ListEntry){
                if (first){
                    first = false
                }else{
                    sb.append(", ")
                }
                sb.append(node)
            }
            node = node.nextNode
        }
        sb.append("]")
        return sb.toString()
    }
}
