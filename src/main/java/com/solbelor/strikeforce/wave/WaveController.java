/*
 * Loads a level's waves at construction, one WaveManager per numbered data file from 1 to 21. It
 * lets the battle start one wave by index, reset them all, or hand every wave the same enemy
 * creator. The constructor calls initPathPrefix before loadWaveFiles because the file names are
 * built from pathPrefix. Since this runs inside the superclass constructor, a subclass's
 * initPathPrefix cannot rely on that subclass's own field initializers.
 */
package com.solbelor.strikeforce.wave;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.util.LevelDataReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WaveController
{
    protected String pathPrefix;
    private final int waveTotal;
    public Node tracker;
    protected WaveManager currentWave;
    protected ArrayList<WaveManager> waves;
    protected int currentIndex;
    
    public WaveController()
    {
        this.waveTotal = 21;
        this.initPathPrefix();
        this.tracker = new Node();
        this.waves = new ArrayList<WaveManager>();
        this.loadWaveFiles();
        this.currentIndex = 0;
    }
    
    protected abstract void initPathPrefix();
    
    public final void selectWave(final int index)
    {
        if (this.waves != null && index < this.waves.size())
        {
            // currentWave is set before start, so it stays selected even if start throws; the
            // exception is printed and swallowed.
            this.currentWave = this.waves.get(index);
            try
            {
                this.currentWave.start();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public final void resetWaves()
    {
		for (int i = 0; i < this.waves.size(); i++) {
			final WaveManager wavemanager = this.waves.get(i);
			wavemanager.stop();
			wavemanager.reset();
		}
	}
    
	public static WaveManager buildWave(final List<SpawnTable> list) {
		final int size = list.size();
		final WaveManager waveManager = new WaveManager();
		for (int i = 0; i < size; i++) {
			final SpawnTable table = list.get(i);
			final Wave wave = new Wave();
			wave.delay = table.delay;
			wave.types = table.types;
			wave.intervals = table.intervals;
			// Each spawn table becomes one Wave whose types and intervals arrays are the table's
			// own, not copies; the two must have equal length, and that length becomes count.
			if (wave.types.length != wave.intervals.length) {
				throw new IllegalArgumentException("Wave size not match!");
			}
			wave.count = wave.intervals.length;
			wave.boss = false;
			waveManager.addWave(wave);
		}
		return waveManager;
	}
    
	public final WaveManager getCurrentWave() {
		return this.currentWave;
	}
    
	protected void loadWaveFiles() {
		// The file numbered i lands at index i - 1, and its timer joins tracker under key i.
		for (int i = 1; i <= this.waveTotal; ++i) {
			final WaveManager buildWave = buildWave(LevelDataReader.readLevelFile(new StringBuilder(
					String.valueOf(this.pathPrefix)).append(i).append(
					".dat").toString()));
			this.waves.add(buildWave);
			this.tracker.addChild(buildWave.timer, i);
		}
	}
    
    public final void setEnemyCreator(final InputSource creator)
    {
        final Iterator<WaveManager> iterator = this.waves.iterator();
        while (iterator.hasNext())
        {
            iterator.next().setEnemyCreator(creator);
        }
    }
}
