/*
 * Reads the required "vinNumber" string from a navigation Bundle for the claims-and-software
 * screen. fromBundle builds the instance through the private constructor. The getter and equals,
 * hashCode and toString all read the same private map. The search and recent-search directions
 * write this key when they navigate here.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ClaimsAndSoftwareFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    // region Private Methods
    private ClaimsAndSoftwareFragmentArgs() {
    }
    // endregion Private Methods

    // region Public Methods
    public static ClaimsAndSoftwareFragmentArgs fromBundle(Bundle bundle) {
        ClaimsAndSoftwareFragmentArgs __result = new ClaimsAndSoftwareFragmentArgs();
        // Sets the loader before reading, the same as the other argument classes.
        bundle.setClassLoader(ClaimsAndSoftwareFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("vinNumber")) {
            String vinNumber;
            // getString returns null when the key maps to null or to a value that is not a String,
            // so a present key does not guarantee a non-null VIN.
            vinNumber = bundle.getString("vinNumber");
            __result.arguments.put("vinNumber", vinNumber);
        } else {
            // A missing key is an error because the argument has no default.
            throw new IllegalArgumentException("Required argument \"vinNumber\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }
    // endregion Public Methods

    // region Public Accessors
    public String getVinNumber() {
        return (String) arguments.get("vinNumber");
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
        ClaimsAndSoftwareFragmentArgs that = (ClaimsAndSoftwareFragmentArgs) object;
        // The key is present in every instance that fromBundle builds, so in practice only the
        // value comparison below decides equality.
        if (arguments.containsKey("vinNumber") != that.arguments.containsKey("vinNumber")) {
            return false;
        }
        if (getVinNumber() != null ? !getVinNumber().equals(that.getVinNumber()) : that.getVinNumber() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null VIN hashes to 31*1+0 = 31.
        result = 31 * result + (getVinNumber() != null ? getVinNumber().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClaimsAndSoftwareFragmentArgs{" +
                "vinNumber=" + getVinNumber() +
                "}";
    }
    // endregion Overridden Methods
}
