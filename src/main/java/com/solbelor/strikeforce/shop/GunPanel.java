/*
 * Builds a sliding gun panel under a parent node, made of a background sprite, a name strip with a
 * bitmap-font label, and two icon layers laid over the background. The two refresh methods fill
 * selectedIcons, from the equipped items of Inventory.weaponInHand or from the upgrade scene's
 * equipped list. Each icon is placed with placeOnGun at its own offsets. show and hide slide root
 * between two x positions, and the visible flag means only a real change of state starts a slide.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.texture.TextureLibrary;
import java.util.Iterator;

public final class GunPanel {
   /**
    * Flipped at the start of a slide, not at its end, so a hide during a show starts the reverse
    * slide at once.
    */
   public boolean visible;
   public Node root;
   public Node panel;
   public Sprite panelBackground;
   public Node defaultIcons;
   public Node selectedIcons;
   private BitmapText nameLabel;

   public GunPanel(Node parent) {
      this.visible = false;
      // The panel and everything in it hang under root, so moving root in show and hide carries
      // all of it.
      this.root = parent.createChild();
      this.panel = this.root.createChild();
      this.panelBackground = this.panel
            .addSprite(TextureLibrary.getSprite("gunPanel_bg"));
      Sprite nameBackground = this.panel.addSprite(TextureLibrary
            .getSprite("gun_name_bg"));
      this.panelBackground.setPosition(277.0F, 174.0F);
      nameBackground.setPosition(277.0F, 377.0F);
      this.panelBackground.setOnClickListener(new ClickListener() {
         @Override
         public final void onClick() {

         }
      });
      // Glyph sprites paired in order with the characters of the charset string
      this.nameLabel = new BitmapText(TextureLibrary
            .getSprites("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A",
                  "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                  "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
                  "Z", "str_gang"), "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-");
      this.panel.addChild(this.nameLabel);
      this.nameLabel.setScale(0.8F);
      // Glyphs exist only for digits, capital letters and the hyphen, so names passed to
      // setGunName should use that alphabet.
      this.nameLabel.setPosition(320.0F, 395.0F);
      this.defaultIcons = this.panel.createChild();
      // Both icon layers take the background's size and its position, so icon offsets are measured
      // from the same origin as the background.
      this.defaultIcons.setSize(this.panelBackground.getWidth(),
            this.panelBackground.getHeight());
      this.defaultIcons.setPosition(277.0F, 174.0F);
      this.selectedIcons = this.panel.createChild();
      this.selectedIcons.setSize(this.panelBackground.getWidth(),
            this.panelBackground.getHeight());
      this.selectedIcons.setPosition(277.0F, 174.0F);
      // Runs last because it clears and fills both icon layers, which must already exist.
      this.refreshSelectedIcons();
   }

   public final void setGunName(String name) {
      this.nameLabel.setText(name);
   }

   public final void refreshSelectedIcons() {
      // Both layers are emptied first so repeated calls never add an icon twice, and defaultIcons
      // is left empty afterwards.
      this.selectedIcons.removeAllChildren();
      this.defaultIcons.removeAllChildren();
      if (Inventory.weaponInHand != null) {
         Iterator iterator = Inventory.weaponInHand.allItems.iterator();

         while (iterator.hasNext()) {
            StageData stage = (StageData) iterator.next();
            // Only items flagged as equipped are shown; the others in allItems are skipped.
            if (stage.equipped) {
               this.selectedIcons.addChild(stage);
               stage.placeOnGun(stage.offsetX, stage.offsetY);
            }
         }

      }
   }

   /**
    * Clears only selectedIcons and leaves defaultIcons as they are. Adds every inventory view item
    * whether hidden or not, but does nothing while weaponInHand is null.
    */
   public final void refreshAllIcons() {
      this.selectedIcons.removeAllChildren();
      if (Inventory.weaponInHand != null) {
         // Reads the upgrade scene's equipped list instead of the weapon's items, with no equipped
         // filter.
         Iterator iterator = GameContext.menus.upgradeScene.equippedItems
               .iterator();

         while (iterator.hasNext()) {
            StageData stage = (StageData) iterator.next();
            this.selectedIcons.addChild(stage);
            stage.placeOnGun(stage.offsetX, stage.offsetY);
         }

      }
   }

   public final void show() {
      if (!this.visible) {
         // One 8-frame step moves root from x 1007 to x 427 with y held at 240; hide uses the same
         // pair reversed.
         Animator.getInstance().animateMove(this.root, new int[]{8},
               new float[]{1007.0F, 240.0F, 427.0F, 240.0F});
         this.visible = true;
         // The end listener has an empty body, so nothing extra happens when the slide finishes.
         this.root.setAnimationListener(new AnimationListener() {
            @Override
            public final void onAnimationEnd() {
            }
         });
      }

   }

   public final void hide() {
      if (this.visible) {
         Animator.getInstance().animateMove(this.root, new int[]{8},
               new float[]{427.0F, 240.0F, 1007.0F, 240.0F});
         this.visible = false;
         this.root.setAnimationListener(new AnimationListener() {
            @Override
            public final void onAnimationEnd() {
            }
         });
      }

   }
}
