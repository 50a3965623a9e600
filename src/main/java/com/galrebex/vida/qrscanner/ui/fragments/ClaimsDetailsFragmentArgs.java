/*
 * Rebuilds the claims-details screen's navigation arguments from a Bundle, holding one
 * ClaimInfoModel under the key "calimInfo". That key must match exactly the one
 * ClaimsListFragmentDirections writes, even though the getter is named getClaimInfo. fromBundle is
 * the only way to build an instance, and every other method reads the private map it fills.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.galrebex.vida.core.model.navargs.ClaimInfoModel;

import java.io.Serializable;
import java.util.HashMap;

public class ClaimsDetailsFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    // region Private Methods
    private ClaimsDetailsFragmentArgs() {
    }
    // endregion Private Methods

    // region Public Methods
    @SuppressWarnings("unchecked")
    public static ClaimsDetailsFragmentArgs fromBundle(Bundle bundle) {
        ClaimsDetailsFragmentArgs __result = new ClaimsDetailsFragmentArgs();
        // The loader is needed so the Bundle can rebuild the ClaimInfoModel value it holds.
        bundle.setClassLoader(ClaimsDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("calimInfo")) {
            // If the declared type is neither Parcelable nor Serializable, this throws instead of
            // returning.
            if (Parcelable.class.isAssignableFrom(ClaimInfoModel.class) || Serializable.class.isAssignableFrom(ClaimInfoModel.class)) {
                // A key that maps to null stores null here without an error.
                ClaimInfoModel calimInfo = (ClaimInfoModel) bundle.get("calimInfo");
                __result.arguments.put("calimInfo", calimInfo);
            } else {
                throw new UnsupportedOperationException(ClaimInfoModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // The key is required with no default, so leaving it out of the Bundle throws.
            throw new IllegalArgumentException("Required argument \"calimInfo\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }
    // endregion Public Methods

    // region Public Accessors
    @SuppressWarnings("unchecked")
    public ClaimInfoModel getClaimInfo() {
        // Reads "calimInfo", the only key this class ever stores.
        return (ClaimInfoModel) arguments.get("calimInfo");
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
        ClaimsDetailsFragmentArgs that = (ClaimsDetailsFragmentArgs) object;
        if (arguments.containsKey("calimInfo") != that.arguments.containsKey("calimInfo")) {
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
        // A null claim hashes to 31.
        result = 31 * result + (getClaimInfo() != null ? getClaimInfo().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClaimsDetailsFragmentArgs{" +
                "calimInfo=" + getClaimInfo() +
                "}";
    }
    // endregion Overridden Methods
}
