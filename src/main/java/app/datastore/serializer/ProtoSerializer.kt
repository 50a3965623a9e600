/*
 * Converts UserPreferences protobuf messages to and from the byte streams that DataStore reads and
 * writes. A parse failure is rethrown as the corruption error that DataStore expects.
 */
package app.datastore.serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import app.session.UserPreferences
import java.io.InputStream
import java.io.OutputStream

object ProtoSerializer : Serializer<UserPreferences> {
    /**
     * DataStore returns this empty message when nothing has been stored yet.
     */
    override val defaultValue: UserPreferences = UserPreferences.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserPreferences {
        try {
            return UserPreferences.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the error in CorruptionException lets DataStore tell an unreadable file
            // apart from other I/O failures.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(
        t: UserPreferences,
        output: OutputStream,
    ) = t.writeTo(output)
}
