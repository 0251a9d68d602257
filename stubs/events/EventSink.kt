// Stand-in for an unidentified library marker interface the mixed BridgeHolder implements (library piece no job reaches).
package events

interface EventSink
