package qrscanner.component

import androidx.constraintlayout.compose.ConstrainScope

// Centers the constrained element inside its parent on both axes.
internal object CircularProgressConstraints : (ConstrainScope) -> Unit {
    /**
     * Linking both edges of each axis centers the element; dropping either pair would pin it to
     * one edge.
     */
    private fun applyConstraints(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
