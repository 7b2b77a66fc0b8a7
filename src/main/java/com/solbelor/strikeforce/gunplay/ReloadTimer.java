package com.solbelor.strikeforce.gunplay;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * Counts a reload down one frame at a time. Its node shows while the reload runs; at the end the
 * node hides and the listener is told.
 */
public final class ReloadTimer {
    public Node node;
    public Node barNode;
    public boolean running;
    private int duration;
    private int elapsed;
    private Updatable listener;

    public ReloadTimer() {
        node = new Node();
        barNode = new Node();
        node.addChild(barNode);
        node.setVisible(false);
        node.addUpdateListener(new UpdateListener() {
            @Override
            public final void onUpdate() {
                if (running && ++elapsed >= duration) {
                    reset();
                    listener.update();
                }
            }
        });
    }

    /**
     * In frames.
     */
    public final void setDuration(int frames) {
        duration = frames;
    }

    public final void setListener(Updatable listener) {
        this.listener = listener;
    }

    /**
     * Starts a reload unless one is running; true when it started.
     */
    public final boolean start() {
        if (running) {
            return false;
        }
        running = true;
        elapsed = 0;
        node.setVisible(true);
        return true;
    }

    public final void reset() {
        running = false;
        elapsed = 0;
        node.setVisible(false);
    }
}
