/*
 * Passes a claim's vin, number and scannable flag between Android components. writeToParcel and
 * createFromParcel must use the same order: the vin string, then the claim string, then a presence
 * int and, only when the flag is present, the flag int.
 */
package com.galrebex.vida.core.model.navargs

import android.os.Parcel
import android.os.Parcelable

data class ClaimInfoModel(
    var vinNumber: String? = null,
    var claimNo: String? = null,
    var isScannable: Boolean? = null
) : Parcelable {

    companion object {
        /**
         * Android looks up CREATOR as a static field, which this annotation exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ClaimInfoModel> = Creator()
    }

    class Creator : Parcelable.Creator<ClaimInfoModel> {
        // A leading 0 marks a null flag; otherwise the flag's value follows
        override fun createFromParcel(parcel: Parcel) = ClaimInfoModel(
            vinNumber = parcel.readString(),
            claimNo = parcel.readString(),
            isScannable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ClaimInfoModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vinNumber)
        parcel.writeString(claimNo)
        // A local copy lets Kotlin smart-cast the mutable property to a non-null Boolean.
        val isScannable = this.isScannable
        if (isScannable == null) {
            parcel.writeInt(0)
        } else {
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            parcel.writeInt(1)
            parcel.writeInt(if (isScannable) 1 else 0)
        }
    }
}
