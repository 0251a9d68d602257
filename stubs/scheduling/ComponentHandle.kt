// Stand-in for a GMS internal component handle of DispatchWrapper kind 12 (library piece no job reaches).
package scheduling

class ComponentHandle
