/*
 * Presents a recommended weapon from Inventory.weaponList over a dimmed background and, on OK,
 * equips it and leaves the shop. showWeapon(index) records the index and loads that weapon's
 * description and name images. The OK handler later reads the stored index to set
 * Inventory.weaponInHand, refresh the armory page and close the shop page, while cancel only hides
 * the panel.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.framework.event.touch.OnClickListener;
import com.solbelor.glengine3d.framework.event.touch.OnTouchDownListener;
import com.solbelor.glengine3d.framework.event.touch.OnTouchUpListener;
import com.solbelor.glengine3d.framework.node.ui.Scene;
import com.solbelor.glengine3d.framework.node.ui.sprite.Sprite;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class WeaponRecommendPanel
{
	public Scene scene;

	private Sprite background;
	private Sprite innerBackground;
	private Sprite cancelButton;
	private Sprite okButton;
	private Sprite statText;
	private Sprite nameText;
	private Sprite titleText;

	private Callback<Integer> onSelect;
	/**
	 * Stays -1 until showWeapon runs. The OK handler passes it to weaponList.get, and a List
	 * rejects -1, so showWeapon must come before any OK click.
	 */
	int selectedIndex = -1;

	public WeaponRecommendPanel(final Scene parent)
	{
		this.scene = new Scene();
		this.scene.setVisible(true);
		parent.addChild(this.scene);

		this.background = new Sprite(TextureLibrary.getSprite("bg"));
		this.innerBackground = new Sprite(TextureLibrary.getSprite("inner_shop_bg"));
		this.cancelButton = new Sprite(TextureLibrary.getSprite("c_recommand_cancel"));
		this.okButton = new Sprite(TextureLibrary.getSprite("c_recommand_ok"));
		// statText and nameText start with no image and receive theirs in showWeapon.
		this.statText = new Sprite();
		this.nameText = new Sprite();
		this.titleText = new Sprite(TextureLibrary.getSprite("c_weapon_recommand_title"));

		this.scene.addChild(this.background);
		this.scene.addChild(this.innerBackground);
		this.scene.addChild(this.cancelButton);
		this.scene.addChild(this.okButton);
		this.scene.addChild(this.statText);
		this.scene.addChild(this.titleText);
		this.scene.addChild(this.nameText);

		this.background.setScale(5.2f);
		this.background.setColor(1, 1, 1, 0.7f);
		this.background.setLeftTop(-20, 490);
		this.innerBackground.scaleBy(1.25f);
		this.innerBackground.setPos(272, 91);
		this.cancelButton.setPos(456, 107);
		this.okButton.setPos(300, 107);
		this.statText.setRotationCenter(442, 274);
		this.titleText.setRotationCenter(457, 366);
		this.nameText.setRotationCenter(442, 194);

		// Both buttons shift by (2, -2) on touch down and back by (-2, 2) on touch up, so they
		// only return to their set position when downs and ups pair up.
		this.cancelButton.setOnTouchDownListener(new OnTouchDownListener()
		{
			@Override
			public void onTouchDown()
			{
				WeaponRecommendPanel.this.cancelButton.moveBy(2, -2);
			}
		});

		this.cancelButton.setOnTouchUpListener(new OnTouchUpListener()
		{
			@Override
			public void onTouchUp()
			{
				WeaponRecommendPanel.this.cancelButton.moveBy(-2, 2);
			}
		});

		this.okButton.setOnTouchDownListener(new OnTouchDownListener()
		{
			@Override
			public void onTouchDown()
			{
				WeaponRecommendPanel.this.okButton.moveBy(2, -2);
			}
		});

		this.okButton.setOnTouchUpListener(new OnTouchUpListener()
		{
			@Override
			public void onTouchUp()
			{
				WeaponRecommendPanel.this.okButton.moveBy(-2, 2);
			}
		});

		this.cancelButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick()
			{
				WeaponRecommendPanel.this.hide();
			}
		});

		this.okButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick()
			{
				// weaponInHand is assigned before the armory page refreshes, so the refresh sees
				// the newly chosen weapon. The shop page is closed last.
				WeaponRecommendPanel.this.hide();

				Inventory.weaponInHand = Inventory.weaponList.get(WeaponRecommendPanel.this.selectedIndex);
				GameContext.panelController.armoryPage.refresh();
				GameContext.panelController.shopPage.close();
			}
		});

		this.background.enableTouch();
		// empty handler so the background takes the touch
		this.background.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick()
			{

			}
		});
	}

	public void showWeapon(int index)
	{
		this.selectedIndex = index;

		this.onSelect = null;

		this.scene.setVisible(true);
		// Both visibility and active state are set here, while hide() only clears visibility.
		this.scene.setActive(true);

		WeaponData weaponData = Inventory.weaponList.get(index);
		// description is passed straight to setImage. The lowercased name is used as a
		// TextureLibrary key, so a name such as "Rifle" loads the "rifle" sprite.
		this.statText.setImage(weaponData.description);
		this.nameText.setImage(TextureLibrary.getSprite(weaponData.name.toLowerCase()));
	}

	public void hide()
	{
		this.scene.setVisible(false);
	}
}
