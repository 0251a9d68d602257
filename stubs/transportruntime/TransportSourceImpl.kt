// Stand-in for Google DataTransport's TransportFactoryImpl (library piece no job reaches).
package transportruntime

import callbacks.ScheduleCallback
import transforms.PayloadTransformer
import transport.PayloadEncoding
import transport.TransportEvent
import transport.TransportSource

open class TransportSourceImpl : TransportSource {
    open fun getTransport(name: String, encoding: PayloadEncoding, transformer: PayloadTransformer): Transport = Transport()

    class Transport {
        // Sends nothing; DataTransport's schedules the event for upload.
        fun schedule(event: TransportEvent, callback: ScheduleCallback) {}
    }
}
