// Stand-in for a protobuf-lite generated message and its builder (library piece no job reaches).
package messages

open class Message {
    open class Builder {
        @JvmField
        var instance: Any? = null

        /**
         * Empty here; protobuf-lite copies the message before its first change.
         */
        open fun copyOnWrite() {
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        @JvmStatic
        fun setMetadata(message: Message, value: MessageMetadata) {
        }

        @JvmStatic
        fun setEvent(message: Message, value: MessageEvent) {
        }

        @JvmStatic
        fun setAttachment(message: Message, value: MessageAttachment) {
        }
    }
}
