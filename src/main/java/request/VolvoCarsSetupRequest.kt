package request

import com.google.gson.annotations.SerializedName

/**
 * The account setup sent for a vehicle.
 */
data class VolvoCarsSetupRequest(
    @SerializedName("licensePlate")
    val licensePlate: String,
    @SerializedName("market")
    val market: String,
    @SerializedName("userId")
    val userId: String
)
