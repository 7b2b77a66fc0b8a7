/*
 * Grants timed bonuses at random and places their icons in screen slots. tryAddBonus waits 35
 * calls between grants, picks a free bonus by weight, shows its label, takes the leftmost empty
 * slot and starts the bonus. Each bonus frees its entry through releaseSlot when its timer ends.
 * Index 0 to 3 names one bonus in bonusKeys, slotState, the switch and releaseSlot.
 */
package com.solbelor.strikeforce.ascension;

import android.util.Log;

import junit.framework.Assert;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.util.WeightedPicker;

public class AscensionManager
{
    /**
     * Set by each bonus's activate() and cleared by its complete() or by reset().
     */
    public static boolean             accuracyActive         = false;
    public static boolean             doubleCashActive       = false;
    public static boolean             doubleFireRateActive   = false;
    public static boolean             fastReloadActive       = false;

    private static AscensionManager   instance;

    public TimedBonus                 doubleCashBonus;
    public TimedBonus                 doubleFireRateBonus;
    public TimedBonus                 fastReloadBonus;
    public TimedBonus                 accuracyBonus;
    private BonusLabel                label;

    /**
     * Calls to tryAddBonus since the last grant; set back to 0 only when a bonus is granted.
     */
    private int                       frameCounter           = 0;
    /**
     * Given to the picker in the constructor; index 3 carries 40 against 20 for each other.
     */
    private int[]                     slotWeights              = { 20, 20,
            20, 40                                          };

    private String[]                  bonusKeys              = {
            "accuracy_ascension", "double_cash", "double_firerate",
            "fast_reload"                                   };
    /**
     * Per bonus index: -1 free, -2 granted and still running.
     */
    public int[]                      slotState              = { -1,
            -1, -1, -1                                      };
    /**
     * Per screen slot, the bonus index it shows, or -1 when empty.
     */
    public int[]                      slotIndexes            = { -1,
            -1, -1, -1                                      };
    private int                       baseY                  = 320 + 98;
    public Node                  scene;
    private WeightedPicker            randomizer;

    private AscensionManager()
    {
        scene = new Node();
        randomizer = new WeightedPicker();
        randomizer.setWeights(slotWeights);
        label = new BonusLabel();
        scene.addChild(label.scene);
        // reset() and tryAddBonus() use the bonuses from the first call on.
        initBonuses();
    }

    /**
     * Lazily builds the single instance under the class lock, the same lock destroyInstance takes.
     */
    public static AscensionManager getInstance()
    {
        synchronized (AscensionManager.class)
        {
            if (instance == null)
            {
                instance = new AscensionManager();
            }
            return instance;
        }
    }

    public void initBonuses()
    {
        accuracyBonus = new AccuracyBonus(this);
        doubleCashBonus = new DoubleCashBonus(this);
        doubleFireRateBonus = new DoubleFireRateBonus(this);
        fastReloadBonus = new FastReloadBonus(this);

        scene.addChild(accuracyBonus.scene);
        scene.addChild(doubleCashBonus.scene);
        scene.addChild(doubleFireRateBonus.scene);
        scene.addChild(fastReloadBonus.scene);
    }

    public void tryAddBonus()
    {
        frameCounter++;
        // Because the counter is cleared only after a grant, a call that finds nothing free
        // retries on the next call.
        if (frameCounter < 35)
        {
            return;
        }
        // starting at a random bonus, look for one that is not active yet
        int i = randomizer.pick();
        int index = -1;
        // Eight steps over four entries wrap twice, checking every index from the pick: with pick
        // 2 and slotState {-1,-2,-2,-1}, index 3 is taken.
        for (int j = 0; j < 8; j++)
        {
            if (slotState[i] == -1)
            {
                index = i;
                break;
            }
            i++;
            if (i >= slotState.length)
            {
                i = 0;
            }
        }

        if (index == -1)
        {
            return;
        }

        label.stop();
        // mark the bonus as taken
        slotState[index] = -2;
        label.showText(bonusKeys[index]);

        int slot = 0;
        // Takes the leftmost empty slot; with four bonuses and four slots kept in step by
        // releaseSlot, a free bonus leaves a slot free, and otherwise Assert.fail throws
        // AssertionFailedError.
        for (int k = 0; k < 4; k++)
        {
            if (slotIndexes[k] == -1)
            {
                slot = k;
                break;
            }
            if (k == 3)
            {
                Assert.fail();
                slot = 0;
            }
        }
        // Slots are 42 apart from x 90, so slot 2 gives x 174; y is 488 against baseY 418.
        int x = 90 + slot * 42;
        int y = baseY + 70;
        slotIndexes[slot] = index;

        if (GameConfig.debug)
        {
            Log.e("eee", "1>>> " + index);
        }
        // Each case rewinds the bonus (stop also zeroes its step count), reapplies its texture,
        // sets the animator flags and range, starts it, then sets its active flag.
        switch (index)
        {
        case 0:
            accuracyBonus.stop();
            accuracyBonus.setupView();
            accuracyBonus.bounce = false;
            accuracyBonus.repeat = true;
            accuracyBonus.autoPlay = false;
            accuracyBonus.setRange(x, y, x, baseY);
            accuracyBonus.start();
            accuracyBonus.activate();
            break;
        case 1:
            doubleCashBonus.stop();
            doubleCashBonus.setupView();
            doubleCashBonus.bounce = false;
            doubleCashBonus.repeat = true;
            doubleCashBonus.autoPlay = false;
            doubleCashBonus.setRange(x, y, x, baseY);
            doubleCashBonus.start();
            doubleCashBonus.activate();
            break;
        case 2:
            doubleFireRateBonus.stop();
            doubleFireRateBonus.setupView();
            doubleFireRateBonus.bounce = false;
            doubleFireRateBonus.repeat = true;
            doubleFireRateBonus.autoPlay = false;
            doubleFireRateBonus.setRange(x, y, x, baseY);
            doubleFireRateBonus.start();
            doubleFireRateBonus.activate();
            break;
        case 3:
            fastReloadBonus.stop();
            fastReloadBonus.setupView();
            fastReloadBonus.bounce = false;
            fastReloadBonus.repeat = true;
            fastReloadBonus.autoPlay = false;
            fastReloadBonus.setRange(x, y, x, baseY);
            fastReloadBonus.start();
            fastReloadBonus.activate();
            break;
        default:
            break;
        }

        frameCounter = 0;
    }

    /**
     * Called from a bonus's complete(); frees the bonus index and empties whatever screen slot
     * holds it.
     */
    public void releaseSlot(int index)
    {
        slotState[index] = -1;

        for (int i = 0; i < 4; i++)
        {
            if (slotIndexes[i] == index)
            {
                slotIndexes[i] = -1;
            }
        }
    }

    public void reset()
    {
        // stop() does not call complete(), so the slots and flags are cleared by hand below.
        fastReloadBonus.stop();
        accuracyBonus.stop();
        doubleCashBonus.stop();
        doubleFireRateBonus.stop();
        label.stop();
        for (int i = 0; i < 4; i++)
        {
            slotState[i] = -1;
            slotIndexes[i] = -1;
        }
        accuracyActive = false;
        doubleCashActive = false;
        doubleFireRateActive = false;
        fastReloadActive = false;
    }

    public static void destroyInstance()
    {
        synchronized (AscensionManager.class)
        {
            instance = null;
        }
    }

}
