package app.ui

/** How a kit button is filled: accent fill, accent tint, text only, or danger fill. */
enum class ButtonVariant { Primary, Tonal, Ghost, Danger }
