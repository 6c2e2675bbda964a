/*
 * Lists the progression schemes that ProgressionAdvice.scheme can hold; that field may also be
 * null.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

enum class ProgressionScheme { UNIFORM, PER_POSITION, TOP_BACKOFF }
