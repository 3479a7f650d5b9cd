// Stand-in for androidx.constraintlayout.core.motion.utils.MonotonicCurveFit: a piecewise cubic
// (Hermite) curve through the points whose tangents are limited so that it never overshoots
// between two points (Fritsch-Carlson). Outside the time range it goes on along the end tangent.
package app.curve;

public final class SplineCurve extends CurveFit {
    public final double[] times;
    public final double[][] values;
    public final double[][] tangents;

    public SplineCurve(double[] times, double[][] values) {
        int n = times.length;
        int dim = values[0].length;
        this.times = times;
        this.values = values;
        double[][] secant = new double[n - 1][dim];
        tangents = new double[n][dim];
        for (int j = 0; j < dim; j++) {
            for (int k = 0; k < n - 1; k++) {
                secant[k][j] = (values[k + 1][j] - values[k][j]) / (times[k + 1] - times[k]);
                if (k == 0) {
                    tangents[k][j] = secant[k][j];
                } else {
                    // At a turning point (secants of opposite sign) the curve is flat.
                    tangents[k][j] = secant[k - 1][j] * secant[k][j] <= 0 ? 0 : (secant[k - 1][j] + secant[k][j]) * 0.5;
                }
            }
            tangents[n - 1][j] = secant[n - 2][j];
            for (int k = 0; k < n - 1; k++) {
                double d = secant[k][j];
                if (d == 0) {
                    // A flat stretch stays flat.
                    tangents[k][j] = 0;
                    tangents[k + 1][j] = 0;
                    continue;
                }
                double a = tangents[k][j] / d;
                double b = tangents[k + 1][j] / d;
                double r = Math.hypot(a, b);
                if (r > 3) {
                    tangents[k][j] = 3 / r * a * d;
                    tangents[k + 1][j] = 3 / r * b * d;
                }
            }
        }
    }

    public final double value(double time, int j) {
        int n = times.length;
        if (time <= times[0]) {
            return values[0][j] + (time - times[0]) * tangents[0][j];
        }
        if (time >= times[n - 1]) {
            return values[n - 1][j] + (time - times[n - 1]) * tangents[n - 1][j];
        }
        int k = segment(time);
        double h = times[k + 1] - times[k];
        double s = (time - times[k]) / h;
        double s2 = s * s;
        double s3 = s2 * s;
        return (2 * s3 - 3 * s2 + 1) * values[k][j] + (s3 - 2 * s2 + s) * h * tangents[k][j]
                + (3 * s2 - 2 * s3) * values[k + 1][j] + (s3 - s2) * h * tangents[k + 1][j];
    }

    public final double slope(double time, int j) {
        int n = times.length;
        if (time <= times[0]) {
            return tangents[0][j];
        }
        if (time >= times[n - 1]) {
            return tangents[n - 1][j];
        }
        int k = segment(time);
        double h = times[k + 1] - times[k];
        double s = (time - times[k]) / h;
        double s2 = s * s;
        return ((6 * s2 - 6 * s) * values[k][j] + (3 * s2 - 4 * s + 1) * h * tangents[k][j]
                + (6 * s - 6 * s2) * values[k + 1][j] + (3 * s2 - 2 * s) * h * tangents[k + 1][j]) / h;
    }

    // The k with times[k] <= time < times[k + 1]; time lies inside the range.
    public final int segment(double time) {
        int k = 0;
        while (time >= times[k + 1]) {
            k++;
        }
        return k;
    }

    @Override
    public final double valueAt(double time) {
        return value(time, 0);
    }

    @Override
    public final void valuesAt(double time, double[] out) {
        for (int j = 0; j < values[0].length; j++) {
            out[j] = value(time, j);
        }
    }

    @Override
    public final void floatValuesAt(double time, float[] out) {
        for (int j = 0; j < values[0].length; j++) {
            out[j] = (float) value(time, j);
        }
    }

    @Override
    public final double slopeAt(double time) {
        return slope(time, 0);
    }

    @Override
    public final void slopesAt(double time, double[] out) {
        for (int j = 0; j < values[0].length; j++) {
            out[j] = slope(time, j);
        }
    }

    @Override
    public final double[] getTimePoints() {
        return times;
    }
}
