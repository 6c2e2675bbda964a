/*
 * A single-method callback that receives a list of Doc values and can be written as a lambda.
 */
package `fun`.harshit.keelgym.model

fun interface ChangeListener {
    fun onChanged(docs: List<Doc>)
}
