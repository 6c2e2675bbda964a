package app.ui

/** The variants each Phosphor icon is built in; the order matches VectorIcon's four lazies. */
enum class IconWeight { Regular, Fill, Mirrored, Rotated180 }
