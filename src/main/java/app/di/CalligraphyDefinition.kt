package app.di

import kotlin.jvm.internal.Lambda
import uk.co.chrisjenx.calligraphy.CalligraphyConfig
import uk.co.chrisjenx.calligraphy.R

object CalligraphyDefinition : Lambda<Any?>(2), Function2<S9.a_2, P9.a_2, Any?> {
    override fun invoke(scope: S9.a_2, parameters: P9.a_2) : Any{

        // Shared font setup; a view that sets the fontPath attribute overrides this default font.
        return CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/GoogleSans-Regular.ttf")
            .setFontAttrId(R.attr.fontPath)
            .build()
    }
}
