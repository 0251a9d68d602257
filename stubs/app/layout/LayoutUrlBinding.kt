// Stand-in for Firebase In-App Messaging's internal binding argument (library piece no job reaches).
package app.layout

class LayoutUrlBinding
