/*
 * Layer input for PsdWriter, which calls pixels twice per layer and needs identical ARGB arrays.
 */
package `fun`.harshit.keelgym.capture

class PsdLayer(val name: String, val visible: Boolean, val opacity: Int /*0..255*/, val pixels: () -> IntArray /*ARGB*/)
