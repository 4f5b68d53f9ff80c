/*
 * An lv0 whose e is always null, printed as Empty{Active} or Empty{New}.
 */
package unnamed

/**
 * [isActive] = true则是active，否则是New状态
 */
internal class EmptyState(override val isActive: Boolean) : lv0 {

    override val e: sr1? get() = null
    override fun toString() = "Empty{${if (isActive) "Active" else "New"}}"
}
