/*
 * Reads the required "vinNumber" string from a navigation Bundle for the QR scanning screen.
 * AddComponentFragmentDirections writes this key. fromBundle, through the private constructor, is
 * the only way to build an instance, and every accessor and override reads the private map it
 * fills.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class QRCodeScanningFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    // region Private Methods
    private QRCodeScanningFragmentArgs() {
    }
    // endregion Private Methods

    // region Public Methods
    public static QRCodeScanningFragmentArgs fromBundle(Bundle bundle) {
        QRCodeScanningFragmentArgs __result = new QRCodeScanningFragmentArgs();
        // The loader is set before reading, so any class stored in the Bundle can be resolved.
        bundle.setClassLoader(QRCodeScanningFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("vinNumber")) {
            String vinNumber;
            // getString gives null for a null value or a value that is not a String, so callers
            // can still see a null VIN here.
            vinNumber = bundle.getString("vinNumber");
            __result.arguments.put("vinNumber", vinNumber);
        } else {
            // The argument has no default, so a missing key throws instead of giving a null VIN.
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
        QRCodeScanningFragmentArgs that = (QRCodeScanningFragmentArgs) object;
        // fromBundle always stores the key, so in practice equality rests on the value check
        // below.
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
        return "QRCodeScanningFragmentArgs{" +
                "vinNumber=" + getVinNumber() +
                "}";
    }
    // endregion Overridden Methods
}
