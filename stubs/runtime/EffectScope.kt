// Stand-in for Compose runtime's DisposableEffectScope (library piece no job reaches).
package runtime

abstract class EffectScope
