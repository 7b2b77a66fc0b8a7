/*
 * Shows a revive offer with a nine-step countdown. show() stores a completion callback, resets the
 * counters and unpauses the scene, and an update listener on the scene then ticks the countdown
 * once every EngineConfig.DESIGN_FPS updates. When the count reaches zero, or the cancel button is
 * clicked, the panel hides and the callback runs. The revive button instead submits a purchase
 * order and leaves the countdown running. elapsed, countdown and endCallback are shared between
 * show(), the click handlers and the timer.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.event.touch.PressListener;
import com.solbelor.glengine3d.core.event.touch.ReleaseListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.pay.PayOrder;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.billing.PurchaseListener;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.store.StoreConfig;

import java.text.MessageFormat;

public final class RevivePanel
{
	public Node scene;

	private Sprite background;
	private Sprite innerBackground;
	private Sprite cancelButton;
	private Sprite reviveButton;
	BitmapText countdownText;
	private Sprite failedTitle;
	private Sprite boxForGun;
	private Sprite failedWord;

	/**
	 * Set by show(). The timer clears it after calling it, while the cancel button calls it
	 * without clearing it.
	 */
	private Callback<Integer> endCallback;
	/**
	 * Counts updates since the last countdown tick and is compared against
	 * EngineConfig.DESIGN_FPS.
	 */
	float elapsed;
	int countdown;

	public RevivePanel(final Node parent)
	{
		this.scene = new Node();
		this.scene.setVisible(true);
		parent.addChild(this.scene);

		this.background = new Sprite(TextureLibrary.getSprite("bg"));
		this.innerBackground = new Sprite(TextureLibrary.getSprite("inner_shop_bg"));
		this.cancelButton = new Sprite(TextureLibrary.getSprite("c_cancelrevive"));
		this.reviveButton = new Sprite(TextureLibrary.getSprite("c_revive"));
		this.countdownText = new BitmapText(TextureLibrary.getSprites("achive_0", "achive_1", "achive_2", "achive_3",
				"achive_4", "achive_5", "achive_6", "achive_7", "achive_8", "achive_9", "achive_%"), "0123456789%");
		this.countdownText.setVisible(true);
		this.failedTitle = new Sprite(TextureLibrary.getSprite("c_failed_title"));
		this.boxForGun = new Sprite(TextureLibrary.getSprite("c_box_for_gun"));
		this.failedWord = new Sprite(TextureLibrary.getSprite("c_failed_word"));

		this.scene.addChild(this.background);
		this.scene.addChild(this.innerBackground);
		this.scene.addChild(this.cancelButton);
		this.scene.addChild(this.reviveButton);
		this.scene.addChild(this.countdownText);
		this.scene.addChild(this.failedTitle);
		this.scene.addChild(this.boxForGun);
		this.scene.addChild(this.failedWord);

		// The background is scaled 5.2 times and drawn at 70% opacity behind the inner panel.
		this.background.setScale(5.2f);
		this.background.setColor(1, 1, 1, 0.7f);
		this.background.setTopLeft(-20, 490);
		this.innerBackground.setScale(1.2f, 1.07f);
		this.innerBackground.setCenter(427, 258);
		this.cancelButton.setPosition(436, 146);
		this.reviveButton.setPosition(280, 146);
		this.countdownText.setCenter(401, 171);
		this.failedTitle.setCenter(427, 339);
		this.boxForGun.setCenter(427, 268);
		this.failedWord.setCenter(427, 268);

		// Press shifts each button by (2, -2) and release shifts it by (-2, 2). The position
		// returns to where it started only when every press is followed by a release.
		this.cancelButton.setOnPressListener(new PressListener()
		{
			@Override
			public void onPress()
			{
				RevivePanel.this.cancelButton.translate(2, -2);
			}
		});

		this.cancelButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public void onRelease()
			{
				RevivePanel.this.cancelButton.translate(-2, 2);
			}
		});

		this.reviveButton.setOnPressListener(new PressListener()
		{
			@Override
			public void onPress()
			{
				RevivePanel.this.reviveButton.translate(2, -2);
			}
		});

		this.reviveButton.setOnReleaseListener(new ReleaseListener()
		{
			@Override
			public void onRelease()
			{
				RevivePanel.this.reviveButton.translate(-2, 2);
			}
		});

		this.cancelButton.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				// Hiding comes first, so the panel is already invisible when the callback runs.
				RevivePanel.this.hide();
				if (null != RevivePanel.this.endCallback)
				{
					Integer.valueOf(0);
					RevivePanel.this.endCallback.run();
				}
			}
		});

		this.reviveButton.setOnClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				// The order is filled from the app package name, two string resources formatted
				// with MessageFormat (argument 1, then arguments 1 and 2), fixed numbers, and
				// StoreConfig.productIds[4]. PurchaseListener.purchaseIndex gets the same index 4
				// before orderItem submits the order. This handler neither hides the panel nor
				// stops the timer.
				PayOrder order = new PayOrder();
				order.productId = GameActivity.instance.getPackageName();
				order.orderNo = MessageFormat.format(GameActivity.instance.getString(R.string.buy_revive),
						new Object[] { Integer.valueOf(1) });
				order.currency = MessageFormat.format(GameActivity.instance.getString(R.string.buy_revive_desc),
						new Object[] { Integer.valueOf(1), Integer.valueOf(2) });
				order.status = 1;

				order.amount = 2f;
				order.quantity = 4;
				order.payload = StoreConfig.productIds[4];
				PurchaseListener.purchaseIndex = 4;
				GameActivity.instance.purchaseManager.orderItem(order);
			}
		});

		this.scene.addUpdateListener(new UpdateListener()
		{

			@Override
			public void onUpdate()
			{
				// elapsed counts updates, not time. For example, with DESIGN_FPS at 30, the 30th
				// update after a reset ticks the countdown.
				RevivePanel.this.elapsed += 1;
				if (RevivePanel.this.elapsed >= EngineConfig.DESIGN_FPS)
				{
					RevivePanel.this.elapsed = 0;
					RevivePanel.this.countdown--;
					RevivePanel.this.countdownText.setText(String.valueOf(RevivePanel.this.countdown));
					// Three segments of length 6 run across four scales, 1.2 → 1.1 → 1.05 → 1, so
					// each new digit starts enlarged and settles back to normal size.
					Animator.getInstance().animateScale(RevivePanel.this.countdownText, new int[] { 6, 6, 6 },
							new float[] { 1.2f, 1.1f, 1.05f, 1f });
					// Starting from 9 in show(), the ninth tick sets the text to "0", then hides
					// the panel and runs the callback.
					if (RevivePanel.this.countdown <= 0)
					{
						RevivePanel.this.hide();
						if (null != RevivePanel.this.endCallback)
						{
							Integer.valueOf(0);
							RevivePanel.this.endCallback.run();
							// Clearing the callback stops later timer ticks from calling it again
							// until show() supplies a new one.
							RevivePanel.this.endCallback = null;
						}
					}
				}
			}
		});
	}

	public void show(Callback<Integer> onEnd)
	{
		// reviveCost is set to 200 each time the panel opens. The text is set to "9" directly
		// because the timer only rewrites it on a tick.
		this.endCallback = onEnd;
		this.scene.setVisible(true);
		this.scene.setPaused(false);
		GameConfig.reviveCost = 200;
		this.elapsed = 0;
		this.countdown = 9;
		this.countdownText.setText("9");
	}

	public void hide()
	{
		this.scene.setVisible(false);
	}
}
