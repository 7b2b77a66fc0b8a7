/*
 * Shows a help page over the shop, with a full-screen help image and a back button. Touch down and
 * touch up swap the button's texture for a pressed look, and the click cross-fades back to the
 * shop panel. The help root fades out and the shop panel's root fades in, each over 10 frames.
 * When the shop fade ends, the help root is hidden, GameConfig.state is set to 0, level music 99
 * starts and the shop panel becomes touchable again. The constructor leaves root hidden, and no
 * method here shows it.
 */
package com.solbelor.strikeforce.shop;

import android.app.Activity;
import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.AnimationManager;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.TouchDownListener;
import com.solbelor.glengine3d.core.event.touch.TouchUpListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;

public final class ShopHelpScreen {
   public Node root;
   private Sprite helpButton;
   private Sprite shopBackButton;
   public Activity activity;

   public ShopHelpScreen(Node parent, Activity activity) {
      this.root = parent.createChild();
      this.activity = activity;
      this.root.setVisible(false);
      this.helpButton = null;
      this.shopBackButton = null;
      this.root.removeAllChildren();
      this.helpButton = new Sprite(TextureLibrary
            .getSprite("help2"));
      this.shopBackButton = new Sprite(TextureLibrary
            .getSprite("shop_back"));
      this.root.addChild(this.helpButton);
      this.root.addChild(this.shopBackButton);
      this.helpButton.setPosition(0.0F, 0.0F);
      // The help image sits at the origin, and the back button is offset within it.
      this.shopBackButton.setPosition(670.0F, 40.0F);
      this.shopBackButton.setTouchDownListener(new TouchDownListener() {
         @Override
         public final void onTouchDown() {
            // Only the texture changes here; the action itself runs in the click listener.
            ShopHelpScreen.this.shopBackButton.setTexture(TextureLibrary
                  .getSprite("shop_back_on"));
         }
      });
      this.shopBackButton.setTouchUpListener(new TouchUpListener() {
         @Override
         public final void onTouchUp() {
            ShopHelpScreen.this.shopBackButton.setTexture(TextureLibrary
                  .getSprite("shop_back"));
         }
      });
      // Cross-fades from the help screen back to the shop panel
      this.shopBackButton.setClickListener(new ClickListener() {
         @Override
         public final void onClick() {
            // Disabled before anything else, so a repeated tap during the fade can't start a
            // second cross-fade.
            ShopHelpScreen.this.root.setTouchable(false);
            SoundEffects.playSound(SoundEffects.clickSoundId);
            // The shop is made visible and refreshed before its fade-in starts, so it appears from
            // alpha 0 with current contents.
            GameContext.managerHub.shopPanel.root.setVisible(true);
            GameContext.managerHub.shopPanel.refresh();
            AnimationManager.getInstance().animateColor(ShopHelpScreen.this.root, new int[]{10},
                  new float[][]{{1.0F, 1.0F, 1.0F, 1.0F},
                        {1.0F, 1.0F, 1.0F, 0.0F}});
            // Both fades use 10 frames and end together, so the shop panel's end listener alone
            // marks the end of the cross-fade.
            AnimationManager.getInstance().animateColor(
                  GameContext.managerHub.shopPanel.root, new int[]{10},
                  new float[][]{{1.0F, 1.0F, 1.0F, 0.0F},
                        {1.0F, 1.0F, 1.0F, 1.0F}});
            GameContext.managerHub.shopPanel.root
                  .setAnimationListener(new AnimationListener() {
                     @Override
                     public final void onAnimationEnd() {
                        // Hidden after the fade so the faded-out help root is no longer drawn once
                        // the shop is back.
                        ShopHelpScreen.this.root.setVisible(false);
                        GameConfig.state = 0;
                        MusicPlayer.playLevelMusic(99);
                        GameContext.managerHub.shopPanel.root
                              .setTouchable(true);
                     }
                  });
         }
      });
   }
}
