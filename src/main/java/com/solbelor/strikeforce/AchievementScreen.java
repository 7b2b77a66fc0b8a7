/*
 * Builds a loading display inside the node passed to init: a background sprite, a word sprite and
 * ten bar sprites in a row. It then attaches an update listener that re-textures bars every frame
 * from the shared GameActivity.initStep value. The anonymous listener reads the slot fields
 * directly, so init must have created every slot before the first update fires. detach takes the
 * whole node, with its children and listener, out of its parent.
 */
package com.solbelor.strikeforce;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.texture.TextureLibrary;

/**
 * Ten slot bodies that fill in as GameActivity.initStep rises. init must run before detach,
 * because detach uses the scene that init stores.
 */
public final class AchievementScreen {
	/**
	 * Set only by init; detach depends on it, so calling detach first throws NullPointerException.
	 */
	private Node scene;
	private Sprite header;
	private Sprite loadingText;

	private Sprite slot1;
	private Sprite slot2;
	private Sprite slot3;
	private Sprite slot4;
	private Sprite slot5;
	private Sprite slot6;
	private Sprite slot7;
	private Sprite slot8;
	private Sprite slot9;
	private Sprite slot10;

	public final void init(Node pScene) {
		scene = pScene;
		scene.setCenter(427, 240);

		// Every bar starts with the empty loadBar texture; the listener below swaps in
		// loadProgress to mark a bar as filled.
		header = new Sprite(TextureLibrary.loadingBackground);
		loadingText = new Sprite(TextureLibrary.loadingWord);
		slot1 = new Sprite(TextureLibrary.loadBar);
		slot2 = new Sprite(TextureLibrary.loadBar);
		slot3 = new Sprite(TextureLibrary.loadBar);
		slot4 = new Sprite(TextureLibrary.loadBar);
		slot5 = new Sprite(TextureLibrary.loadBar);
		slot6 = new Sprite(TextureLibrary.loadBar);
		slot7 = new Sprite(TextureLibrary.loadBar);
		slot8 = new Sprite(TextureLibrary.loadBar);
		slot9 = new Sprite(TextureLibrary.loadBar);
		slot10 = new Sprite(TextureLibrary.loadBar);

		// The header and word sprite are added before the bars, so the bars follow them in the
		// node's child list.
		scene.addChild(header);
		scene.addChild(loadingText);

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

		// Bars are spaced 20 units apart on one row at y = 11, from x = 330 for slot1 to x = 510
		// for slot10. The word sprite shares the same left edge of 330 and sits below them at y =
		// 33.
		slot1.setTopLeft(330, 11);
		slot2.setTopLeft(350, 11);
		slot3.setTopLeft(370, 11);
		slot4.setTopLeft(390, 11);
		slot5.setTopLeft(410, 11);
		slot6.setTopLeft(430, 11);
		slot7.setTopLeft(450, 11);
		slot8.setTopLeft(470, 11);
		slot9.setTopLeft(490, 11);
		slot10.setTopLeft(510, 11);
		loadingText.setTopLeft(330, 33);

		// fill one slot per finished init step
		scene.addUpdateListener(new UpdateListener() {

			@Override
			public void onUpdate() {
				// Case N fills bars 1 through N. For example, initStep 3 sets slot1 to slot3 to
				// loadProgress and leaves slot4 to slot10 unchanged. A value below 1 or above 10
				// goes to default and changes nothing. No case restores loadBar, so a bar stays
				// filled even if initStep later drops. Each frame rewrites the already-filled bars
				// again.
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
	 * Removes the scene from its parent without clearing its children or its update listener.
	 */
	public final void detach() {
		scene.removeSelf();
	}
}
