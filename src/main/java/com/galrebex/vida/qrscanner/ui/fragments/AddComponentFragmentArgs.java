/*
 * Rebuilds the add-component screen's navigation arguments from a Bundle, holding one
 * ClaimInfoModel under the "claimInfo" key. The private constructor leaves fromBundle as the only
 * way to get an instance. fromBundle checks the key and fills the private map, which the getter,
 * equals, hashCode and toString all read. The key must match the one
 * ClaimsDetailsFragmentDirections writes when it navigates here.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galrebex.vida.core.model.navargs.ClaimInfoModel;

import java.io.Serializable;
import java.util.HashMap;

public class AddComponentFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. Whether a key is present, and not only whether its value is
     * non-null, counts toward equality.
     */
    private final HashMap arguments = new HashMap();

    // region Private Methods
    private AddComponentFragmentArgs() {
    }
    // endregion Private Methods

    // region Public Methods
    @SuppressWarnings("unchecked")
    public static AddComponentFragmentArgs fromBundle(Bundle bundle) {
        AddComponentFragmentArgs __result = new AddComponentFragmentArgs();
        // The class loader lets the Bundle resolve the ClaimInfoModel class when it unparcels or
        // deserializes the stored value.
        bundle.setClassLoader(AddComponentFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("claimInfo")) {
            // This runs at runtime against the declared type, so a type that is neither Parcelable
            // nor Serializable fails even when the key is present.
            if (Parcelable.class.isAssignableFrom(ClaimInfoModel.class) || Serializable.class.isAssignableFrom(ClaimInfoModel.class)) {
                // A key that is present but maps to null stores null, and getClaimInfo then
                // returns null.
                ClaimInfoModel claimInfo = (ClaimInfoModel) bundle.get("claimInfo");
                __result.arguments.put("claimInfo", claimInfo);
            } else {
                throw new UnsupportedOperationException(ClaimInfoModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A required argument has no default, so a Bundle without the key is rejected instead
            // of producing arguments with nothing in them.
            throw new IllegalArgumentException("Required argument \"claimInfo\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }
    // endregion Public Methods

    // region Public Accessors
    @SuppressWarnings("unchecked")
    public ClaimInfoModel getClaimInfo() {
        return (ClaimInfoModel) arguments.get("claimInfo");
    }
    // endregion Public Accessors

    // region Overridden Methods
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AddComponentFragmentArgs that = (AddComponentFragmentArgs) object;
        if (arguments.containsKey("claimInfo") != that.arguments.containsKey("claimInfo")) {
            return false;
        }
        if (getClaimInfo() != null ? !getClaimInfo().equals(that.getClaimInfo()) : that.getClaimInfo() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With a null claim the hash is 31*1+0 = 31.
        result = 31 * result + (getClaimInfo() != null ? getClaimInfo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddComponentFragmentArgs{" +
                "claimInfo=" + getClaimInfo() +
                "}";
    }
    // endregion Overridden Methods
}
