/*
 * Holds the three navigation action ids that lead away from melleTiaFragment; MelleTiaActions
 * reads them.
 */
package com.galrebex.vida.melletia;

public final class IcupButtonIds {

	public static final int resetPinActionId = R.id.action_melleTiaFragment_to_resetPINFragment;

	public static final int licenseUpdateActionId = R.id.action_melleTiaFragment_to_volcarsUpdateSetupFragment;

	public static final int accountSetupActionId = R.id.action_melleTiaFragment_to_accountSetupFragment;

}
