package com.galrebex.vida.melletia;

/**
 * Injects the dependencies of {@link MelleTiaFragment}.
 */
public interface MelleTiaFragmentInjector {

	/**
	 * Called at most once per fragment instance, from MelleTiaFragmentBase.inject.
	 */
	void inject(MelleTiaFragment melleTiaFragment);

}
