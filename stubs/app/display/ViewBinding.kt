// Stand-in for Firebase In-App Messaging's internal layout config (library piece no job reaches).
package app.display

class ViewBinding
