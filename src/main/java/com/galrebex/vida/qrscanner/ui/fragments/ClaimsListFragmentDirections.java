/*
 * Builds the single navigation action from the claims list to the claims-details screen, carrying
 * one ClaimInfoModel under the key "calimInfo". That key must match exactly what
 * ClaimsDetailsFragmentArgs.fromBundle reads, or the destination throws for a missing required
 * argument. The factory stores the model in a private map. getArguments picks Parcelable or
 * Serializable storage from the declared type at runtime, and equals, hashCode and toString read
 * the same map.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galrebex.vida.core.model.navargs.ClaimInfoModel;
import com.galrebex.vida.qrscanner.R;

import java.io.Serializable;
import java.util.HashMap;

public class ClaimsListFragmentDirections {
    // region Public Methods
    public static ActionClaimsListFragmentToClaimsDetailsFragment actionClaimsListFragmentToClaimsDetailsFragment(ClaimInfoModel calimInfo) {
        // The model is stored as passed. A null is allowed and still travels as a present key.
        return new ActionClaimsListFragmentToClaimsDetailsFragment(calimInfo);
    }
    // endregion Public Methods

    // region Inner Members
    public static class ActionClaimsListFragmentToClaimsDetailsFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        // region Private Methods
        private ActionClaimsListFragmentToClaimsDetailsFragment(ClaimInfoModel calimInfo) {
            // The only write to the map, so "calimInfo" is always present.
            arguments.put("calimInfo", calimInfo);
        }
        // endregion Private Methods

        // region Public Methods
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("calimInfo")) {
                ClaimInfoModel calimInfo = (ClaimInfoModel) arguments.get("calimInfo");
                // A null model also goes through putParcelable, because casting null succeeds, so
                // the key still reaches the Bundle.
                if (Parcelable.class.isAssignableFrom(ClaimInfoModel.class) || calimInfo == null) {
                    __result.putParcelable("calimInfo", (Parcelable) Parcelable.class.cast(calimInfo));
                } else if (Serializable.class.isAssignableFrom(ClaimInfoModel.class)) {
                    // Taken only for a non-null model whose declared type is Serializable but not
                    // Parcelable.
                    __result.putSerializable("calimInfo", (Serializable) Serializable.class.cast(calimInfo));
                } else {
                    // If the type supports neither form, building the arguments fails with an
                    // exception.
                    throw new UnsupportedOperationException(ClaimInfoModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_claimsListFragment_to_claimsDetailsFragment;
        }
        // endregion Public Methods

        // region Public Accessors
        @SuppressWarnings("unchecked")
        public ClaimInfoModel getClaimInfo() {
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
            ActionClaimsListFragmentToClaimsDetailsFragment that = (ActionClaimsListFragmentToClaimsDetailsFragment) object;
            // Both instances always hold the key, so only the value and action id checks can make
            // them differ.
            if (arguments.containsKey("calimInfo") != that.arguments.containsKey("calimInfo")) {
                return false;
            }
            if (getClaimInfo() != null ? !getClaimInfo().equals(that.getClaimInfo()) : that.getClaimInfo() != null) {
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
            // A null model gives 31*(31*1+0) = 961 plus the action id.
            result = 31 * result + (getClaimInfo() != null ? getClaimInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionClaimsListFragmentToClaimsDetailsFragment(actionId=" + getActionId() + "){" +
                    "calimInfo=" + getClaimInfo() +
                    "}";
        }
        // endregion Overridden Methods
    }
    // endregion Inner Members
}
