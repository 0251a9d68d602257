// Stand-in for an unidentified library default-options helper built with BridgeHolder's Options (library piece no job reaches).
package app.bridge

class BridgeDefaults
