/*
 * Builds the navigation action from the edit-component-details screen to the update-component
 * screen, carrying a component index, vin number and claim number. The nested action's constructor
 * is private, so the static factory is the only way to create it. getArguments writes the three
 * values into a new Bundle under the keys that UpdateComponentFragmentArgs.fromBundle requires, so
 * a navigation with this action passes that parser's checks. Equality, hashing and text output
 * cover the arguments and the action id.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import com.galrebex.vida.qrscanner.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class UpdateComponentFragmentDirections {
   /**
    * Takes the values as given; null strings are accepted and kept as null.
    */
   public static UpdateComponentFragmentDirections.ActionEditComponentDetailsFragmentToUpdateComponentFragment actionEditComponentDetailsFragmentToUpdateComponentFragment(int componentIndex, String vinNumber, String claimNo) {
      return new UpdateComponentFragmentDirections.ActionEditComponentDetailsFragmentToUpdateComponentFragment(componentIndex, vinNumber, claimNo);
   }

   public static class ActionEditComponentDetailsFragmentToUpdateComponentFragment implements NavDirections {
      /**
       * Filled only by the constructor, which puts all three keys, so every key is always present.
       */
      private final HashMap arguments;

      private ActionEditComponentDetailsFragmentToUpdateComponentFragment(int componentIndex, String vinNumber, String claimNo) {
         HashMap map = new HashMap();
         this.arguments = map;
         map.put("componentIndex", componentIndex);
         map.put("vinNumber", vinNumber);
         map.put("claimNo", claimNo);
      }

      @Override
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         if (this.arguments.containsKey("componentIndex")) {
            bundle.putInt("componentIndex", (Integer)this.arguments.get("componentIndex"));
         }

         if (this.arguments.containsKey("vinNumber")) {
            bundle.putString("vinNumber", (String)this.arguments.get("vinNumber"));
         }

         if (this.arguments.containsKey("claimNo")) {
            bundle.putString("claimNo", (String)this.arguments.get("claimNo"));
         }

         return bundle;
      }

      @Override
      public int getActionId() {
         return R.id.action_editComponentDetailsFragment_to_updateComponentFragment;
      }

      public String getClaimNo() {
         return (String)this.arguments.get("claimNo");
      }

      public int getComponentIndex() {
         return (Integer)this.arguments.get("componentIndex");
      }

      public String getVinNumber() {
         return (String)this.arguments.get("vinNumber");
      }

      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (o != null && this.getClass() == o.getClass()) {
            UpdateComponentFragmentDirections.ActionEditComponentDetailsFragmentToUpdateComponentFragment other = (UpdateComponentFragmentDirections.ActionEditComponentDetailsFragmentToUpdateComponentFragment)o;
            if (this.arguments.containsKey("componentIndex") != other.arguments.containsKey("componentIndex")) {
               return false;
            } else if (this.getComponentIndex() != other.getComponentIndex()) {
               return false;
            } else if (this.arguments.containsKey("vinNumber") != other.arguments.containsKey("vinNumber")) {
               return false;
            } else {
               vinNumberEqual: {
                  if (this.getVinNumber() != null) {
                     if (this.getVinNumber().equals(other.getVinNumber())) {
                        break vinNumberEqual;
                     }
                  } else if (other.getVinNumber() == null) {
                     break vinNumberEqual;
                  }

                  return false;
               }

               if (this.arguments.containsKey("claimNo") != other.arguments.containsKey("claimNo")) {
                  return false;
               } else {
                  if (this.getClaimNo() != null) {
                     if (!this.getClaimNo().equals(other.getClaimNo())) {
                        return false;
                     }
                  } else if (other.getClaimNo() != null) {
                     return false;
                  }

                  if (this.getActionId() != other.getActionId()) {
                     return false;
                  } else {
                     return true;
                  }
               }
            }
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         int result = 1;
         result = 31 * result + this.getComponentIndex();
         result = 31 * result + (this.getVinNumber() != null ? this.getVinNumber().hashCode() : 0);
         result = 31 * result + (this.getClaimNo() != null ? this.getClaimNo().hashCode() : 0);
         result = 31 * result + this.getActionId();
         return result;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("ActionEditComponentDetailsFragmentToUpdateComponentFragment(actionId=");
         builder.append(this.getActionId());
         builder.append(")");
         builder.append("{");
         builder.append("componentIndex=");
         builder.append(this.getComponentIndex());
         builder.append(", vinNumber=");
         builder.append(this.getVinNumber());
         builder.append(", claimNo=");
         builder.append(this.getClaimNo());
         builder.append("}");
         return builder.toString();
      }
   }
}
