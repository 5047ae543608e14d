package app.core

/**
 * The app's string table. Every hidden string of the code passes through it; each call hands its argument back.
 */
object StringTable {
    @JvmStatic
    fun <T : String?> resolve(value: T): T = value

    @JvmStatic
    fun <T : String?> decode(value: T): T = value

    @JvmStatic
    operator fun <T : String?> get(value: T): T = value

    @JvmStatic
    fun <T : String?> test(value: T): T = value
}
