// Stand-in for an unidentified Firebase component built by a factory (library piece no job reaches).
package components

import settings.SettingsValue
import sources.ValueSource

class ComponentGraph(
    firstSource: ValueSource, secondSource: ValueSource, thirdSource: ValueSource, fourthSource: ValueSource,
    firstStore: ComponentStore, secondStore: ComponentStore, settings: SettingsValue
)
