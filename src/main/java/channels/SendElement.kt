package channels

import coroutines.CancellableContinuation
import coroutines.RESUME_TOKEN
import coroutines.classSimpleName
import coroutines.hexAddress
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.h0_2
import kotlinx.coroutines.internal.r_2

/**
 * Represents sender for a specific element.
 */
internal open class SendElement<E>(
    private val element: E,
    val cont: CancellableContinuation<Unit>,
) : Send() {
    override val pollResult: E get() = element

    override fun tryResumeSend(otherOp: r_2.c_2?): h0_2? {
        // A null result means the continuation was already resumed or cancelled, so otherOp is
        // left untouched.
        if (cont.tryResume(Unit, otherOp?.c) == null) return null
        otherOp?.d()
        return RESUME_TOKEN
    }

    /**
     * Valid only after tryResumeSend returned RESUME_TOKEN for this continuation.
     */
    override fun completeResumeSend() = cont.completeResume(RESUME_TOKEN)

    override fun resumeSendClosed(closed: Closed<*>) {
        // The suspended sender fails with the closed channel's send exception.
        cont.resumeWithException(closed.sendException)
    }

    override fun toString(): String = "$classSimpleName@$hexAddress($pollResult)"
}
