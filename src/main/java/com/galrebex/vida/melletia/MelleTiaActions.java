package com.galrebex.vida.melletia;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class MelleTiaActions {


    /**
     * Each call returns a new action wrapping one of the IcupButtonIds constants.
     */
    public static NavDirections getFirstButtonAction() {
        return new ActionOnlyNavDirections(IcupButtonIds.firstButtonId);
    }

    public static NavDirections getSecondButtonAction() {
        return new ActionOnlyNavDirections(IcupButtonIds.secondButtonId);
    }

    public static NavDirections getThirdButtonAction() {
        return new ActionOnlyNavDirections(IcupButtonIds.thirdButtonId);
    }
}
