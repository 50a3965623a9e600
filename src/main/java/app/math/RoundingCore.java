/*
 * Static rounding to int or long. An int is already whole and is returned unchanged.
 */
package app.math;

/*
 * Rounds to the nearest whole number, halves up, as Math.round does; results past the int range
 * are clamped to it.
 */
class RoundingCore {

    RoundingCore() {}

    static int roundInt(int v) {
        return v;
    }

    static int roundDoubleToInt(double v) {
        // Math.round yields a long, so clamping before the cast keeps 3e10 at Integer.MAX_VALUE
        // instead of letting it wrap.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, Math.round(v)));
    }

    static int roundFloatToInt(float v) {
        return Math.round(v);
    }

    static long roundDoubleToLong(double v) {
        return Math.round(v);
    }
}
