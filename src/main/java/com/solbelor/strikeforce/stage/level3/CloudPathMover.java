/*
 * Moves one cloud sprite along a fixed list of waypoints, driven by an update listener on its own
 * root node. In phase 0 each tick checks for arrival at the current waypoint, then steps the
 * position by the current velocity. On arrival it either aims at the next waypoint or, at the last
 * one, restarts from (854, 360) through resetPath. Phase 1 only counts ticks before movement
 * resumes. aimAt, resetPath and the listener all read and write the same position, velocity, phase
 * and index fields.
 */
package com.solbelor.strikeforce.stage.level3;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.math.geometry.Vector2;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.util.ArrayList;

public final class CloudPathMover
{
    public Node root;

    public Sprite cloudSprite;

    public float posX;

    public float posY;

    /**
     * Selects the per-tick behaviour: 0 moves toward the current waypoint and 1 waits. Any other
     * value leaves the cloud frozen, because onUpdate's default branch does nothing.
     */
    public int phase;

    // move phase
    public float velocityX;

    public float velocityY;

    // wait phase
    public int waitTicks;

    /**
     * Index into waypoints of the point being sought; it runs from 0 to size - 1 and resetPath
     * sets it back to 0.
     */
    public int waypointIndex;

    /**
     * Must hold at least one point before resetPath or any update runs, since both index into it
     * directly.
     */
    public ArrayList<Vector2> waypoints;

    public CloudPathMover()
    {
        // The sprite is a child of root, so a scene only needs to attach root to show and animate
        // the cloud.
        this.root = new Node();
        this.cloudSprite = new Sprite(TextureLibrary.getSprite("armory_cloud"));
        this.root.addChild(this.cloudSprite);

        this.root.addUpdateListener(new UpdateListener()
        {
            private void seekWayPoint()
            {
                final Vector2 target = CloudPathMover.this.waypoints
                        .get(CloudPathMover.this.waypointIndex);
                // Arrival uses Manhattan distance below 15, which is far larger than the
                // 0.25-per-tick step. The cloud therefore cannot step past a waypoint between two
                // checks.
                if (Math.abs(CloudPathMover.this.posX - target.x)
                        + Math.abs(CloudPathMover.this.posY - target.y) < 15)
                {
                    // Reaching the last waypoint restarts the path rather than stopping. The
                    // position update below still applies one step of the new velocity in the same
                    // tick.
                    if (CloudPathMover.this.waypointIndex == CloudPathMover.this.waypoints.size() - 1)
                    {
                        CloudPathMover.this.resetPath();
                    }
                    else
                    {
                        // wait some time
                        if (CloudPathMover.this.waypointIndex == 0)
                        {
                            // Only arrival at the first waypoint starts a pause. waitTicks is
                            // cleared so that every pause lasts the full count.
                            CloudPathMover.this.waitTicks = 0;
                            CloudPathMover.this.phase = 1;
                        }
                        // The next target is aimed at now, so the velocity is already set when the
                        // wait ends.
                        CloudPathMover.this.waypointIndex++;
                        CloudPathMover.this.aimAt(CloudPathMover.this.waypoints
                                .get(CloudPathMover.this.waypointIndex));
                    }
                }

                // Runs on every seek tick, including the one that just switched to the wait phase,
                // so the cloud moves one more step before pausing.
                CloudPathMover.this.posX += CloudPathMover.this.velocityX;
                CloudPathMover.this.posY += CloudPathMover.this.velocityY;
                CloudPathMover.this.cloudSprite.setPosition(CloudPathMover.this.posX,
                        CloudPathMover.this.posY);
            }

            @Override
            public void onUpdate()
            {
                switch (CloudPathMover.this.phase)
                {
                    case 0:
                        seekWayPoint();
                        break;
                    case 1:
                        CloudPathMover.this.waitTicks++;
                        // The test follows the increment, so the wait spans 241 updates before
                        // movement resumes on the next one.
                        if (CloudPathMover.this.waitTicks > 240)
                        {
                            CloudPathMover.this.phase = 0;
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        this.posY = 370;

        // Worked path: the start (854, 360) and the first point (787, 360) have the same y, so
        // aimAt picks velocityX -0.25. The check 67 - 0.25n < 15 first holds after 209 steps.
        this.waypoints = new ArrayList<Vector2>();
        this.waypoints.add(new Vector2(787, 360));
        this.waypoints.add(new Vector2(761, 480));

        // Must follow the waypoint list, because resetPath aims at waypoints.get(0).
        resetPath();
        this.waypointIndex = 0;
    }

    public final void aimAt(Vector2 target)
    {
        // Within 0.3 of the target's x or y, a fixed 0.25 step is used on one axis only. The int
        // cast of signum gives -1, 0 or 1, and the negation points the step toward the target. For
        // example, posY 360 and target y 480 give signum -1, so velocityY is +0.25.
        if (Math.abs(posX - target.x) <= 0.3f)
        {
            velocityX = 0;
            velocityY = (int) Math.signum(posY - target.y) * -0.25f;
        }
        else if (Math.abs(posY - target.y) <= 0.3f)
        {
            velocityX = (int) Math.signum(posX - target.x) * -0.25f;
            velocityY = 0;
        }
        else
        {
            // Otherwise the velocity is the atan2 unit direction scaled by 0.25, so the speed
            // stays 0.25 per tick at any angle.
            final float dx = target.x - posX;
            final float dy = target.y - posY;
            final double angle = Math.atan2(dy, dx);
            velocityX = (float) (Math.cos(angle) * 0.25);
            velocityY = (float) (Math.sin(angle) * 0.25);
        }
    }

    /**
     * Restores every moving field to the start state and aims at waypoint 0. It serves both as
     * initial setup and as the loop back after the last waypoint.
     */
    public final void resetPath()
    {
        velocityX = 0;
        velocityY = 0;
        waypointIndex = 0;
        posX = 854;
        posY = 360;

        waitTicks = 0;

        this.phase = 0;

        // The sprite is placed at once, so it shows the reset position before the next seek tick.
        this.cloudSprite.setPosition(posX, posY);

        this.aimAt(this.waypoints.get(this.waypointIndex));
    }
}
