/*
 * A sprite that shows one of two named textures: a click switches it on and calls onActivate,
 * while showOn and showOff set the state from code, and only showOff notifies the listener.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class TextToggleButton extends Sprite
{
    private String         onText;
    private String         offText;

    private boolean        switchedOn;

    private ToggleListener listener;

    public TextToggleButton(final String onText, final String offText)
    {
        this.onText = onText;
        this.offText = offText;
        // Starts in the off state with switchedOn false.
        setTexture(TextureLibrary.getSprite(offText));
        setOnClickListener(new ClickListener() {
            @Override
            public void onClick()
            {
                // A click while already on does nothing; only showOff turns it back off.
                if (!TextToggleButton.this.switchedOn)
                {
                    TextToggleButton.this.switchedOn = true;
                    TextToggleButton.this.setTexture(TextureLibrary
                            .getSprite(TextToggleButton.this.onText));
                    // The listener is optional; with none set the switch still happens.
                    if (TextToggleButton.this.listener != null)
                    {
                        TextToggleButton.this.listener.onActivate();
                    }
                }
            }
        });
    }

    public void setListener(final ToggleListener toggleListener)
    {
        this.listener = toggleListener;
    }

    /**
     * Sets the on look without calling onActivate.
     */
    public void showOn()
    {
        this.switchedOn = true;
        this.setTexture(TextureLibrary.getSprite(this.onText));
    }

    public void showOff()
    {
        this.switchedOn = false;
        this.setTexture(TextureLibrary.getSprite(this.offText));
        // onDeactivate runs on every showOff, even when the button was already off.
        if (this.listener != null)
        {
            this.listener.onDeactivate();
        }
    }
}
