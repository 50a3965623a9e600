/*
 * Builds the two navigation actions that leave the claims-details screen, each as its own
 * NavDirections class with a private argument map. The edit-component action carries an int and
 * two strings, each written to the Bundle with its typed put method. The add-component action
 * carries a ClaimInfoModel. Its getArguments picks putParcelable or putSerializable from the
 * model's type at runtime, and it always writes a "claimNo" entry. Equality and hashing cover
 * every stored argument plus the action id.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galrebex.vida.core.model.navargs.ClaimInfoModel;
import com.galrebex.vida.qrscanner.R;

import java.io.Serializable;
import java.util.HashMap;

public class ClaimsDetailsFragmentDirections {
    // region Public Methods
    public static ActionClaimsDetailsFragmentToEditComponentDetailsFragment actionClaimsDetailsFragmentToEditComponentDetailsFragment(int ComponentItem, String vinNumber, String claimNo) {
        return new ActionClaimsDetailsFragmentToEditComponentDetailsFragment(ComponentItem, vinNumber, claimNo);
    }

    public static ActionClaimsDetailsFragmentToAddComponentFragment actionClaimsDetailsFragmentToAddComponentFragment(ClaimInfoModel claimInfo) {
        return new ActionClaimsDetailsFragmentToAddComponentFragment(claimInfo);
    }
    // endregion Public Methods

    // region Inner Members
    public static class ActionClaimsDetailsFragmentToEditComponentDetailsFragment implements NavDirections {
        /**
         * Filled once in the constructor with all three keys, so every containsKey check below is
         * true.
         */
        private final HashMap arguments = new HashMap();

        // region Private Methods
        @SuppressWarnings("unchecked")
        private ActionClaimsDetailsFragmentToEditComponentDetailsFragment(int ComponentItem, String vinNumber, String claimNo) {
            // The int is boxed to Integer. getComponentItem unboxes it safely because this key is
            // always stored.
            arguments.put("ComponentItem", ComponentItem);
            arguments.put("vinNumber", vinNumber);
            arguments.put("claimNo", claimNo);
        }
        // endregion Private Methods

        // region Public Methods
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("ComponentItem")) {
                // Unboxes the stored Integer back to a primitive for putInt.
                int ComponentItem = (int) arguments.get("ComponentItem");
                __result.putInt("ComponentItem", ComponentItem);
            }
            if (arguments.containsKey("vinNumber")) {
                String vinNumber = (String) arguments.get("vinNumber");
                // A null VIN or claim number is written as a present key with a null value.
                __result.putString("vinNumber", vinNumber);
            }
            if (arguments.containsKey("claimNo")) {
                String claimNo = (String) arguments.get("claimNo");
                __result.putString("claimNo", claimNo);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_claimsDetailsFragment_to_editComponentDetailsFragment;
        }
        // endregion Public Methods

        // region Public Accessors
        @SuppressWarnings("unchecked")
        public int getComponentItem() {
            return (int) arguments.get("ComponentItem");
        }

        @SuppressWarnings("unchecked")
        public String getVinNumber() {
            return (String) arguments.get("vinNumber");
        }

        @SuppressWarnings("unchecked")
        public String getClaimNo() {
            return (String) arguments.get("claimNo");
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
            ActionClaimsDetailsFragmentToEditComponentDetailsFragment that = (ActionClaimsDetailsFragmentToEditComponentDetailsFragment) object;
            if (arguments.containsKey("ComponentItem") != that.arguments.containsKey("ComponentItem")) {
                return false;
            }
            // Compares the primitive values, once both sides are known to hold the key.
            if (getComponentItem() != that.getComponentItem()) {
                return false;
            }
            if (arguments.containsKey("vinNumber") != that.arguments.containsKey("vinNumber")) {
                return false;
            }
            if (getVinNumber() != null ? !getVinNumber().equals(that.getVinNumber()) : that.getVinNumber() != null) {
                return false;
            }
            if (arguments.containsKey("claimNo") != that.arguments.containsKey("claimNo")) {
                return false;
            }
            if (getClaimNo() != null ? !getClaimNo().equals(that.getClaimNo()) : that.getClaimNo() != null) {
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
            // Example with ComponentItem 2 and null strings: 31+2 = 33, then 1023, then 31713, and
            // the final step gives 983103 plus the action id.
            result = 31 * result + getComponentItem();
            result = 31 * result + (getVinNumber() != null ? getVinNumber().hashCode() : 0);
            result = 31 * result + (getClaimNo() != null ? getClaimNo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionClaimsDetailsFragmentToEditComponentDetailsFragment(actionId=" + getActionId() + "){" +
                    "ComponentItem=" + getComponentItem() +
                    ", vinNumber=" + getVinNumber() +
                    ", claimNo=" + getClaimNo() +
                    "}";
        }
        // endregion Overridden Methods
    }

    public static class ActionClaimsDetailsFragmentToAddComponentFragment implements NavDirections {
        /**
         * Holds only "claimInfo". Nothing in this class ever stores "claimNo".
         */
        private final HashMap arguments = new HashMap();

        // region Private Methods
        private ActionClaimsDetailsFragmentToAddComponentFragment(ClaimInfoModel claimInfo) {
            // Because "claimNo" is never stored, getArguments always takes its fallback branch and
            // getClaimNo returns null.
            arguments.put("claimInfo", claimInfo);
        }
        // endregion Private Methods

        // region Public Methods
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // With no stored claim number, the else branch writes a fixed fallback string, so the
            // key is always present in the Bundle.
            if (arguments.containsKey("claimNo")) {
                String claimNo = (String) arguments.get("claimNo");
                __result.putString("claimNo", claimNo);
            } else {
                __result.putString("claimNo", "\"\"");
            }
            if (arguments.containsKey("claimInfo")) {
                ClaimInfoModel claimInfo = (ClaimInfoModel) arguments.get("claimInfo");
                // The Parcelable test comes first. A null value also takes this branch, because
                // casting null succeeds, so the key is still written for
                // AddComponentFragmentArgs.fromBundle to find.
                if (Parcelable.class.isAssignableFrom(ClaimInfoModel.class) || claimInfo == null) {
                    __result.putParcelable("claimInfo", (Parcelable) Parcelable.class.cast(claimInfo));
                } else if (Serializable.class.isAssignableFrom(ClaimInfoModel.class)) {
                    // Used only for a non-null value whose declared type is Serializable and not
                    // Parcelable.
                    __result.putSerializable("claimInfo", (Serializable) Serializable.class.cast(claimInfo));
                } else {
                    // Reached only when the declared type supports neither form, and then
                    // getArguments throws instead of sending a partial Bundle.
                    throw new UnsupportedOperationException(ClaimInfoModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_claimsDetailsFragment_to_addComponentFragment;
        }
        // endregion Public Methods

        // region Public Accessors
        @SuppressWarnings("unchecked")
        public String getClaimNo() {
            return (String) arguments.get("claimNo");
        }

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
            ActionClaimsDetailsFragmentToAddComponentFragment that = (ActionClaimsDetailsFragmentToAddComponentFragment) object;
            // Both sides lack "claimNo", so this check and the one after it always pass, and
            // equality rests on claimInfo and the action id.
            if (arguments.containsKey("claimNo") != that.arguments.containsKey("claimNo")) {
                return false;
            }
            if (getClaimNo() != null ? !getClaimNo().equals(that.getClaimNo()) : that.getClaimNo() != null) {
                return false;
            }
            if (arguments.containsKey("claimInfo") != that.arguments.containsKey("claimInfo")) {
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
            // getClaimNo is always null here, so this step adds 0.
            result = 31 * result + (getClaimNo() != null ? getClaimNo().hashCode() : 0);
            result = 31 * result + (getClaimInfo() != null ? getClaimInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionClaimsDetailsFragmentToAddComponentFragment(actionId=" + getActionId() + "){" +
                    "claimNo=" + getClaimNo() +
                    ", claimInfo=" + getClaimInfo() +
                    "}";
        }
        // endregion Overridden Methods
    }
    // endregion Inner Members
}
