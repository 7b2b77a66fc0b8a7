package com.solbelor.glengine3d;

/**
 * Engine-wide settings. The frame loop ticks DESIGN_FPS times a second.
 */
public final class EngineConfig {
	public static final int DESIGN_FPS = 30;

	public static boolean debug;

	/**
	 * With DebugFlags.showFrameRate, the frame rate is logged every frameInterval frames.
	 */
	public static int frameInterval = 100;
}
