// Stand-in for the Measurement SDK's internal event hook interface (library piece no job reaches).
package common

interface EventHook
