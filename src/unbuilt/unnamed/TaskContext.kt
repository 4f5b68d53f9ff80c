/*
 * Extension helpers that complete a Task and read a TaskScope's task.
 */
package unnamed

public fun Task.completeTask() {
  complete()
}

@InternalCoroutinesApi
public val TaskScope.taskContext: Task
  get() = task
