package com.galrebex.vida.melletia;

import k4.s_2;

public class MelleTiaActions {


    /**
     * Each call returns a new action wrapping one of the IcupButtonIds constants.
     */
    public static s_2 getFirstButtonAction() {
        return new k4.a_2(IcupButtonIds.firstButtonId);
    }

    public static s_2 getSecondButtonAction() {
        return new k4.a_2(IcupButtonIds.secondButtonId);
    }

    public static s_2 getThirdButtonAction() {
        return new k4.a_2(IcupButtonIds.thirdButtonId);
    }
}
