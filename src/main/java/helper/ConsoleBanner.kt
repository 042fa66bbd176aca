/*
 * A fixed banner, with the margins stripped once when the object is first used.
 */
package helper

/**
 * The lines the console shows first when the home screen starts.
 */
object ConsoleBanner {
    /**
     * trimMargin removes everything up to and including each leading bar, which keeps the art's
     * columns aligned.
     */
    val text: CharSequence = """
        |    _   ___ ___ ___
        |   /_\ | _ \_ _/ __|
        |  / _ \|   /| |\__ \
        | /_/ \_\_|_\___|___/  console
        |Type to search apps and the web.
        """.trimMargin()
}
