/*
 * Builds the battle's layer stack under one child node of the given parent, centred at (427, 240).
 * The five stage, HUD and overlay layers are constructed on it first. Then the singleton supply,
 * boss, effect, attack, bullet, screen-effect and achievement layers are attached in a fixed
 * order. showLayer and hideLayer route an index to one layer's reset or disable, and the pause
 * state is held on the shared root.
 */
package com.solbelor.strikeforce.wave;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.achievement.AchievementPopup;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.boss.StateHolder;
import com.solbelor.strikeforce.boss.effects.BossEffectOne;
import com.solbelor.strikeforce.boss.effects.BossEffectTwo;
import com.solbelor.strikeforce.boss.effects.BossManager;
import com.solbelor.strikeforce.boss.effects.BossRenderer;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.effect.DustEffectManager;
import com.solbelor.strikeforce.effect.GameEffects;
import com.solbelor.strikeforce.wave.effect.ScreenEffects;
import com.solbelor.strikeforce.wave.hud.HudLayer;
import com.solbelor.strikeforce.wave.level1.LevelScene;
import com.solbelor.strikeforce.stage.level3.Level3Scene;
import com.solbelor.strikeforce.stage.level4.Level4Scene;
import com.solbelor.strikeforce.wave.overlay.OverlayLayer;

public final class LayerManager
{
    public Level3Scene level3Scene;
    public Level4Scene level2Scene;
    public LevelScene level1Scene;
    public HudLayer level4Scene;
    public OverlayLayer level5Scene;
    private Node root;
    
    public LayerManager(final Node parent)
    {
        this.root = parent.createChild();
        this.root.setCenter(427.0f, 240.0f);
        this.level1Scene = new LevelScene(this.root);
        this.level2Scene = new Level4Scene(this.root);
        this.level3Scene = new Level3Scene(this.root);
        this.level4Scene = new HudLayer(this.root);
        this.level5Scene = new OverlayLayer(this.root);
        this.root.addChild(SupplyManager.getInstance().scene);
        this.root.addChild(StateHolder.getInstance().container);
        // Each init call comes before its layer field is read and added, so the root receives the
        // layer as init leaves it.
        BossManager.init();
        this.root.addChild(BossManager.layer);
        BossRenderer.register(this.root);
        BossEffectOne.register(this.root);
        BossEffectTwo.register(this.root);
        GameEffects.init();
        DustEffectManager.init();
        this.root.addChild(GameEffects.layer);
        this.root.addChild(DustEffectManager.layer);
        this.root.addChild(AttackManager.getInstance().controller);
        this.root.addChild(BulletManager.getInstance().scene);
        this.root.addChild(ScreenEffects.getInstance().layer);
        this.root.addChild(SupplyManager.getInstance().scene);
        this.root.addChild(AchievementPopup.getInstance().scene);
        AchievementPopup.getInstance().refreshPosition();
    }
    
    /**
     * Index 0 is level1Scene, 1 level2Scene, 2 level3Scene, 3 level4Scene and 4 level5Scene; any
     * other value does nothing.
     */
    public final void showLayer(final int level)
    {
        switch (level)
        {
            case 0:
            {
                this.level1Scene.reset();
                break;
            }
            case 1:
            {
                this.level2Scene.reset();
                break;
            }
            case 2:
            {
                this.level3Scene.reset();
                break;
            }
            case 3:
            {
                this.level4Scene.reset();
                break;
            }
            case 4:
            {
                this.level5Scene.reset();
                break;
            }
            default:
            {
                break;
            }
        }
    }
    
    /**
     * The pause state lives on the shared root node that parents every layer built here, so
     * resume, pause and isPaused all act on that one flag.
     */
    public final void resume()
    {
        this.root.setPaused(false);
    }
    
    public final void pause()
    {
        this.root.setPaused(true);
    }
    
    public final boolean isPaused()
    {
        return this.root.isPaused();
    }
    
    /**
     * Uses the same index mapping as showLayer but calls disable instead of reset; any other value
     * does nothing.
     */
    public final void hideLayer(final int level)
    {
        switch (level)
        {
            case 0:
            {
                this.level1Scene.disable();
                break;
            }
            case 1:
            {
                this.level2Scene.disable();
                break;
            }
            case 2:
            {
                this.level3Scene.disable();
                break;
            }
            case 3:
            {
                this.level4Scene.disable();
                break;
            }
            case 4:
            {
                this.level5Scene.disable();
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
