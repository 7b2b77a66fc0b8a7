package com.solbelor.strikeforce.wave;

import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * A place where a level's enemies enter: each enemy given to it (DamageableEnemy.joinLane)
 * is drawn in its node, at the level's depth between the scenery, and takes its scale, speed and
 * way in from it. A lane holds one enemy at a time.
 */
public final class Lane {
    /** How the enemy enters: 0 fades in at the start point, 1 and 2 walk from start to end. */
    public int type;
    /** The fade-in step per frame of type 0. */
    public float appearSpeed;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public int spawnInterval;
    /** x step per frame of types 1 and 2. */
    public float moveSpeed;
    /** The enemy's size at this depth. */
    public float scale;
    /** The enemy type codes this lane takes. */
    public int[] enemyKinds;
    /** The speed of the enemy's animations and attacks. */
    public float speedFactor;
    public float detectRange;
    public int index;
    /** True while an enemy stands in this lane. */
    public boolean active;
    public Node node = new Node();
}
