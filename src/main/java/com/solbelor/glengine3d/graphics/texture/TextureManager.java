/*
 * Gets textures into GL in two ways. loadTexture decodes on the calling thread and queues the
 * result, and onFrame uploads the queue on the GL thread. The loading-screen drawables are looked
 * up by name and uploaded at once through a GL10 the caller holds. The pending list's lock guards
 * both queues, so loaders, release and onFrame may run on different threads.
 */
package com.solbelor.glengine3d.graphics.texture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads textures and sprite sheets. A sheet's regions come from an assets JSON object that maps
 * each region name to [x, y, width, height] in pixels of the sheet image.
 */
public final class TextureManager {
	/**
	 * The drawables of the loading screen, shown before the other textures load.
	 */
	private static final String LOADING_BACKGROUND = "loading";
	private static final String LOADING_SHEET = "hint_word";

	private static TextureManager instance;

	/**
	 * getIdentifier resolves the loading drawables' names in this package, so it has to be set
	 * before either loadLoading method runs.
	 */
	private String packageName;
	private final ArrayList<Texture> pending = new ArrayList<Texture>();
	private final ArrayList<Texture> released = new ArrayList<Texture>();

	public static TextureManager getInstance() {
		if (instance == null) {
			instance = new TextureManager();
		}
		return instance;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Texture loadTexture(Resources res, int resourceId) {
		return loadTextureWithOptions(res, resourceId, new Texture.Options());
	}

	/**
	 * Until the next onFrame uploads it, the texture has no GL name, so binding it binds texture
	 * 0.
	 */
	public Texture loadTextureWithOptions(Resources res, int resourceId, Texture.Options options) {
		Texture texture = new Texture(decode(res, resourceId, options));
		synchronized (pending) {
			pending.add(texture);
		}
		return texture;
	}

	/**
	 * Needs the GL thread's GL10, such as the one onPrepareLoading receives, and uploads at once
	 * instead of queuing.
	 */
	public Texture loadLoadingBackground(GL10 gl, Resources res) {
		return upload(gl, res, LOADING_BACKGROUND, new Texture.Options());
	}

	public Texture loadLoadingSheet(GL10 gl, Resources res, Texture.Options options) {
		return upload(gl, res, LOADING_SHEET, options);
	}

	public HashMap<String, TextureRegion> parseSpriteSheet(Context context, String fileName,
			Texture texture) {
		HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();
		try {
			InputStream in = context.getAssets().open(fileName);
			// The \A delimiter makes next() return the whole stream as one token. An empty asset
			// makes next() throw, which the catch below wraps.
			JSONObject sheet = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			// Example: on a sheet 512 pixels wide, [64, 0, 32, 32] gives u from 0.125 to 0.1875.
			for (Iterator<String> names = sheet.keys(); names.hasNext();) {
				String name = names.next();
				JSONArray r = sheet.getJSONArray(name);
				regions.put(name, new TextureRegion(texture, name, r.getInt(0), r.getInt(1), r.getInt(2),
						r.getInt(3)));
			}
		} catch (Exception e) {
			throw new IllegalStateException("sprite sheet " + fileName, e);
		}
		return regions;
	}

	/**
	 * The texture leaves GL at the next frame.
	 */
	public void release(Texture texture) {
		// A texture still in the queue is dropped from it and never reaches GL. One already
		// uploaded is queued for glDeleteTextures.
		synchronized (pending) {
			if (!pending.remove(texture)) {
				released.add(texture);
			}
		}
	}

	/**
	 * Runs on the GL thread once a frame.
	 */
	public void onFrame(GL10 gl) {
		// Uploads run before deletes, and both lists are cleared under the same lock that loading
		// and release take.
		synchronized (pending) {
			for (Texture texture : pending) {
				texture.upload(gl);
			}
			pending.clear();
			for (Texture texture : released) {
				texture.delete(gl);
			}
			released.clear();
		}
	}

	private Texture upload(GL10 gl, Resources res, String drawable, Texture.Options options) {
		Texture texture = new Texture(
				decode(res, res.getIdentifier(drawable, "drawable", packageName), options));
		texture.upload(gl);
		return texture;
	}

	/**
	 * inScaled false keeps the bitmap at the image's own pixel size, so pixel coordinates from a
	 * sprite sheet match the texture.
	 */
	private static Bitmap decode(Resources res, int resourceId, Texture.Options options) {
		BitmapFactory.Options decode = new BitmapFactory.Options();
		decode.inPreferredConfig = options.inPreferredConfig;
		decode.inScaled = false;
		return BitmapFactory.decodeResource(res, resourceId, decode);
	}
}
