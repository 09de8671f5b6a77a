/*
 * Builds the outline Path of a rectangle from four corner treatments and optional explicit sizes.
 * The first loop fills edges[n] for each position and gives it a transform: a rotation by a
 * multiple of 90 degrees, then a move to a rectangle corner. It also anchors cornerTransforms[n]
 * where that edge ends. The second loop chains the edges into the path and joins each to the next
 * with a straight line whose length is the gap between them. Lines that overlap an edge shape are
 * collected in cornerPath and unioned in at the end. Every call reuses the preallocated scratch
 * paths, matrices and arrays.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;

public final class CornerPathBuilder {
    public final Path cornerPath;
    public final Matrix[] cornerTransforms;
    public final Edge[] edges;
    public final Path edgePath;
    public final Matrix[] edgeTransforms;
    public final PointF tempPoint;
    public final Edge tempEdge;
    public final float[] tempPointsB;
    public final float[] tempPoints;
    public final Path rectPath;
    public final Path scratchPath;
    public final boolean clipEnabled;

    /**
     * The main thread gets the single shared instance. Any other thread gets a new builder, so
     * threads never share its mutable scratch fields.
     */
    public static CornerPathBuilder getInstance() {
        Looper looper = Looper.getMainLooper();
        Thread thread = looper.getThread();
        Thread thread2 = Thread.currentThread();
        boolean bl = thread.equals(thread2);
        if (bl) {
            return SharedHolder.instance;
        }
        CornerPathBuilder builder = new CornerPathBuilder();
        return builder;
    }

    /**
     * The given path is replaced by its intersection with edges[n] mapped through
     * edgeTransforms[n]. The result is true when the bounds of that intersection are not empty.
     */
    public final boolean hasIntersection(Path path, int n) {
        Path path2 = this.scratchPath;
        path2.reset();
        Edge[] edgeArray = this.edges;
        Edge edge = edgeArray[n];
        Matrix[] matrixArray = this.edgeTransforms;
        Matrix matrix = matrixArray[n];
        edge.addToPath(matrix, path2);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        path2.computeBounds(rectF, true);
        Path.Op op = Path.Op.INTERSECT;
        path.op(path2, op);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || rectF.width() > 1.0f && rectF.height() > 1.0f;
    }

    public final void buildPath(ShapeAppearance appearance, float[] fArray, float f, RectF rectF, ShadowHolder shadowHolder, Path path) {
        int n;
        Edge edge;
        path.rewind();
        Path path2 = this.cornerPath;
        path2.rewind();
        Path path3 = this.rectPath;
        path3.rewind();
        Path.Direction direction = Path.Direction.CW;
        // rectPath holds the plain rectangle, which is later subtracted from overlapping join
        // lines.
        path3.addRect(rectF, direction);
        for (n = 0; n < 4; ++n) {
            CornerSizeSource object;
            // Without fArray, the sizes come from appearance. With fArray, entry n becomes a
            // fixed-size treatment, so the array needs at least four entries.
            if (fArray == null) {
                object = n != 1 ? (n != 2 ? (n != 3 ? appearance.topRightSize : appearance.topLeftSize) : appearance.bottomLeftSize) : appearance.bottomRightSize;
            } else {
                float f2 = fArray[n];
                object = new CornerSizeTreatment(f2);
            }
            StringUtils treatment;
            if (n != 1) {
                if (n != 2) {
                    treatment = n != 3 ? appearance.topRightCorner : appearance.topLeftCorner;
                } else {
                    treatment = appearance.bottomLeftCorner;
                }
            } else {
                treatment = appearance.bottomRightCorner;
            }
            Edge object2 = this.edges[n];
            float f3 = object.getCornerSize(rectF);
            treatment.getEdgePath(object2, f, f3);
            int n3 = (n + 1) % 4;
            // Rotation per position: n 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees.
            int n2 = n3 * 90;
            Matrix transform = this.edgeTransforms[n];
            transform.reset();
            PointF point = this.tempPoint;
            // Corner points in order: 0 is right-top, 1 is right-bottom, 2 is left-bottom and 3 is
            // left-top.
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        point.set(rectF.right, rectF.top);
                    } else {
                        point.set(rectF.left, rectF.top);
                    }
                } else {
                    point.set(rectF.left, rectF.bottom);
                }
            } else {
                point.set(rectF.right, rectF.bottom);
            }
            transform = this.edgeTransforms[n];
            float f5 = this.tempPoint.x;
            float f6 = this.tempPoint.y;
            transform.setTranslate(f5, f6);
            // preRotate after setTranslate rotates the edge coordinates first and then moves them
            // onto the corner point.
            this.edgeTransforms[n].preRotate(n2);
            edge = this.edges[n];
            Matrix matrix2 = this.edgeTransforms[n];
            float[] fArray2 = this.tempPoints;
            fArray2[0] = edge.endX;
            fArray2[1] = edge.endY;
            matrix2.mapPoints(fArray2);
            matrix2 = this.cornerTransforms[n];
            matrix2.reset();
            Matrix matrix = this.cornerTransforms[n];
            float f8 = fArray2[0];
            float f9 = fArray2[1];
            // cornerTransforms[n] starts at the mapped end of edge n with the same rotation, so
            // the join line begins where that edge ends.
            matrix.setTranslate(f8, f9);
            matrix = this.cornerTransforms[n];
            matrix.preRotate((float)n2);
        }
        for (n = 0; n < 4; ++n) {
            edge = this.edges[n];
            float[] points = this.tempPoints;
            points[0] = 0.0f;
            points[1] = edge.startY;
            this.edgeTransforms[n].mapPoints(points);
            if (n == 0) {
                // Only the first position opens the path. Each later start is connected from the
                // previous end with lineTo.
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[0], points[1]);
            }
            this.edges[n].addToPath(this.edgeTransforms[n], path);
            if (shadowHolder != null) {
                edge = this.edges[n];
                Matrix matrix = this.edgeTransforms[n];
                ShadowState state = shadowHolder.state;
                // Clears bit n and stores copies of the shadow ops and the matrix, so later reuse
                // of the edges leaves the stored data unchanged.
                state.edgeSet.set(n, false);
                ShadowData[] shadows = state.edgeShadows;
                edge.finishShadows(edge.endAngle);
                shadows[n] = new ShadowPathData(new ArrayList<>(edge.shadowOps), new Matrix(matrix));
            }
            int n6 = (n + 1) % 4;
            edge = this.edges[n];
            points[0] = edge.endX;
            points[1] = edge.endY;
            this.edgeTransforms[n].mapPoints(points);
            Edge next = this.edges[n6];
            float[] pointsB = this.tempPointsB;
            pointsB[0] = 0.0f;
            pointsB[1] = next.startY;
            this.edgeTransforms[n6].mapPoints(pointsB);
            // Gap from the end of edge n to the start of the next edge, less 0.001 and never below
            // 0. For example, (100,0) to (100,40) gives 39.999.
            float f12 = Math.max((float)Math.hypot(points[0] - pointsB[0], points[1] - pointsB[1]) - 0.001f, 0.0f);
            edge = this.edges[n];
            points[0] = edge.endX;
            points[1] = edge.endY;
            this.edgeTransforms[n].mapPoints(points);
            float f18;
            if (n != 1 && n != 3) {
                rectF.centerY();
                f18 = points[1];
            } else {
                rectF.centerX();
                f18 = points[0];
            }
            Edge corner = this.tempEdge;
            corner.reset(0.0f, 270.0f, 0.0f);
            (n != 1 ? (n != 2 ? (n != 3 ? appearance.rightEdge : appearance.topEdge) : appearance.leftEdge) : appearance.bottomEdge).getClass();
            corner.lineTo(f12, 0.0f);
            Path edgePath = this.edgePath;
            edgePath.reset();
            corner.addToPath(this.cornerTransforms[n], edgePath);
            // When clipping is on and the join line overlaps the shape of this edge or the next,
            // the line goes into cornerPath, opened with its own moveTo. Otherwise it is appended
            // to the main path.
            if (this.clipEnabled && (this.hasIntersection(edgePath, n) || this.hasIntersection(edgePath, n6))) {
                edgePath.op(edgePath, path3, Path.Op.DIFFERENCE);
                points[0] = 0.0f;
                points[1] = corner.startY;
                this.cornerTransforms[n].mapPoints(points);
                path2.moveTo(points[0], points[1]);
                corner.addToPath(this.cornerTransforms[n], path2);
            } else {
                corner.addToPath(this.cornerTransforms[n], path);
            }
            if (shadowHolder != null) {
                Matrix matrix = this.cornerTransforms[n];
                ShadowState state = shadowHolder.state;
                // Join-line shadows use bits 4 to 7, after the edge bits 0 to 3.
                state.edgeSet.set(n + 4, false);
                ShadowData[] shadows = state.cornerShadows;
                corner.finishShadows(corner.endAngle);
                shadows[n] = new ShadowPathData(new ArrayList<>(corner.shadowOps), new Matrix(matrix));
            }
        }
        path.close();
        path2.close();
        // cornerPath is merged only when some join line was diverted into it.
        if (!path2.isEmpty()) {
            path.op(path2, Path.Op.UNION);
        }
    }

    public CornerPathBuilder() {
        this.clipEnabled = true;
        this.edges = new Edge[4];
        this.edgeTransforms = new Matrix[4];
        this.cornerTransforms = new Matrix[4];
        this.tempPoint = new PointF();
        this.cornerPath = new Path();
        this.rectPath = new Path();
        this.tempEdge = new Edge();
        this.tempPoints = new float[2];
        this.tempPointsB = new float[2];
        this.edgePath = new Path();
        this.scratchPath = new Path();
        // Each of the four edges and both of its matrices are allocated once here and reused by
        // every build.
        for (int i = 0; i < 4; ++i) {
            this.edges[i] = new Edge();
            this.edgeTransforms[i] = new Matrix();
            this.cornerTransforms[i] = new Matrix();
        }
    }
}
