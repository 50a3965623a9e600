/*
 * Four static rounding helpers, each passing its argument straight to the same-named RoundingCore
 * method and returning its result.
 */
package app.math;

/*
 * Static entry points that delegate to RoundingCore.
 */
public final class Rounding extends RoundingCore {
    private Rounding() {}

    public static int roundInt(int v) {
        // The RoundingCore qualifier is needed because this same-named static hides the inherited
        // one, so an unqualified call would recurse forever.
        return RoundingCore.roundInt(v);
    }

    public static int roundDoubleToInt(double v) {
        return RoundingCore.roundDoubleToInt(v);
    }

    public static int roundFloatToInt(float v) {
        return RoundingCore.roundFloatToInt(v);
    }

    public static long roundDoubleToLong(double v) {
        return RoundingCore.roundDoubleToLong(v);
    }
}
