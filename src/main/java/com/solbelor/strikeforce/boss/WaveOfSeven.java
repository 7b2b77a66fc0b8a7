package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.graphics.sprite.animation.sequence.FrameSprite;
import com.solbelor.glengine3d.graphics.sprite.animation.sequence.frame.Frame;
import com.solbelor.glengine3d.graphics.sprite.animation.sequence.frame.FrameIndex;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class WaveOfSeven extends FrameAnimation {
    public WaveOfSeven() {
        super(7);
    }

    @Override
    public final void setupFrames() {
        Frame firstFrame;
        Frame secondFrame;
        Frame thirdFrame;
        Frame fourthFrame;
        Frame fifthFrame;
        Frame sixthFrame;
        Frame seventhFrame;
        firstFrame = new Frame(
                TextureLibrary.getSprites(new String[]{}),
                new FrameIndex(0)
        );
        secondFrame = new Frame(
                TextureLibrary.getSprites(new String[]{}),
                new FrameIndex(1)
        );
        thirdFrame = new Frame(
                TextureLibrary.getSprites(new String[]{}),
                new FrameIndex(2)
        );
        fourthFrame = new Frame(
                TextureLibrary.getSprites(new String[]{}),
                new FrameIndex(3)
        );
        fifthFrame = new Frame(
                TextureLibrary.getSprites(new String[]{}),
                new FrameIndex(4)
        );
        sixthFrame = new Frame(
                TextureLibrary.getSprites(new String[]{}),
                new FrameIndex(5)
        );
        seventhFrame = new Frame(
                TextureLibrary.getSprites(new String[]{}),
                new FrameIndex(6)
        );

        this.frameSprite = new FrameSprite(
                new Frame[]{
                        firstFrame,
                        secondFrame,
                        thirdFrame,
                        fourthFrame,
                        fifthFrame,
                        sixthFrame,
                        seventhFrame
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
