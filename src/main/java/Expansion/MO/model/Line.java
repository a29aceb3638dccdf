package Expansion.MO.model;

import java.awt.Point;

/**
 * A segment between two points, used by the grid to find where walls cross cells.
 */
public class Line {

    // Int rounding moves a crossing by at most half a pixel on each axis.
    private static final double TOLERANCE = 0.5;

    private final Point start;
    private final Point end;

    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Where the lines through both segments cross, rounded to int; null when they are parallel.
     */
    public Point getIntersection(Line other) {
        double x1 = start.getX(), y1 = start.getY(), x2 = end.getX(), y2 = end.getY();
        double x3 = other.start.getX(), y3 = other.start.getY();
        double x4 = other.end.getX(), y4 = other.end.getY();
        double denominator = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (denominator == 0) {
            return null;
        }
        double a = x1 * y2 - y1 * x2;
        double b = x3 * y4 - y3 * x4;
        double x = (a * (x3 - x4) - (x1 - x2) * b) / denominator;
        double y = (a * (y3 - y4) - (y1 - y2) * b) / denominator;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /**
     * True when the point lies on the segment, ends included; false for null.
     */
    public boolean isPointInLine(Point p) {
        if (p == null) {
            return false;
        }
        if (p.getX() < Math.min(start.getX(), end.getX()) - TOLERANCE
                || p.getX() > Math.max(start.getX(), end.getX()) + TOLERANCE
                || p.getY() < Math.min(start.getY(), end.getY()) - TOLERANCE
                || p.getY() > Math.max(start.getY(), end.getY()) + TOLERANCE) {
            return false;
        }
        double dx = end.getX() - start.getX();
        double dy = end.getY() - start.getY();
        double length = Math.hypot(dx, dy);
        if (length == 0) {
            return true;
        }
        double distance = Math.abs(dy * (p.getX() - start.getX()) - dx * (p.getY() - start.getY())) / length;
        return distance <= 2 * TOLERANCE;
    }
}
