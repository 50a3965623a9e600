/*
 * Judges a network by opening one socket from its factory to the backend host and closing it at
 * once. Any IOException means the network is rejected.
 */
package app.qrscanner.utils

import java.io.IOException
import java.net.InetSocketAddress
import java.net.URI
import javax.net.SocketFactory

/** Accepts a network whose sockets reach the backend; a blocking probe, to be run off the main thread. */
object SocketFactoryFilter {
    fun accepts(socketFactory: SocketFactory): Boolean = try {
        val backend = URI(System.getProperty("vida.backend.url", "https://backend.example/api/"))
        socketFactory.createSocket().use {
            // A URI without a port reports -1, so 443 is used, and the connect waits at most 1500
            // ms.
            it.connect(InetSocketAddress(backend.host, if (backend.port != -1) backend.port else 443), 1500)
        }
        true
    } catch (e: IOException) {
        false
    }
}
