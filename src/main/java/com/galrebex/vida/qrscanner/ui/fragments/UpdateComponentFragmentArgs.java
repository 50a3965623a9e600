/*
 * Reads the update-component screen's arguments from a Bundle: a component index plus a vin number
 * and claim number, either of which may be null. It also gives typed getters, value equality,
 * hashing and a text form. fromBundle is the only caller of the private constructor and stores all
 * three keys or throws, so no instance lacks a key.
 */
package com.galrebex.vida.qrscanner.ui.fragments;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class UpdateComponentFragmentArgs implements NavArgs {
   /**
    * Key to boxed value, written once by fromBundle and never changed afterwards.
    */
   private final HashMap arguments;

   private UpdateComponentFragmentArgs() {
      this.arguments = new HashMap();
   }

   /**
    * Reads componentIndex, then vinNumber, then claimNo, and throws IllegalArgumentException
    * naming the first missing key. For example, a bundle holding only vinNumber and claimNo fails
    * on componentIndex. A present key whose string is null is stored as null.
    */
   public static UpdateComponentFragmentArgs fromBundle(Bundle bundle) {
      UpdateComponentFragmentArgs updateComponentFragmentArgs = new UpdateComponentFragmentArgs();
      // The class loader is set before reading, so unparcelling can resolve the app's classes.
      bundle.setClassLoader(UpdateComponentFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("componentIndex")) {
         int componentIndex = bundle.getInt("componentIndex");
         updateComponentFragmentArgs.arguments.put("componentIndex", componentIndex);
         if (bundle.containsKey("vinNumber")) {
            String vinNumber = bundle.getString("vinNumber");
            updateComponentFragmentArgs.arguments.put("vinNumber", vinNumber);
            if (bundle.containsKey("claimNo")) {
               String claimNo = bundle.getString("claimNo");
               updateComponentFragmentArgs.arguments.put("claimNo", claimNo);
               return updateComponentFragmentArgs;
            } else {
               throw new IllegalArgumentException("Required argument \"claimNo\" is missing and does not have an android:defaultValue");
            }
         } else {
            throw new IllegalArgumentException("Required argument \"vinNumber\" is missing and does not have an android:defaultValue");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"componentIndex\" is missing and does not have an android:defaultValue");
      }
   }

   public String getClaimNo() {
      return (String)this.arguments.get("claimNo");
   }

   /**
    * Unboxing always succeeds, because fromBundle stores this key before returning.
    */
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
         UpdateComponentFragmentArgs other = (UpdateComponentFragmentArgs)o;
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
      result = 31 * result + this.getComponentIndex();
      result = 31 * result + (this.getVinNumber() != null ? this.getVinNumber().hashCode() : 0);
      result = 31 * result + (this.getClaimNo() != null ? this.getClaimNo().hashCode() : 0);
      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UpdateComponentFragmentArgs{componentIndex=");
      builder.append(this.getComponentIndex());
      builder.append(", vinNumber=");
      builder.append(this.getVinNumber());
      builder.append(", claimNo=");
      builder.append(this.getClaimNo());
      builder.append('}');
      return builder.toString();
   }
}
