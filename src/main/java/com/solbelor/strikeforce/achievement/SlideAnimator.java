/*
 * Moves a scene node along one axis using a state machine that the node's own update listener
 * ticks each frame. SLIDE accelerates from slideFrom to slideTo, and KEEP holds the node while
 * calling onStep. After that, HIDE accelerates back past slideFrom, or with repeat set, a color
 * animation fades the node out; END is idle. configure turns two points into an axis, a range and
 * signed speeds. start resets all motion state and shows the node, and subclasses implement
 * onStep.
 */
package com.solbelor.strikeforce.achievement;

import junit.framework.Assert;

public abstract class SlideAnimator
{
    /**
     * update has no case for STATE_END, so once reached nothing moves until start sets STATE_SLIDE
     * again.
     */
    private static final int STATE_SLIDE = 0;
    private static final int STATE_KEEP = 1;
    private static final int STATE_HIDE = 2;
    private static final int STATE_END = 3;

    public int fixedCoord;
    public int slideTo;
    public int slideFrom;

    public float currentX;
    public float currentY;
    public float speed;
    public float accel;

    public float threshold;
    public boolean bounce;
    public boolean repeat;
    public boolean autoPlay;

    public int direction = 0; // 0:horizontal 1:vertical

    /**
     * True when slideTo is greater than slideFrom; it picks which overshoot test SLIDE and HIDE
     * use.
     */
    public boolean reversed = false;

    public float fixedPos;
    public float position;
    public float velocity;
    /**
     * Multiplies velocity when a bouncing slide overshoots slideTo.
     */
    public float damping;

    /**
     * Counts KEEP frames while autoPlay is on; start resets it to 0.
     */
    public int frameCount = 0;
    /**
     * With autoPlay off, KEEP waits until this is true before hiding or fading.
     */
    public boolean started;

    /**
     * Passed with effectIds to animateColor when KEEP ends with repeat set; the second row drops
     * alpha to 0.
     */
    private float[][] colors = {
            {
                    1, 1, 1, 1
            }, {
                    1, 1, 1, 0
            }
    };
    private int[] effectIds = {
            15
    };
    private int state;
    public com.solbelor.glengine3d.core.scene.node.Node scene;

    /**
     * The listener calls update on every scene update, so motion only advances while the node
     * receives updates.
     */
    public SlideAnimator()
    {
        this.started = false;
        this.scene = new com.solbelor.glengine3d.core.scene.node.Node();
        this.scene.setVisible(false);

        this.scene.addUpdateListener(new com.solbelor.glengine3d.core.event.UpdateListener()
        {

            @Override
            public void onUpdate()
            {
                SlideAnimator.this.update();
            }
        });

        // x stays at 300 while y goes from 0 to 200, so the default slide is vertical and
        // downward: speed 3, accel -3, reversed true and bounce on.
        this.configure(300, 0, 300, 200, 3.0f, 3.0f, true, false, true, 3.0f);
    }

    public SlideAnimator(int fromX, int fromY, int toX, int toY)
    {
        this();

        // this() has already configured the defaults, so this.repeat is the false stored there,
        // and repeat stays false.
        this.configure(fromX, fromY, toX, toY, 8, 4, false, this.repeat, true, 3);
    }

    /**
     * Exactly one of x or y must differ between start and end. Equal points or a diagonal make
     * Assert.fail throw AssertionFailedError. The last four arguments are stored unchanged into
     * bounce, repeat, autoPlay and threshold.
     */
    private void configure(int fromX, int fromY, int toX, int toY, float speed,
            float accel, boolean pBounce, boolean pRepeat,
            boolean pAutoPlay, float pThreshold)
    {
        if (fromX == toX)
        {
            if (fromY == toY)
                Assert.fail();

            this.direction = 1;
        }
        else
        {
            if (fromY != toY)
                Assert.fail();

            this.direction = 0;
        }

        // fixedCoord keeps the fixed coordinate, slideFrom and slideTo the start and end on the moving axis
        if (this.direction == 0)
        {
            this.fixedCoord = fromY;
            this.slideTo = toX;
            this.slideFrom = fromX;

            // Moving toward smaller x: speed is negative so velocity grows toward the target, and
            // accel is positive so HIDE pulls the node back toward slideFrom.
            if (fromX > toX)
            {
                this.speed = -Math.abs(speed);
                this.accel = Math.abs(accel);
                this.reversed = false;
            }
            else
            {
                this.speed = Math.abs(speed);
                this.accel = -Math.abs(accel);
                this.reversed = true;
            }

            this.currentX = this.slideFrom;
            this.currentY = this.fixedCoord;
        }
        else
        {
            this.fixedCoord = fromX;
            this.slideTo = toY;
            this.slideFrom = fromY;

            if (fromY > toY)
            {
                this.speed = -Math.abs(speed);
                this.accel = Math.abs(accel);
                this.reversed = false;
            }
            else
            {
                this.speed = Math.abs(speed);
                this.accel = -Math.abs(accel);
                this.reversed = true;
            }

            this.currentX = this.fixedCoord;
            this.currentY = this.slideFrom;
        }

        this.threshold = pThreshold;

        this.bounce = pBounce;
        this.repeat = pRepeat;
        this.autoPlay = pAutoPlay;
    }

    public final void setRange(int fromX, int fromY, int toX, int toY)
    {
        // configure takes the absolute values of the stored speed and accel and re-signs them for
        // the new range, so the old direction does not carry over. The node itself does not move
        // until start.
        this.configure(fromX, fromY, toX, toY, this.speed, this.accel,
                this.bounce, this.repeat, this.autoPlay, this.threshold);
    }

    public final void start()
    {
        // Cancels a fade still running from an earlier run before the node is shown again.
        this.scene.clearAnimation();
        this.fixedPos = this.fixedCoord;
        this.position = this.slideFrom;
        this.started = false;
        this.frameCount = 0;

        // A finished fade may have left alpha at 0.
        this.scene.setColor(1f, 1f, 1f, 1f);

        this.state = STATE_SLIDE;
        // The scene starts from the slide's start, not where an earlier run left it.
        this.currentX = this.direction == 0 ? this.position : this.fixedPos;
        this.currentY = this.direction == 0 ? this.fixedPos : this.position;
        this.scene.setPosition(this.currentX, this.currentY);
        // With velocity at 0, the first SLIDE frame leaves the position unchanged.
        this.velocity = 0;
        this.scene.setVisible(true);
    }

    public final void update()
    {
        switch (this.state)
        {
            case STATE_SLIDE:
                // Position moves before velocity grows by speed. Overshooting slideTo clamps the
                // position to slideTo, so the scene rests exactly on the target.
                this.position += this.velocity;

                if (this.reversed)
                {
                    if (this.position > this.slideTo)
                    {
                        this.position = this.slideTo;

                        if (!this.bounce)
                            this.state = STATE_KEEP;
                        else
                        {
                            this.velocity *= this.damping;

                            if (Math.abs(this.velocity) < this.threshold)
                                this.state = STATE_KEEP;
                        }
                    }
                }
                else
                {
                    if (this.position < this.slideTo)
                    {
                        this.position = this.slideTo;

                        if (!this.bounce)
                            this.state = STATE_KEEP;
                        else
                        {
                            this.velocity *= this.damping;

                            if (Math.abs(this.velocity) < this.threshold)
                                this.state = STATE_KEEP;
                        }
                    }
                }

                // Popup trace: starting at 854, positions run 854, 846, 830, 806, 774, 734, 686,
                // 630, 566. On frame 10 the position would be 494, which is past 540, so it is
                // clamped to 540 and the state turns to KEEP.
                this.velocity += this.speed;
                if (this.direction == 0)
                {
                    this.currentY = this.fixedPos;
                    this.currentX = this.position;
                }
                else
                {
                    this.currentX = this.fixedPos;
                    this.currentY = this.position;
                }

                this.scene.setPosition(this.currentX, this.currentY);
                break;
            case STATE_KEEP:
                // onStep runs once per KEEP frame, before the exit checks.
                this.onStep();

                if (this.autoPlay)
                {
                    // frameCount is checked before it is increased, so KEEP lasts 52 frames before
                    // leaving.
                    if (this.frameCount > 50)
                    {
                        if (!this.repeat)
                        {
                            // HIDE restarts from rest. For the popup, accel 4 gives positions 540
                            // + 2n(n-1); this first passes 854 on frame 14, at 904, and the node
                            // is then hidden.
                            this.velocity = 0;
                            this.state = STATE_HIDE;
                        }
                        else
                        {
                            // With repeat, the node stays in place and fades out. When the fade
                            // ends, the listener sets END and hides the node.
                            this.state = STATE_END;
                            com.solbelor.glengine3d.core.animation.Animator.getInstance()
                                    .animateColor(this.scene, this.effectIds, this.colors);
                            this.scene
                                    .setAnimationListener(new com.solbelor.glengine3d.core.animation.AnimationListener()
                                    {
                                        @Override
                                        public void onAnimationEnd()
                                        {
                                            SlideAnimator.this.finish();
                                            SlideAnimator.this.scene
                                                    .setVisible(false);
                                        }
                                    });
                        }
                    }

                    this.frameCount++;
                }
                else
                {
                    if (this.started)
                    {
                        if (!this.repeat)
                        {
                            this.velocity = 0;
                            this.state = STATE_HIDE;
                        }
                        else
                        {
                            this.state = STATE_END;
                            com.solbelor.glengine3d.core.animation.Animator.getInstance()
                                    .animateColor(this.scene, this.effectIds, this.colors);
                            this.scene
                                    .setAnimationListener(new com.solbelor.glengine3d.core.animation.AnimationListener()
                                    {
                                        @Override
                                        public void onAnimationEnd()
                                        {
                                            SlideAnimator.this.finish();
                                            SlideAnimator.this.scene
                                                    .setVisible(false);
                                        }
                                    });
                        }
                    }
                }
                break;
            case STATE_HIDE:
                // Velocity is applied before accel grows it, so the first HIDE frame does not
                // move.
                this.position += this.velocity;
                this.velocity += this.accel;

                if (this.reversed)
                {
                    if (this.position < this.slideFrom)
                    {
                        this.scene.setVisible(false);
                        this.state = STATE_END;
                    }
                }
                else
                {
                    if (this.position > this.slideFrom)
                    {
                        this.scene.setVisible(false);
                        this.state = STATE_END;
                    }
                }

                if (this.direction == 0)
                {
                    this.currentY = this.fixedPos;
                    this.currentX = this.position;
                }
                else
                {
                    this.currentX = this.fixedPos;
                    this.currentY = this.position;
                }

                this.scene.setPosition(this.currentX, this.currentY);
                break;
        }
    }

    /**
     * state is left as it is; only started, the animation and visibility change.
     */
    public void stop()
    {
        this.started = false;
        this.scene.clearAnimation();
        this.scene.setVisible(false);
    }

    /**
     * Called when the fade animation ends, so update stops moving the node.
     */
    public final void finish()
    {
        this.state = STATE_END;
    }

    /**
     * Called from update on every KEEP frame.
     */
    public abstract void onStep();
}
