/*
 * Prepares a six-frame boss animation on the boss package's FrameAnimation base. setupFrames
 * creates six engine frame animations from TextureLibrary sprites with AnimationIds 0 to 5 and
 * stores them, in order, in a new AnimatedSprite held by frameSprite. rewind zeroes the counter
 * and frame id and clears the finished and playing flags, keeping the built frames.
 */
package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * The base FrameAnimation is the boss-package class; the engine type sharing its name is written
 * with its full package below.
 */
public final class WaveOfSix extends FrameAnimation {
    public WaveOfSix() {
        // 6 equals the frames built in setupFrames.
        super(6);
    }

    @Override
    public final void setupFrames() {
        com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation firstFrame;
        com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation secondFrame;
        com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation thirdFrame;
        com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation fourthFrame;
        com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation fifthFrame;
        com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation sixthFrame;
        // Ids 0 to 5 line up with each frame's slot in the AnimatedSprite array.
        firstFrame = new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(0)
        );
        secondFrame = new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(1)
        );
        thirdFrame = new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(2)
        );
        fourthFrame = new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(3)
        );
        fifthFrame = new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(4)
        );
        sixthFrame = new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation(
                TextureLibrary.getSprites(new String[]{}),
                new AnimationId(5)
        );

        // Array order sets playback order, and each setupFrames call replaces frameSprite with
        // newly built frames.
        this.frameSprite = new AnimatedSprite(
                new com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation[]{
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
    public final void rewind() {
        this.finished = false;
        this.playing = false;
        this.frameCounter = 0;
        // Id 0 selects the frame created with AnimationId(0).
        this.frameState.id = 0;
    }
}
