// Stand-in for Compose runtime's movable-content key (library piece no job reaches).
package composition

class ContentKey
