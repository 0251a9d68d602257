// Stand-in for a Compose runtime internal value observer (library piece no job reaches).
package runtime

interface ValueObserver
