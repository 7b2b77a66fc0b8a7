package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class WaveOfSix extends FrameAnimation {
    public WaveOfSix() {
        super(6);
    }

    @Override
    public final void setupFrames() {
        FrameAnimation firstFrame;
        FrameAnimation secondFrame;
        FrameAnimation thirdFrame;
        FrameAnimation fourthFrame;
        FrameAnimation fifthFrame;
        FrameAnimation sixthFrame;
        firstFrame = new FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(0)
        );
        secondFrame = new FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(1)
        );
        thirdFrame = new FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(2)
        );
        fourthFrame = new FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(3)
        );
        fifthFrame = new FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(4)
        );
        sixthFrame = new FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(5)
        );

        this.frameSprite = new AnimatedSprite(
                new FrameAnimation[]{
                        firstFrame,
                        secondFrame,
                        thirdFrame,
                        fourthFrame,
                        fifthFrame,
                        sixthFrame
                }
        );
    }

    @Override
    public final void tick() {
        this.finished = false;
        this.playing = false;
        this.frameCounter = 0;
        this.frameState.index = 0;
    }
}
