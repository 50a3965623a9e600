/*
 * Builds argument-free NavDirections for the three actions in IcupButtonIds. Each call returns a
 * new ActionOnlyNavDirections whose arguments Bundle is empty, ready for a NavController's
 * navigate.
 */
package com.galrebex.vida.melletia;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class MelleTiaActions {


    public static NavDirections getResetPinAction() {
        return new ActionOnlyNavDirections(IcupButtonIds.resetPinActionId);
    }

    public static NavDirections getLicenseUpdateAction() {
        return new ActionOnlyNavDirections(IcupButtonIds.licenseUpdateActionId);
    }

    public static NavDirections getAccountSetupAction() {
        return new ActionOnlyNavDirections(IcupButtonIds.accountSetupActionId);
    }
}
