package app.loader

import java.nio.ByteBuffer
import coil.request.Options

/**
 * A [ModelLoader] for handling [ByteArray] models.
 */
internal class ByteArrayToBufferLoader : ModelLoader<ByteArray, ByteBuffer> {
    /**
     * Wraps without copying, so writes to the array show in the buffer.
     */
    override fun load(model: ByteArray, options: Options) = ByteBuffer.wrap(model)
}
