/*
 * Shared manager for the health, ammo and air strike pickups, whose roots sit hidden under one
 * scene node; a visible root marks a pickup in use. loadLayout fills the spawn point pool from the
 * map. onSpawnEvent does nothing before the tutorial is finished or from level 4 on. Otherwise,
 * health and ammo events need low stock, a per-level cap and a minute since the last qualifying
 * event, and then spawn only if the weighted pick gives 0; air strike events always try to spawn.
 * updateTouch forwards touches to visible pickups, and reset finishes those still out and clears
 * counters and points.
 */
package com.solbelor.strikeforce.supply;

import android.util.Log;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.data.MapData;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.util.ObjectPool;
import com.solbelor.strikeforce.util.WeightedPicker;
import com.solbelor.strikeforce.store.StoreConfig;

public class SupplyManager implements EventListener
{
    private static SupplyManager instance;

    // state vars
    private long lastHealthTime;

    private long lastAmmoTime;

    private int healthSpawns;

    private int ammoSpawns;

    // end state vars

    // layouts
    public Node scene = new Node();

    /**
     * One pool of spawn points serves all three pickups; each bind takes a point and finish gives
     * it back.
     */
    private ObjectPool spawnArea;

    private HealthSupply healthSupply = new HealthSupply();

    private AmmoSupply ammoSupply = new AmmoSupply();

    private AirstrikeSupply airstrikeSupply = new AirstrikeSupply();
    // end layouts

    /**
     * Spawn weights per level; the first weight is the chance to spawn.
     */
    public static final int[][] spawnTable = new int[][]
    {
    { 50, 50 },
            { 30, 70 },
            { 10, 90 },
            { 10, 90 },
            { 10, 90 },

    };

    private WeightedPicker picker;

    public static SupplyManager getInstance()
    {
        synchronized (SupplyManager.class)
        {
            if (instance == null)
            {
                instance = new SupplyManager();
            }
        }

        return instance;
    }

    private SupplyManager()
    {
        healthSupply.root.setVisible(false);
        ammoSupply.root.setVisible(false);
        airstrikeSupply.root.setVisible(false);

        scene.addChild(healthSupply.root);
        scene.addChild(ammoSupply.root);
        scene.addChild(airstrikeSupply.root);

        spawnArea = new ObjectPool();
        picker = new WeightedPicker();
    }

    public void loadLayout(MapData map)
    {
        float[][] spawnPoints = map.getSupplyPoints();
        spawnArea.setup(spawnPoints);
    }

    public void updateTouch(float x, float y)
    {

        if (healthSupply.root.isVisible())
        {
            healthSupply.onTouch(x, y);
        }

        if (airstrikeSupply.root.isVisible())
        {
            airstrikeSupply.onTouch(x, y);
        }

        if (ammoSupply.root.isVisible())
        {
            ammoSupply.onTouch(x, y);
        }
    }

    // helper methods ---

    private void trySpawn(int type)
    {
        switch (type)
        {
        case 0:
            if (!healthSupply.root.isVisible())
            {
                // bind comes first because resetState derives sizes from the scale that bind sets,
                // and it places icons from the sprite position that bind sets.
                healthSupply.bind(spawnArea);
                healthSupply.resetState();
            }
            break;
        case 1:
            if (!ammoSupply.root.isVisible())
            {
                ammoSupply.bind(spawnArea);
                ammoSupply.resetState();
            }
            break;
        case 2:
            if (!airstrikeSupply.root.isVisible())
            {
                airstrikeSupply.bind(spawnArea);
                airstrikeSupply.resetState();
            }
            break;
        }
    }

    public void reset()
    {
        // A null spawnPoint means finish() already ran, and calling it again would hit a null
        // pointPool.
        if (healthSupply.root.isVisible() && healthSupply.spawnPoint != null)
        {
            healthSupply.finish();
        }

        if (ammoSupply.root.isVisible() && ammoSupply.spawnPoint != null)
        {
            ammoSupply.finish();
        }

        if (airstrikeSupply.root.isVisible()
                && airstrikeSupply.spawnPoint != null)
        {
            airstrikeSupply.finish();
        }

        // The last spawn timestamps are kept, so the one-minute gap still holds across a reset.
        ammoSpawns = 0;
        healthSpawns = 0;

        spawnArea.releaseAll();
    }

    @Override
    public void onSpawnEvent(int type)
    {
        // skip supply
        if(!StoreConfig.isTutorialFinished || LevelData.currentLevel >= 4)
        {
            return;
        }

        int index = LevelData.currentLevel;

        int[] weights = null;

        // Levels past the end of the table reuse its last row.
        if (index >= spawnTable.length)
        {
            weights = spawnTable[spawnTable.length - 1];
        }
        else
        {
            weights = spawnTable[index];
        }

        picker.setWeights(weights);

        // Row 1, for example, gives weight 30 to index 0, the only result that counts as a spawn.
        boolean roll = picker.pick() == 0 ? true : false;

        switch (type)
        {
        case 0:
            // With progress 30 the cap is 30 / 15 + 1 = 3. The counter and timestamp advance even
            // when the roll fails, so a miss still uses a slot and restarts the 60000 ms wait.
            if (GameConfig.blood < 50
                    && healthSpawns < ((LevelData.levels[LevelData.currentLevel].progress / 15) + 1)
                    && (System.currentTimeMillis() - lastHealthTime) > 1000 * 60)
            {
                if (roll)
                {
                    trySpawn(0);
                }

                lastHealthTime = System.currentTimeMillis();
                healthSpawns++;
            }
            break;

        case 1:

            // The total counts both the loaded clip and the reserve, so 5 in the clip and 14 in
            // reserve qualifies.
            if ((Inventory.weaponInHand.bulletsInClip + Inventory.weaponInHand.reserveAmmo) < 20
                    && ammoSpawns < ((LevelData.levels[LevelData.currentLevel].progress / 15) + 1)
                    && (System.currentTimeMillis() - lastAmmoTime) > 1000 * 60)
            {
                if (roll)
                {
                    trySpawn(1);
                }

                lastAmmoTime = System.currentTimeMillis();
                ammoSpawns++;
            }
            break;

        case 2:
            // Air strikes skip the roll, the cap and the timer; trySpawn still ignores the request
            // while the pickup is visible.
            trySpawn(2);
            if (GameConfig.debug)
            {
                Log.e("ccc", "supply");
            }

            break;
        }

    }

    public static void clearInstance()
    {
        synchronized (SupplyManager.class)
        {
            instance = null;
        }
    }
}
