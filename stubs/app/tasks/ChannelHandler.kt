// Stand-in for the message channel that sends built protobuf messages (library piece no job reaches).
package app.tasks

import messages.Message
import messages.MessageCallback

open class ChannelHandler {
    open fun dispatch(builder: Message.Builder, callback: MessageCallback) {
    }
}
