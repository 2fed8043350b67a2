package app.tasks

import app.tasks.internal.LockFreeLinkedListNode

/**
 * 条件添加节点的操作，保存所属任务和预期状态
 */
class LinkedNodeHandle(
    node: LockFreeLinkedListNode,
    listHead: LockFreeLinkedListNode,
    val job: JobSupport,
    val expectedState: Any?
    ) : LockFreeLinkedListNode.CondAddOp(node)
