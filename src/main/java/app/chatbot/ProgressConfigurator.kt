/*
 * Function object that fills a ProgressConfig with the analyzing message resource and white color.
 * DEFAULT and ALTERNATE are shared instances for types 0 and 1.
 */
package app.chatbot

import android.graphics.Color
import app.ui.common.ProgressConfig
import com.ixmerex.anti_phishing.R

/**
 * Progress display configurators
 */
internal class ProgressConfigurator(
    private val configType: Int,
) : (ProgressConfig) -> Unit {
    override fun invoke(config: ProgressConfig) {
        when (configType) {
            // Both branches write the same values, so every configType yields the same
            // configuration.
            0 -> {
                config.message = R.string.progress_analyzing
                config.color = Color.WHITE
            }
            else -> {
                config.message = R.string.progress_analyzing
                config.color = Color.WHITE
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT = ProgressConfigurator(0)
        @JvmField
        val ALTERNATE = ProgressConfigurator(1)
    }
}
