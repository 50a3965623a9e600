/*
 * Builds the navigation action from the recent-search screen to the claims-and-software screen,
 * carrying a VIN string. The factory stores the VIN in a private map. getArguments copies it into
 * a new Bundle under "vinNumber", the key ClaimsAndSoftwareFragmentArgs.fromBundle requires, and
 * getActionId gives the action resource for the navigator. Equality and hashing cover the VIN and
 * the action id.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.galrebex.vida.qrscanner.R;

import java.util.HashMap;

public class RecentSearchFragmentDirections {
    // region Public Methods
    public static ActionRecentSearchFragmentToClaimsAndSoftwareFragment actionRecentSearchFragmentToClaimsAndSoftwareFragment(String vinNumber) {
        // The VIN is not checked, so a null is passed on unchanged.
        return new ActionRecentSearchFragmentToClaimsAndSoftwareFragment(vinNumber);
    }
    // endregion Public Methods

    // region Inner Members
    public static class ActionRecentSearchFragmentToClaimsAndSoftwareFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        // region Private Methods
        private ActionRecentSearchFragmentToClaimsAndSoftwareFragment(String vinNumber) {
            // The only write, so "vinNumber" is always present in the map.
            arguments.put("vinNumber", vinNumber);
        }
        // endregion Private Methods

        // region Public Methods
        @Override
        public Bundle getArguments() {
            // Each call returns a new Bundle built from the map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("vinNumber")) {
                String vinNumber = (String) arguments.get("vinNumber");
                // A null VIN is still written as a present key, which satisfies the destination's
                // required-key check.
                __result.putString("vinNumber", vinNumber);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_recentSearchFragment_to_claimsAndSoftwareFragment;
        }
        // endregion Public Methods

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
            ActionRecentSearchFragmentToClaimsAndSoftwareFragment that = (ActionRecentSearchFragmentToClaimsAndSoftwareFragment) object;
            // This check always passes between two instances of this class, because both always
            // hold the key.
            if (arguments.containsKey("vinNumber") != that.arguments.containsKey("vinNumber")) {
                return false;
            }
            if (getVinNumber() != null ? !getVinNumber().equals(that.getVinNumber()) : that.getVinNumber() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getVinNumber() != null ? getVinNumber().hashCode() : 0);
            // A null VIN gives 961 plus the action id.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionRecentSearchFragmentToClaimsAndSoftwareFragment(actionId=" + getActionId() + "){" +
                    "vinNumber=" + getVinNumber() +
                    "}";
        }
        // endregion Overridden Methods
    }
    // endregion Inner Members
}
