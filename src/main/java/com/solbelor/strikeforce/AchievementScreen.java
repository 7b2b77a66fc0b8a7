package com.solbelor.strikeforce;

import com.solbelor.glengine3d.engine.event.UpdateCallback;
import com.solbelor.glengine3d.engine.world.node.Scene;
import com.solbelor.glengine3d.engine.world.node.sprite.Body;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Ten slot bodies that fill in as GameActivity.initStep rises. init must run before refresh,
 * because refresh uses the scene that init stores.
 */
public final class AchievementScreen {
	private Scene scene;
	private Body header;
	private Body progressBar;

	private Body slot1;
	private Body slot2;
	private Body slot3;
	private Body slot4;
	private Body slot5;
	private Body slot6;
	private Body slot7;
	private Body slot8;
	private Body slot9;
	private Body slot10;

	public final void init(Scene pScene) {
		scene = pScene;
		scene.setCenter(427, 240);

		header = new Body(TextureLibrary.loadingBackground);
		progressBar = new Body(TextureLibrary.loadingWord);
		slot1 = new Body(TextureLibrary.loadBar);
		slot2 = new Body(TextureLibrary.loadBar);
		slot3 = new Body(TextureLibrary.loadBar);
		slot4 = new Body(TextureLibrary.loadBar);
		slot5 = new Body(TextureLibrary.loadBar);
		slot6 = new Body(TextureLibrary.loadBar);
		slot7 = new Body(TextureLibrary.loadBar);
		slot8 = new Body(TextureLibrary.loadBar);
		slot9 = new Body(TextureLibrary.loadBar);
		slot10 = new Body(TextureLibrary.loadBar);

		scene.addChild(header);
		scene.addChild(progressBar);

		scene.addChild(slot1);
		scene.addChild(slot2);
		scene.addChild(slot3);
		scene.addChild(slot4);
		scene.addChild(slot5);
		scene.addChild(slot6);
		scene.addChild(slot7);
		scene.addChild(slot8);
		scene.addChild(slot9);
		scene.addChild(slot10);

		// The slots sit 20 apart in one row at y 11, so slot n is at x = 330 + 20 * (n - 1). For
		// example, slot 10 is at 330 + 180 = 510. Added slots should keep this spacing.
		slot1.moveTo(330, 11);
		slot2.moveTo(350, 11);
		slot3.moveTo(370, 11);
		slot4.moveTo(390, 11);
		slot5.moveTo(410, 11);
		slot6.moveTo(430, 11);
		slot7.moveTo(450, 11);
		slot8.moveTo(470, 11);
		slot9.moveTo(490, 11);
		slot10.moveTo(510, 11);
		progressBar.moveTo(330, 33);

		// fill one slot per finished init step
		scene.setUpdateCallback(new UpdateCallback() {

			@Override
			public void onUpdate() {
				// Each case n reapplies the fill texture to slots 1 to n on every frame, so
				// skipping a step between frames still fills every earlier slot. Values outside 1
				// to 10, including 0, change nothing, so slots that are already filled stay
				// filled.
				switch (GameActivity.initStep) {
				case 1:
					slot1.setTexture(TextureLibrary.loadProgress);
					break;
				case 2:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					break;
				case 3:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					slot3.setTexture(TextureLibrary.loadProgress);
					break;
				case 4:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					slot3.setTexture(TextureLibrary.loadProgress);
					slot4.setTexture(TextureLibrary.loadProgress);
					break;
				case 5:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					slot3.setTexture(TextureLibrary.loadProgress);
					slot4.setTexture(TextureLibrary.loadProgress);
					slot5.setTexture(TextureLibrary.loadProgress);
					break;
				case 6:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					slot3.setTexture(TextureLibrary.loadProgress);
					slot4.setTexture(TextureLibrary.loadProgress);
					slot5.setTexture(TextureLibrary.loadProgress);
					slot6.setTexture(TextureLibrary.loadProgress);
					break;
				case 7:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					slot3.setTexture(TextureLibrary.loadProgress);
					slot4.setTexture(TextureLibrary.loadProgress);
					slot5.setTexture(TextureLibrary.loadProgress);
					slot6.setTexture(TextureLibrary.loadProgress);
					slot7.setTexture(TextureLibrary.loadProgress);
					break;
				case 8:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					slot3.setTexture(TextureLibrary.loadProgress);
					slot4.setTexture(TextureLibrary.loadProgress);
					slot5.setTexture(TextureLibrary.loadProgress);
					slot6.setTexture(TextureLibrary.loadProgress);
					slot7.setTexture(TextureLibrary.loadProgress);
					slot8.setTexture(TextureLibrary.loadProgress);
					break;
				case 9:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					slot3.setTexture(TextureLibrary.loadProgress);
					slot4.setTexture(TextureLibrary.loadProgress);
					slot5.setTexture(TextureLibrary.loadProgress);
					slot6.setTexture(TextureLibrary.loadProgress);
					slot7.setTexture(TextureLibrary.loadProgress);
					slot8.setTexture(TextureLibrary.loadProgress);
					slot9.setTexture(TextureLibrary.loadProgress);
					break;
				case 10:
					slot1.setTexture(TextureLibrary.loadProgress);
					slot2.setTexture(TextureLibrary.loadProgress);
					slot3.setTexture(TextureLibrary.loadProgress);
					slot4.setTexture(TextureLibrary.loadProgress);
					slot5.setTexture(TextureLibrary.loadProgress);
					slot6.setTexture(TextureLibrary.loadProgress);
					slot7.setTexture(TextureLibrary.loadProgress);
					slot8.setTexture(TextureLibrary.loadProgress);
					slot9.setTexture(TextureLibrary.loadProgress);
					slot10.setTexture(TextureLibrary.loadProgress);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Detaches the scene that init stored. Calling this before init throws NullPointerException,
	 * because scene is still null.
	 */
	public final void refresh() {
		scene.removeSelf();
	}
}
