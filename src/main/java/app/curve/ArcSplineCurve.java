/*
 * Interpolates a two-component path through time, with one piece for each pair of neighbouring
 * time points, and each piece either a straight line or a quarter ellipse joining the two points.
 * The constructor picks each piece's shape from modes and builds an ArcSegment, which precomputes
 * a table that re-times the arc so its length grows about evenly with time. Each query clamps the
 * time to the covered range, scans for the first segment whose end is at or past it, and reads
 * positions or rates of change from that segment. Arc queries first call updateTrig, which stores
 * sin and cos on the segment for the reads that follow.
 */
package app.curve;

import java.util.Arrays;

public final class ArcSplineCurve extends CurveFit {

    public final ArcSegment[] segments;
    public final double[] times;

    /**
     * Needs at least two ascending time points, one mode per segment, and per time point a row
     * whose first two entries are the two components; with fewer than two points segments is empty
     * and every query throws at segments[0].
     */
    public ArcSplineCurve(int[] modes, double[] timePoints, double[][] values) {
        times = timePoints;
        segments = new ArcSegment[timePoints.length - 1];
        // lastMode carries the previous arc direction across iterations so mode 3 can flip it;
        // mode 0 leaves it alone, so modes {1, 0, 3} give START_VERTICAL, LINEAR, then
        // START_HORIZONTAL, and a mode outside 0 to 3 reuses the previous nextMode.
        int lastMode = ArcSegment.START_VERTICAL;
        int nextMode = ArcSegment.START_VERTICAL;
        for (int i = 0; i < segments.length; i++) {
            switch (modes[i]) {
                case 0:
                    nextMode = ArcSegment.LINEAR;
                    break;
                case 1:
                    nextMode = ArcSegment.START_VERTICAL;
                    lastMode = ArcSegment.START_VERTICAL;
                    break;
                case 2:
                    lastMode = ArcSegment.START_HORIZONTAL;
                    nextMode = ArcSegment.START_HORIZONTAL;
                    break;
                case 3:
                    // alternate the arc direction from one segment to the next
                    if (lastMode == ArcSegment.START_VERTICAL) {
                        nextMode = ArcSegment.START_HORIZONTAL;
                        lastMode = ArcSegment.START_HORIZONTAL;
                    } else {
                        nextMode = ArcSegment.START_VERTICAL;
                        lastMode = ArcSegment.START_VERTICAL;
                    }
                    break;
            }
            int nextIndex = i + 1;
            // Segment i spans timePoints[i] to timePoints[i + 1] and joins row i to row i + 1.
            segments[i] = new ArcSegment(nextMode, timePoints[i], timePoints[nextIndex], values[i][0], values[i][1], values[nextIndex][0], values[nextIndex][1]);
        }
    }

    /**
     * Returns the first component only; e.g. a straight segment from time 0 to 2 with values 1 to
     * 5 gives, at x = 0.5, 1 + 4 * (0.5 * 0.5) = 2. Clamping holds the end values outside the
     * range, and a NaN time fails every comparison and returns NaN.
     */
    @Override
    public final double valueAt(double x) {
        if (x < segments[0].start) {
            x = segments[0].start;
        } else if (x > segments[segments.length - 1].end) {
            x = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            // Segments are contiguous and ascending, so the first one ending at or after x
            // contains it; a shared end point goes to the earlier segment.
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    return segments[i].startValue + ((segments[i].endValue - segments[i].startValue) * ((x - segments[i].start) * segments[i].invSpan));
                }
                // updateTrig must run before sinValue or cosValue are read; it overwrites them on
                // the segment, so they reflect only the latest query.
                segments[i].updateTrig(x);
                return segments[i].baseX + (segments[i].dxScale * segments[i].sinValue);
            }
        }
        return Double.NaN;
    }

    /**
     * Writes both components into values[0] and values[1], so the array needs at least two slots;
     * a NaN time leaves it untouched.
     */
    @Override
    public final void valuesAt(double x, double[] values) {
        if (x < segments[0].start) {
            x = segments[0].start;
        }
        if (x > segments[segments.length - 1].end) {
            x = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    values[0] = segments[i].startValue + ((segments[i].endValue - segments[i].startValue) * ((x - segments[i].start) * segments[i].invSpan));
                    values[1] = segments[i].startSlope + ((segments[i].endSlope - segments[i].startSlope) * ((x - segments[i].start) * segments[i].invSpan));
                } else {
                    segments[i].updateTrig(x);
                    values[0] = segments[i].baseX + (segments[i].dxScale * segments[i].sinValue);
                    values[1] = segments[i].baseY + (segments[i].dyScale * segments[i].cosValue);
                }
                return;
            }
        }
    }

    /**
     * Same computation as valuesAt in double precision, narrowed to float only on the final
     * stores.
     */
    @Override
    public final void floatValuesAt(double x, float[] values) {
        if (x < segments[0].start) {
            x = segments[0].start;
        } else if (x > segments[segments.length - 1].end) {
            x = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    values[0] = (float) (segments[i].startValue + ((segments[i].endValue - segments[i].startValue) * ((x - segments[i].start) * segments[i].invSpan)));
                    values[1] = (float) (segments[i].startSlope + ((segments[i].endSlope - segments[i].startSlope) * ((x - segments[i].start) * segments[i].invSpan)));
                } else {
                    segments[i].updateTrig(x);
                    values[0] = (float) (segments[i].baseX + (segments[i].dxScale * segments[i].sinValue));
                    values[1] = (float) (segments[i].baseY + (segments[i].dyScale * segments[i].cosValue));
                }
                return;
            }
        }
    }

    /**
     * Returns the first component's rate of change. On an arc, (vx, vy) is the position's
     * derivative with respect to the angle; rescaling it to length lengthScale makes the speed
     * along the path equal to arc length over time span, matching the even-length re-timing, and a
     * reversed arc runs its angle backwards in time, so the sign flips.
     */
    @Override
    public final double slopeAt(double x) {
        if (x < segments[0].start) {
            x = segments[0].start;
        }
        if (x > segments[segments.length - 1].end) {
            x = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    // For a straight segment baseX holds the constant first-component slope dv /
                    // span.
                    return segments[i].baseX;
                }
                segments[i].updateTrig(x);
                double vx = segments[i].dxScale * segments[i].cosValue;
                double vy = -segments[i].dyScale * segments[i].sinValue;
                double scale = segments[i].lengthScale / Math.hypot(vx, vy);
                return (segments[i].negated ? -vx : vx) * scale;
            }
        }
        return Double.NaN;
    }

    @Override
    public final void slopesAt(double x, double[] slopes) {
        if (x < segments[0].start) {
            x = segments[0].start;
        } else if (x > segments[segments.length - 1].end) {
            x = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    slopes[0] = segments[i].baseX;
                    slopes[1] = segments[i].baseY;
                } else {
                    segments[i].updateTrig(x);
                    double vx = segments[i].dxScale * segments[i].cosValue;
                    double vy = -segments[i].dyScale * segments[i].sinValue;
                    double scale = segments[i].lengthScale / Math.hypot(vx, vy);
                    slopes[0] = (segments[i].negated ? -vx : vx) * scale;
                    // slope() reads the sin and cos just stored by updateTrig above, so it must
                    // stay after that call.
                    slopes[1] = segments[i].slope();
                }
                return;
            }
        }
    }

    /**
     * Returns the array passed to the constructor, not a copy.
     */
    @Override
    public final double[] getTimePoints() {
        return times;
    }

    /**
     * One piece between two time points: straight pieces keep end values and per-component slopes,
     * arc pieces keep base offsets, signed axis scales and a lookup from time fraction to angle
     * fraction.
     */
    public static final class ArcSegment {

        /**
         * Static, so every segment's constructor reuses this one table as scratch for its own
         * normalized cumulative arc lengths; it is read only inside the constructor.
         */
        public static final double[] arcTable = new double[91];

        /**
         * Set for LINEAR mode and also whenever either component changes by less than 0.001.
         */
        public boolean linear;
        /**
         * True for START_VERTICAL: the angle then runs from the segment's end time back toward its
         * start, and the bases and scale signs are swapped to match.
         */
        public final boolean negated;
        public final double end;
        public final double invSpan;
        public final double start;
        public double startValue;
        public double endValue;
        public double startSlope;
        public double endSlope;
        /**
         * For straight pieces baseX and baseY are the two slopes; for arcs they are the offsets to
         * which the scaled sin and cos are added.
         */
        public final double baseX;
        public final double baseY;
        /**
         * Path length divided by time span, the constant speed the slope methods scale to.
         */
        public final double lengthScale;
        /**
         * Allocated only for arcs; entry i holds the angle fraction, 0 to 1, at which the arc has
         * covered i percent of its length.
         */
        public double[] lookup;
        public double arcLength;
        public double dxScale;
        public double dyScale;
        /**
         * Written by updateTrig and read by the query methods and slope().
         */
        public double sinValue;
        public double cosValue;

        private static final int START_VERTICAL = 1;
        private static final int START_HORIZONTAL = 2;
        private static final int LINEAR = 3;

        public ArcSegment(int mode, double t1, double t2, double v1, double s1, double v2, double s2) {
            linear = false;
            negated = mode == START_VERTICAL;
            start = t1;
            end = t2;
            invSpan = 1 / (t2 - t1);
            if (LINEAR == mode) {
                linear = true;
            }
            double dv = v2 - v1;
            double ds = s2 - s1;
            // E.g. values 1 to 1.0005 differ by under 0.001, so that piece is straight even if its
            // mode asked for an arc.
            if (linear || Math.abs(dv) < 0.001 || Math.abs(ds) < 0.001) {
                // a straight segment: baseX and baseY hold its slopes
                linear = true;
                startValue = v1;
                endValue = v2;
                startSlope = s1;
                endSlope = s2;
                arcLength = Math.hypot(ds, dv);
                lengthScale = invSpan * arcLength;
                baseX = dv / (t2 - t1);
                baseY = ds / (t2 - t1);
                return;
            }
            lookup = new double[101];
            // The signs make an unreversed arc start at baseX + dxScale * 0 = v1 and baseY +
            // dyScale * 1 = s2 - ds = s1 and reach (v2, s2) at 90 degrees; a reversed arc gives v2
            // and s1 + ds = s2 at angle 0.
            dxScale = dv * (negated ? -1 : 1);
            dyScale = ds * (negated ? 1 : -1);
            baseX = negated ? v2 : v1;
            baseY = negated ? s1 : s2;
            double lastX = 0;
            double lastY = 0;
            // Samples the quarter ellipse at 91 angles one degree apart and sums chord lengths, so
            // arcTable[i] is the length covered up to i degrees; arcTable[0] stays 0.
            for (int i = 0; i < arcTable.length; i++) {
                double angle = Math.toRadians(i * 90.0 / (arcTable.length - 1));
                double x = Math.sin(angle) * dv;
                double y = Math.cos(angle) * (s1 - s2);
                if (i > 0) {
                    double segmentLength = Math.hypot(x - lastX, y - lastY);
                    arcLength += segmentLength;
                    arcTable[i] = arcLength;
                }
                lastX = x;
                lastY = y;
            }
            // Dividing by the total turns lengths into fractions from 0 to 1.
            for (int i = 0; i < arcTable.length; i++) {
                arcTable[i] /= arcLength;
            }
            for (int i = 0; i < lookup.length; i++) {
                double percent = i / (double) (lookup.length - 1);
                // binarySearch returns the position on an exact match, otherwise -(insertion
                // point) - 1; for percent between arcTable[k] and arcTable[k + 1] the insertion
                // point is k + 1, so -index - 2 is k.
                int index = Arrays.binarySearch(arcTable, percent);
                if (index >= 0) {
                    lookup[i] = index / (arcTable.length - 1);
                } else if (index == -1) {
                    lookup[i] = 0;
                } else {
                    // Interpolates between samples k and k + 1 and divides by 90 to get an angle
                    // fraction; a percent halfway between arcTable[10] and arcTable[11] yields
                    // 10.5 / 90.
                    lookup[i] = (-index - 2 + ((percent - arcTable[-index - 2]) / (arcTable[-index - 1] - arcTable[-index - 2]))) / (double) (arcTable.length - 1);
                }
            }
            lengthScale = arcLength * (1 / (t2 - t1));
        }

        /**
         * Returns the second component's rate of change from the same rescaled tangent as slopeAt,
         * so a prior updateTrig must have set sinValue and cosValue.
         */
        public final double slope() {
            double vx = dxScale * cosValue;
            double vy  = -dyScale * sinValue;
            double scale = lengthScale / Math.hypot(vx, vy);
            return negated ? -vy * scale : vy * scale;
        }

        /**
         * Turns t into the segment's time fraction, measured from the end when negated, and maps
         * it through lookup with interpolation; e.g. 0.255 reads entry 25 plus half the step to
         * entry 26. Clamping at 0 and 1 keeps the read within lookup[100], and the result times
         * pi/2 is the stored angle.
         */
        public final void updateTrig(double t) {
            double percent = (negated ? end - t : t - start) * invSpan;
            if (percent <= 0.0) {
                percent = 0.0;
            } else if (percent >= 1.0) {
                percent = 1.0;
            } else {
                percent = lookup[(int) (percent * (lookup.length - 1))] + (((percent * (lookup.length - 1)) - (int) (percent * (lookup.length - 1))) * (lookup[(int) (percent * (lookup.length - 1)) + 1] - lookup[(int) (percent * (lookup.length - 1))]));
            }
            double angle = percent * Math.PI * 0.5f;
            sinValue = Math.sin(angle);
            cosValue = Math.cos(angle);
        }
    }
}
