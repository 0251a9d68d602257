// Stand-in for Compose runtime's Updater.set; a library piece no job reaches.
package runtime

object NodeUpdater {
    @JvmStatic
    fun set(composer: UiComposer, value: Any?, setter: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }
}
