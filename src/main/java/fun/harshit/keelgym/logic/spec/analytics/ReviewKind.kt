/*
 * Lists the four kinds a review outcome can take, NO_CHANGE among them.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

enum class ReviewKind { REDUCE_SETS, ADD_SET, REVIEW_SETUP, NO_CHANGE }
