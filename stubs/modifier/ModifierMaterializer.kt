// Stand-in for Compose UI's materialize fold step; a library piece no job reaches.
package modifier

import runtime.UiComposer

class ModifierMaterializer(val composer: UiComposer)
