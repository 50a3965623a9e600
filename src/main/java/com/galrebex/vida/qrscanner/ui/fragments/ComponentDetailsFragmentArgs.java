/*
 * Turns a navigation Bundle into typed values for the component details screen: an item number
 * plus a vin number and claim number, either of which may be null. fromBundle is the only caller
 * of the private constructor. It either stores all three keys or throws, so every instance holds
 * all three. equals, hashCode and toString read through the getters.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class ComponentDetailsFragmentArgs implements NavArgs {
   /**
    * Argument key to boxed value, filled once by fromBundle and not changed after that.
    */
   private final HashMap arguments;

   private ComponentDetailsFragmentArgs() {
      this.arguments = new HashMap();
   }

   /**
    * Reads keys in the order ComponentItem, vinNumber, claimNo, and throws
    * IllegalArgumentException for the first one that is absent. For example, a bundle with only
    * ComponentItem and claimNo fails on vinNumber. A key that is present with a null string value
    * is stored as null.
    */
   public static ComponentDetailsFragmentArgs fromBundle(Bundle bundle) {
      ComponentDetailsFragmentArgs componentDetailsFragmentArgs = new ComponentDetailsFragmentArgs();
      // Sets this class's loader before any value is read, so unparcelling can resolve the app's
      // classes.
      bundle.setClassLoader(ComponentDetailsFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("ComponentItem")) {
         int componentItem = bundle.getInt("ComponentItem");
         componentDetailsFragmentArgs.arguments.put("ComponentItem", componentItem);
         if (bundle.containsKey("vinNumber")) {
            String vinNumber = bundle.getString("vinNumber");
            componentDetailsFragmentArgs.arguments.put("vinNumber", vinNumber);
            if (bundle.containsKey("claimNo")) {
               String claimNo = bundle.getString("claimNo");
               componentDetailsFragmentArgs.arguments.put("claimNo", claimNo);
               return componentDetailsFragmentArgs;
            } else {
               throw new IllegalArgumentException("Required argument \"claimNo\" is missing and does not have an android:defaultValue");
            }
         } else {
            throw new IllegalArgumentException("Required argument \"vinNumber\" is missing and does not have an android:defaultValue");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"ComponentItem\" is missing and does not have an android:defaultValue");
      }
   }

   public String getClaimNo() {
      return (String)this.arguments.get("claimNo");
   }

   /**
    * Unboxing always succeeds here, because fromBundle stores this key before it returns.
    */
   public int getComponentItem() {
      return (Integer)this.arguments.get("ComponentItem");
   }

   public String getVinNumber() {
      return (String)this.arguments.get("vinNumber");
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         ComponentDetailsFragmentArgs other = (ComponentDetailsFragmentArgs)o;
         if (this.arguments.containsKey("ComponentItem") != other.arguments.containsKey("ComponentItem")) {
            return false;
         } else if (this.getComponentItem() != other.getComponentItem()) {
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

               return true;
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int result = 1;
      result = 31 * result + this.getComponentItem();
      result = 31 * result + (this.getVinNumber() != null ? this.getVinNumber().hashCode() : 0);
      result = 31 * result + (this.getClaimNo() != null ? this.getClaimNo().hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ComponentDetailsFragmentArgs{ComponentItem=");
      builder.append(this.getComponentItem());
      builder.append(", vinNumber=");
      builder.append(this.getVinNumber());
      builder.append(", claimNo=");
      builder.append(this.getClaimNo());
      builder.append('}');
      return builder.toString();
   }
}
