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
    public Level3Scene effectLayer;
    public Level4Scene enemyLayer;
    public LevelScene stageLayer;
    public HudLayer hudLayer;
    public OverlayLayer overlayLayer;
    private Node root;
    
    public LayerManager(final Node parent)
    {
        // Every layer and shared scene below is attached to this root, not to parent, so pause and
        // resume reach all of them together.
        this.root = parent.createChild();
        this.root.setCenter(427.0f, 240.0f);
        this.stageLayer = new LevelScene(this.root);
        this.enemyLayer = new Level4Scene(this.root);
        this.effectLayer = new Level3Scene(this.root);
        this.hudLayer = new HudLayer(this.root);
        this.overlayLayer = new OverlayLayer(this.root);
        this.root.addChild(SupplyManager.getInstance().scene);
        this.root.addChild(StateHolder.getInstance().container);
        // Each init call comes before its static sprite or layer is read on the next lines;
        // reversing the order would read the field before initialisation.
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
        // Runs after the popup's layer has been attached to the root.
        AchievementPopup.getInstance().refreshPosition();
    }
    
    /**
     * Index 0 is stageLayer, 1 enemyLayer, 2 effectLayer, 3 hudLayer and 4 overlayLayer; any other
     * value does nothing.
     */
    public final void showLayer(final int n)
    {
        switch (n)
        {
            case 0:
            {
                this.stageLayer.reset();
                break;
            }
            case 1:
            {
                this.enemyLayer.reset();
                break;
            }
            case 2:
            {
                this.effectLayer.reset();
                break;
            }
            case 3:
            {
                this.hudLayer.reset();
                break;
            }
            case 4:
            {
                this.overlayLayer.reset();
                break;
            }
            default:
            {
                break;
            }
        }
    }
    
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
     * Uses the same index mapping as showLayer; values outside 0 to 4 are ignored.
     */
    public final void hideLayer(final int n)
    {
        switch (n)
        {
            case 0:
            {
                this.stageLayer.disable();
                break;
            }
            case 1:
            {
                this.enemyLayer.disable();
                break;
            }
            case 2:
            {
                this.effectLayer.disable();
                break;
            }
            case 3:
            {
                this.hudLayer.disable();
                break;
            }
            case 4:
            {
                this.overlayLayer.disable();
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
