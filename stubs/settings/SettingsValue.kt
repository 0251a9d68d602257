// Stand-in for an unidentified Firebase settings component (library piece no job reaches).
package settings

interface SettingsValue
