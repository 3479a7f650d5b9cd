/*
 * Defines the common query interface for curves sampled by time, a factory that chooses the
 * implementation, and a nested curve that ignores time. A single time point always yields the
 * constant curve; otherwise method 0 yields SplineCurve, 2 the constant curve, and any other value
 * LinearCurve.
 */
package app.curve;

public abstract class CurveFit {

    public static final int SPLINE = 0;
    public static final int CONSTANT = 2;

    /**
     * With method 2 and several points, only time[0] and values[0] are kept.
     */
    public static CurveFit create(int method, double[] time, double[][] values) {
        int type;
        if (time.length == 1) {
            type = CONSTANT;
        } else {
            type = method;
        }
        switch (type) {
            case SPLINE:
                return new SplineCurve(time, values);
            case CONSTANT:
                return new ConstantCurve(time[0], values[0]);
            default:
                return new LinearCurve(time, values);
        }
    }

    public abstract double valueAt(double time);

    public abstract void valuesAt(double time, double[] values);

    public abstract void floatValuesAt(double time, float[] values);

    public abstract double slopeAt(double time);

    public abstract void slopesAt(double time, double[] slope);

    public abstract double[] getTimePoints();

    public static final class ConstantCurve extends CurveFit {

        public final double time;
        /**
         * Returned for every time; output arrays passed to the query methods need at least
         * values.length slots.
         */
        public final double[] values;

        public ConstantCurve(double time, double[] values) {
            this.time = time;
            this.values = values;
        }

        @Override
        public final double[] getTimePoints() {
            // Builds a new one-element array on each call.
            return new double[]{time};
        }

        @Override
        public final double valueAt(double time) {
            return values[0];
        }

        @Override
        public final void valuesAt(double time, double[] value) {
            System.arraycopy(values, 0, value, 0, values.length);
        }

        @Override
        public final void floatValuesAt(double time, float[] values) {
            for (int i = 0; i < this.values.length; i++) {
                values[i] = (float) this.values[i];
            }
        }

        @Override
        public final double slopeAt(double time) {
            return 0;
        }

        @Override
        public final void slopesAt(double time, double[] slope) {
            for (int i = 0; i < values.length; i++) {
                slope[i] = 0;
            }
        }
    }
}
