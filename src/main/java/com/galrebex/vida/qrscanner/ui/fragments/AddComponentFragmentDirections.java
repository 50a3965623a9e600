/*
 * Builds the navigation action from the add-component screen to the QR scanning screen, carrying a
 * VIN string. The static factory is the only entry point and stores the value in a private map.
 * getArguments copies that value into a new Bundle under "vinNumber", the key
 * QRCodeScanningFragmentArgs.fromBundle requires. getActionId supplies the action resource the
 * navigator resolves, and two instances are equal only when both the argument and the action id
 * match.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.galrebex.vida.qrscanner.R;

import java.util.HashMap;

public class AddComponentFragmentDirections {
    // region Public Methods
    public static ActionAddComponentFragmentToQRCodeScanningFragment actionAddComponentFragmentToQRCodeScanningFragment(String vinNumber) {
        return new ActionAddComponentFragmentToQRCodeScanningFragment(vinNumber);
    }
    // endregion Public Methods

    // region Inner Members
    public static class ActionAddComponentFragmentToQRCodeScanningFragment implements NavDirections {
        /**
         * The constructor always stores "vinNumber", even when the value is null, so getArguments
         * always writes that key.
         */
        private final HashMap arguments = new HashMap();

        // region Constructor
        private ActionAddComponentFragmentToQRCodeScanningFragment(String vinNumber) {
            arguments.put("vinNumber", vinNumber);
        }
        // endregion Constructor

        // region Public Method
        @Override
        public Bundle getArguments() {
            // Each call builds a new Bundle, so a caller that changes it leaves this object
            // unchanged.
            Bundle __result = new Bundle();
            if (arguments.containsKey("vinNumber")) {
                String vinNumber = (String) arguments.get("vinNumber");
                // putString accepts null, and the receiving side then finds the key present with a
                // null value instead of failing its required-argument check.
                __result.putString("vinNumber", vinNumber);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_addComponentFragment_to_QRCodeScanningFragment;
        }
        // endregion Public Method

        // region Public Accessors
        @SuppressWarnings("unchecked")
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
            ActionAddComponentFragmentToQRCodeScanningFragment that = (ActionAddComponentFragmentToQRCodeScanningFragment) object;
            if (arguments.containsKey("vinNumber") != that.arguments.containsKey("vinNumber")) {
                return false;
            }
            if (getVinNumber() != null ? !getVinNumber().equals(that.getVinNumber()) : that.getVinNumber() != null) {
                return false;
            }
            // Checking the action id keeps equality in line with hashCode, which also mixes the id
            // in.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getVinNumber() != null ? getVinNumber().hashCode() : 0);
            // For example, a null VIN gives 31*(31*1+0)+actionId, that is 961 plus the action id.
            // Overflow only wraps the int.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionAddComponentFragmentToQRCodeScanningFragment(actionId=" + getActionId() + "){" +
                    "vinNumber=" + getVinNumber() +
                    "}";
        }
        // endregion Overridden Methods
    }
    // endregion Inner Members
}
