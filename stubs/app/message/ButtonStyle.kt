// Stand-in for Firebase In-App Messaging's Button model (library piece no job reaches).
package app.message

class ButtonStyle {
    @JvmField
    var label: Label = Label()

    @JvmField
    var backgroundColor: String? = null

    class Label {
        @JvmField
        var color: String? = null

        @JvmField
        var text: String? = null
    }
}
