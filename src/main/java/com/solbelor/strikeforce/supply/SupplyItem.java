/*
 * Base for pickups that appear at a pooled spawn point, fade in, wait, then flicker away unless
 * touched. An update listener on root calls update each frame, driving states 0 fade-in, 1 wait, 2
 * flicker, 3 icon rise after collection and 4 a final wait; states 2 and 4 end in finish, which
 * hides root and returns the point. Callers bind first, which takes the point and sets scale and
 * position, and then call resetState, which uses that scale. The constructor adds sprite after
 * createSprite and calls initLayout last, so subclasses must set sprite and iconGroup there.
 */
package com.solbelor.strikeforce.supply;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.glengine3d.math.geometry.Rect;
import com.solbelor.glengine3d.math.geometry.Vector3;
import com.solbelor.strikeforce.util.ObjectPool;

public abstract class SupplyItem
{
    /**
     * With scale 1, baseY is 100 and stepSize is 2, so the collected icon rises about 100 units
     * over about 50 updates.
     */
    public float segments = 50;

    public float gravity;

    public long spawnTime;

    public long idleTime = 2000;

    public long lifeTime = 4000;

    public long startTime;

    public float progress;

    public float bounces = 0;

    public float speed;

    public float fadeProgress;

    public float baseY;

    public float stepSize;

    public int state;

    public float scale;

    public Sprite sprite;

    public Node root = new Node();

    public Node iconGroup;

    public BitmapText label;

    public Sprite labelSprite;

    private ObjectPool pointPool;

    public Vector3 spawnPoint;

    public Rect touchBox = new Rect();

    public boolean collected;

    public SupplyItem()
    {
        root.addUpdateListener(new UpdateListener()
        {
            @Override
            public void onUpdate()
            {
                update();
            }
        });

        createSprite();
        root.addChild(sprite);
        initLayout();
    }

    public abstract void createSprite();

    public abstract void initLayout();

    public abstract void onCollect();

    public void resetState()
    {
        spawnTime = System.currentTimeMillis();
        progress = 0;
        state = 0;
        speed = 0.0f;
        bounces = 0;

        fadeProgress = 0;

        root.setVisible(true);
        sprite.setVisible(true);
        iconGroup.setVisible(false);
        gravity = -0.02f;
        collected = false;
        baseY = 100 * scale;
        stepSize = baseY / segments;
    }

    public void update()
    {
        float s;
        switch (state)
        {
        case 0: // fade-in

            // Alpha rises by 0.02 per update, so full opacity comes after about 50 updates.
            progress += 0.02f;
            if (progress > 0.98f)
            {
                progress = 1.0f;
                state = 1;
            }

            sprite.setColor(1.0f, 1.0f, 1.0f, progress);
            break;
        case 1: // idle
            // spawnTime is set in resetState, so the fade-in counts toward lifeTime.
            if (System.currentTimeMillis() - spawnTime > lifeTime)
            {
                state = 2;
            }
            break;
        case 2: // flicker out
            float prevSpeed;
            prevSpeed = speed;

            progress += speed;
            s = progress - 0.53f;
            // Speed changes by gravity times the distance from 0.53, and gravity is negative, so
            // alpha swings around 0.53. Starting from progress 1 and speed 0, the first step gives
            // speed -0.0094.
            speed = speed + (gravity * s);

            if ((prevSpeed > 0 && speed < 0) || (prevSpeed < 0 && speed > 0))
            {
                // Each sign change of speed counts as a bounce and strengthens gravity by 0.005.
                // Gravity reaches the -0.08 floor on the twelfth bounce, which is the same bounce
                // that ends the flicker.
                gravity = gravity + (-0.005f);

                if (gravity < -0.08f)
                {
                    gravity = -0.08f;
                }

                bounces++;
            }

            sprite.setColor(1.0f, 1.0f, 1.0f,
                    progress > 1 ? 1 : (progress < 0 ? 0 : progress));

            if (bounces > 11)
            {
                finish();
            }

            break;
        case 3: // collected
            if (fadeProgress < 1.0f)
            {
                fadeProgress += 1.0f / segments;
                iconGroup.setColor(1.0f, 1.0f, 1.0f, 1f);
                iconGroup.translate(0, stepSize);
            }
            else
            {
                state = 4;
            }
            break;
        case 4: // idle after collected
            if ((System.currentTimeMillis() - startTime) > idleTime)
            {
                finish();
            }

            break;
        }
    }

    public void finish()
    {
        root.setVisible(false);
        // Needs a prior bind; because pointPool is cleared here, a second call before the next bind
        // hits null.
        pointPool.release(spawnPoint);
        spawnPoint = null;
        pointPool = null;
    }

    public synchronized void onTouch(float x, float y)
    {
        touchBox.left = sprite.getLeft();
        touchBox.bottom = sprite.getBottom();
        // The box is 56 by 44 scaled units, rising from the sprite's bottom-left corner.
        touchBox.top = touchBox.bottom + 44 * scale;
        touchBox.right = touchBox.left + 56 * scale;

        if (touchBox.contains(x, y))
        {
            if (!collected)
            {
                onCollect();
                sprite.setVisible(false);
                this.iconGroup.setVisible(true);
                startTime = System.currentTimeMillis();
                state = 3;
                collected = true;
            }
        }
    }

    public void bind(ObjectPool spawnPool)
    {
        pointPool = spawnPool;
        spawnPoint = pointPool.acquire();
        // The spawn point's z serves as the scale for both sprite and icon group.
        scale = spawnPoint.z;
        sprite.setScale(scale);
        iconGroup.setScale(scale);
        sprite.setPosition(spawnPoint.x,
                spawnPoint.y);
    }
}
