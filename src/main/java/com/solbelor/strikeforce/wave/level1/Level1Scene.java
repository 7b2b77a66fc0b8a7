/*
 * WaveController for the first map, whose initPathPrefix sets pathPrefix to level/level1/.
 */
package com.solbelor.strikeforce.wave.level1;

import com.solbelor.strikeforce.wave.WaveController;

public final class Level1Scene extends WaveController
{
	@Override
	protected final void initPathPrefix()
	{
		pathPrefix = "level/level1/";
	}
}
