// Stand-in for Firebase In-App Messaging's InAppMessage model (library piece no job reaches).
package app.message

class RowStyle
