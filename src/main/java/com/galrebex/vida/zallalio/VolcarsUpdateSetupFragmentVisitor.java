/*
 * Interface that Hilt_VolcarsUpdateSetupFragment casts its component to, calling visit once per
 * instance.
 */
package com.galrebex.vida.zallalio;

/**
 * Visitor over VolcarsUpdateSetupFragment. Implementations receive the fragment instance to act on.
 */
public interface VolcarsUpdateSetupFragmentVisitor {
    void visit(VolcarsUpdateSetupFragment fragment);
}
