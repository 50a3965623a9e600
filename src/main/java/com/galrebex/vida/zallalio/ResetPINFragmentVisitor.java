/*
 * Interface that Hilt_ResetPINFragment casts its component to, calling visit once per instance.
 */
package com.galrebex.vida.zallalio;

/**
 * Visitor over ResetPINFragment. Implementations receive the fragment instance to act on.
 */
public interface ResetPINFragmentVisitor {
    void visit(ResetPINFragment fragment);
}
