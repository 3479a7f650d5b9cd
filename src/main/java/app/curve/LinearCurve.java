/*
 * Interpolates rows of values piecewise linearly between ascending time points, holding the first
 * or last row outside the range. Each query scans the time points from the start for the interval
 * containing the time and blends the two neighbouring rows by the fraction of the interval passed;
 * slopes are each interval's constant difference quotient. The constructor keeps the given arrays
 * without copying, and getTimePoints returns that same times array.
 */
package app.curve;

public final class LinearCurve extends CurveFit {

    public final double[] times;
    public final double[][] values;

    public LinearCurve(double[] times, double[][] values) {
        int n = times.length;
        int dim = values[0].length;
        this.times = times;
        this.values = values;
        if (dim > 2) {
            double lastX = 0.0D;
            double lastY = 0.0D;

            for (int i = 0; i < times.length; ++i) {
                double x = values[i][0];
                if (i > 0) {
                    Math.hypot(x - lastX, x - lastY);
                }
                lastX = x;
                lastY = lastX;
            }
        }
    }

    @Override
    public final double[] getTimePoints() {
        return times;
    }

    /**
     * Returns only the first column; e.g. times {0, 10} with values 2 and 6 give, at time 2.5, p =
     * 0.25 and 2 * 0.75 + 6 * 0.25 = 3. A NaN time fails every comparison and falls through to
     * 0.0.
     */
    @Override
    public final double valueAt(double time) {
        int length = times.length;
        if (time <= times[0]) {
            return values[0][0];
        } else if (time >= times[length - 1]) {
            length--;
            return values[length][0];
        } else {
            length--;
            // length was decremented, so the loop stops before the last point and times[i + 1]
            // stays in bounds.
            for (int i = 0; i < length; i++) {
                if (time == times[i]) {
                    return values[i][0];
                } else if (time < times[i + 1]) {
                    double p = (time - times[i]) / (times[i + 1] - times[i]);
                    return (values[i][0] * (1.0 - p)) + (values[i + 1][0] * p);
                }
            }
        }
        return 0.0D;
    }

    @Override
    public final void valuesAt(double time, double[] out) {
        int n = times.length;
        int dim = values[0].length;
        if (time <= times[0]) {
            for (int i = 0; i < dim; i++) {
                out[i] = values[0][i];
            }
            return;
        }
        if (time >= times[n - 1]) {
            for (int i = 0; i < dim; i++) {
                out[i] = values[n - 1][i];
            }
            return;
        }
        // An exact hit on times[i] copies that row without returning; for distinct ascending times
        // the next test then interpolates with p = 0, writing the same row.
        for (int i = 0; i < n - 1; i++) {
            if (time == times[i]) {
                for (int j = 0; j < dim; j++) {
                    out[j] = values[i][j];
                }
            }
            if (time < times[i + 1]) {
                double p = (time - times[i]) / (times[i + 1] - times[i]);
                for (int j = 0; j < dim; j++) {
                    out[j] = (1 - p) * values[i][j] + p * values[i + 1][j];
                }
                return;
            }
        }
    }

    @Override
    public final void floatValuesAt(double time, float[] out) {
        int n = times.length;
        int dim = values[0].length;
        if (time <= times[0]) {
            for (int i = 0; i < dim; i++) {
                out[i] = (float) values[0][i];
            }
            return;
        }
        if (time >= times[n - 1]) {
            for (int i = 0; i < dim; i++) {
                out[i] = (float) values[n - 1][i];
            }
            return;
        }
        for (int i = 0; i < n - 1; i++) {
            if (time == times[i]) {
                for (int j = 0; j < dim; j++) {
                    out[j] = (float) values[i][j];
                }
            }
            if (time < times[i + 1]) {
                double p = (time - times[i]) / (times[i + 1] - times[i]);
                for (int j = 0; j < dim; j++) {
                    out[j] = (float) ((1 - p) * values[i][j] + p * values[i + 1][j]);
                }
                return;
            }
        }
    }

    /**
     * Clamping makes the edge intervals' slopes continue beyond the range instead of 0. At an
     * interior time point the earlier interval wins: times {0, 1, 3} with values 0, 2, 3 give 2 at
     * time 1 and 0.5 at time 2.
     */
    @Override
    public final double slopeAt(double time) {
        int n = times.length;
        if (time < times[0]) {
            time = times[0];
        } else if (time >= times[n - 1]) {
            time = times[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            if (time <= times[i + 1]) {
                double h = times[i + 1] - times[i];
                return ((values[i + 1][0] - values[i][0])) / h;
            }
        }
        return 0.0;
    }

    /**
     * Same interval choice as slopeAt, writing one slope per column into out, which needs
     * values[0].length slots.
     */
    @Override
    public final void slopesAt(double time, double[] out) {
        int n = times.length;
        int dim = values[0].length;
        if (time <= times[0]) {
            time = times[0];
        }
        else if (time >= times[n - 1]) {
            time = times[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            if (time <= times[i + 1]) {
                double h = times[i + 1] - times[i];
                for (int j = 0; j < dim; j++) {
                    out[j] = (values[i + 1][j] - values[i][j])/ h;
                }
                return;
            }
        }
    }
}
