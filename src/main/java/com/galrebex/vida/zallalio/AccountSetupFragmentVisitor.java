/*
 * Interface that Hilt_AccountSetupFragment casts its component to, calling visit once per instance
 * on attach.
 */
package com.galrebex.vida.zallalio;

/**
 * Visitor over AccountSetupFragment. Implementations receive the fragment instance to act on.
 */
public interface AccountSetupFragmentVisitor {
    void visit(AccountSetupFragment fragment);
}
