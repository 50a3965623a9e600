/*
 * Offers three navigation actions out of the search screen. The action to the claims-and-software
 * screen carries a VIN through a dedicated NavDirections class, which writes it to a new Bundle
 * under "vinNumber", the key ClaimsAndSoftwareFragmentArgs requires. The recent-search and
 * text-recognition actions carry no arguments and only wrap an action resource id. The navigator
 * reads getActionId and getArguments from whichever object the caller passes.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.galrebex.vida.qrscanner.R;

import java.util.HashMap;

public class SearchFragmentDirections {
    // region Public Methods
    public static ActionSearchFragmentToClaimsAndSoftwareFragment actionSearchFragmentToClaimsAndSoftwareFragment(String vinNumber) {
        // Stores the VIN unchecked, so a null reaches the destination as a present key with a null
        // value.
        return new ActionSearchFragmentToClaimsAndSoftwareFragment(vinNumber);
    }

    public static NavDirections actionSearchFragmentToRecentSearchFragment() {
        // No arguments, so the destination's argument Bundle is empty.
        return new ActionOnlyNavDirections(R.id.action_searchFragment_to_recentSearchFragment);
    }

    public static NavDirections actionSearchFragmentToTextRecognitionFragment() {
        // Also argument-free, aimed at the text recognition action.
        return new ActionOnlyNavDirections(R.id.action_searchFragment_to_textRecognitionFragment);
    }
    // endregion Public Methods

    // region Inner Members
    public static class ActionSearchFragmentToClaimsAndSoftwareFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        // region Private Methods
        private ActionSearchFragmentToClaimsAndSoftwareFragment(String vinNumber) {
            // The constructor is the only writer, so "vinNumber" is always present.
            arguments.put("vinNumber", vinNumber);
        }
        // endregion Private Methods

        // region Public Methods
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("vinNumber")) {
                String vinNumber = (String) arguments.get("vinNumber");
                // A null VIN is written as a present key, so the receiving fromBundle does not
                // throw.
                __result.putString("vinNumber", vinNumber);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_searchFragment_to_claimsAndSoftwareFragment;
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
            ActionSearchFragmentToClaimsAndSoftwareFragment that = (ActionSearchFragmentToClaimsAndSoftwareFragment) object;
            if (arguments.containsKey("vinNumber") != that.arguments.containsKey("vinNumber")) {
                return false;
            }
            if (getVinNumber() != null ? !getVinNumber().equals(that.getVinNumber()) : that.getVinNumber() != null) {
                return false;
            }
            // The action id is fixed for this class. Comparing it keeps equals consistent with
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
            // For example, a null VIN gives 31*(31*1+0) = 961 before the action id is added.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSearchFragmentToClaimsAndSoftwareFragment(actionId=" + getActionId() + "){" +
                    "vinNumber=" + getVinNumber() +
                    "}";
        }
        // endregion Overridden Methods
    }
    // endregion Inner Members
}
