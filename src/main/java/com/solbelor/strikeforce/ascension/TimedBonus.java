/*
 * Base for the timed bonuses: an animator with an icon sprite that counts steps and calls
 * complete() once the count passes duration; stop() rewinds the count.
 */
package com.solbelor.strikeforce.ascension;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.achievement.SlideAnimator;

public abstract class TimedBonus extends SlideAnimator
{
    public Sprite              view;
    public AscensionManager        manager;
    public int                     duration = 500;
    public int                     elapsedSteps;

    public TimedBonus()
    {
        view = new Sprite();
        // Runs before the subclass constructor body, so setupView may use view but not manager,
        // which is still null here.
        setupView();
        scene.addChild(view);
        // The icon's bottom-left corner is the animator's position, and moves with it.
        view.setPosition(scene.getX(), scene.getY());
    }

    protected abstract void setupView();

    public abstract void activate();

    public abstract void complete();

    @Override
    public final void onStep()
    {
        elapsedSteps++;
        // With 500, step 501 first completes.
        if (elapsedSteps > duration)
        {
            this.started = true;
            complete();
        }

    }

    @Override
    public final void stop()
    {
        super.stop();
        elapsedSteps = 0;
    }

}
