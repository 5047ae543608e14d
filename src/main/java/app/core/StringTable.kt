package app.core

import app.crash.support.StringResources

/**
 * The app's string table. Every hidden string of the code passes through it; each call hands its argument back.
 */
object StringTable {
    /** Consent dialog texts: the agreement, and the titles of its two links. */
    @JvmField
    val agreementText = StringResources.STRING_7F110187

    @JvmField
    val resolver = StringResources.STRING_7F110188

    @JvmField
    val userAgreement = StringResources.STRING_7F11018A

    @JvmStatic
    fun <T : String?> resolve(value: T): T = value

    @JvmStatic
    fun <T : String?> decode(value: T): T = value

    @JvmStatic
    operator fun <T : String?> get(value: T): T = value

    @JvmStatic
    fun <T : String?> test(value: T): T = value
}
