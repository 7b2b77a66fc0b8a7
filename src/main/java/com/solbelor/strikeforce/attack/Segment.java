package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.math.geometry.Line;
import com.solbelor.glengine3d.math.geometry.Vector2;
import com.solbelor.glengine3d.util.GeometryUtils;

/**
 * Line segment
 * 
 */
public final class Segment extends Line
{
    /**
     * Reused output of intersects(); it is overwritten on every call, even when the result is
     * false.
     */
    public Vector2 hitPoint = new Vector2();

    /**
     * The same point as hitPoint, under the name that the clipping code reads.
     */
    public Vector2 intersection = hitPoint;

    public Vector2 start()
    {
        return getStart();
    }

    public Vector2 end()
    {
        return getEnd();
    }

    /**
     * As intersects; the crossing is left in intersection.
     */
    public boolean intersect(Segment segment)
    {
        return intersects(segment);
    }

    /**
     * Does this line segment intersect another line segment
     * 
     * @param segment
     */
    public boolean intersects(Segment segment)
    {
        // The infinite lines must cross first; then the point must lie within both segments'
        // bounds.
        if (!GeometryUtils.intersect(this, segment, hitPoint))
        {
            return false;
        }

        if (!segment.isWithinBounds(hitPoint))
        {
            return false;
        }

        if (!this.isWithinBounds(hitPoint))
        {
            return false;
        }
        return true;
    }

    /**
     * Check if hitPoint is within start and end
     * 
     * @param point
     *            - the hitPoint
     */
    private boolean isWithinBounds(Vector2 point)
    {
        // point is not between start and end
        if ((point.x - getStart().x) * (point.x - getEnd().x) > 0)
        {
            return false;
        }

        // A product of zero or less means the value lies between the endpoints, inclusive: start
        // 0, end 10 and point 5 give 5 * -5 = -25.
        if ((point.y - getStart().y) * (point.y - getEnd().y) > 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Get the length of the segment
     */
    @Override
    public float length()
    {
        float diffX = getStart().x - getEnd().x;
        float diffY = getStart().y - getEnd().y;

        // Example: differences of 3 and 4 give 5.
        return (float) Math.sqrt(Math.abs(diffX * diffX + diffY * diffY));
    }
}
