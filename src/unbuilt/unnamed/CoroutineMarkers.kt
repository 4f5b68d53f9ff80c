/*
 * Single shared marker object, created once from Symbol with the name NO_DECISION.
 */
package unnamed

@JvmField
internal val NO_DECISION: Any = Symbol("NO_DECISION")
