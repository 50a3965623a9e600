/*
 * Offers three navigation actions out of the claims-and-software screen. One carries the VIN to
 * the claims list through a dedicated NavDirections class that packs it into a Bundle. The other
 * two carry no arguments and simply wrap an action resource id in ActionOnlyNavDirections. Callers
 * hand the returned object to the navigator, which reads getActionId and getArguments.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galrebex.vida.qrscanner.R;

import java.util.HashMap;

public class ClaimsAndSoftwareFragmentDirections {
    // region Public Methods
    public static ActionClaimsAndSoftwareFragmentToClaimsListFragment actionClaimsAndSoftwareFragmentToClaimsFragment(String vinNumber) {
        return new ActionClaimsAndSoftwareFragmentToClaimsListFragment(vinNumber);
    }

    /**
     * This action carries no arguments, so the destination receives an empty argument set.
     */
    public static NavDirections actionClaimsAndSoftwareFragmentToIcupNonicupNavigation() {
        return new ActionOnlyNavDirections(R.id.action_claimsAndSoftwareFragment_to_icup_nonicup_navigation);
    }

    /**
     * Same as above, with no arguments, aimed at the software detail action.
     */
    public static NavDirections actionClaimsAndSoftwareFragmentToSoftwareDetailFragment() {
        return new ActionOnlyNavDirections(R.id.action_claimsAndSoftwareFragment_to_softwareDetailFragment);
    }
    // endregion Public Methods

    // region Inner Members
    public static class ActionClaimsAndSoftwareFragmentToClaimsListFragment implements NavDirections {
        /**
         * Always holds "vinNumber", because the private constructor is the only writer.
         */
        private final HashMap arguments = new HashMap();

        // region Private Methods
        private ActionClaimsAndSoftwareFragmentToClaimsListFragment(String vinNumber) {
            arguments.put("vinNumber", vinNumber);
        }
        // endregion Private Methods

        // region Public Methods
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("vinNumber")) {
                String vinNumber = (String) arguments.get("vinNumber");
                // The key is written even when the VIN is null, which the receiving fromBundle
                // accepts as present.
                __result.putString("vinNumber", vinNumber);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_claimsAndSoftwareFragment_to_claimsListFragment;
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
            ActionClaimsAndSoftwareFragmentToClaimsListFragment that = (ActionClaimsAndSoftwareFragmentToClaimsListFragment) object;
            if (arguments.containsKey("vinNumber") != that.arguments.containsKey("vinNumber")) {
                return false;
            }
            if (getVinNumber() != null ? !getVinNumber().equals(that.getVinNumber()) : that.getVinNumber() != null) {
                return false;
            }
            // The action id is fixed per class, and comparing it keeps equals consistent with
            // hashCode.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getVinNumber() != null ? getVinNumber().hashCode() : 0);
            // A null VIN gives 961 plus the action id, since 31*(31*1+0) = 961.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionClaimsAndSoftwareFragmentToClaimsListFragment(actionId=" + getActionId() + "){" +
                    "vinNumber=" + getVinNumber() +
                    "}";
        }
        // endregion Overridden Methods
    }
    // endregion Inner Members
}
