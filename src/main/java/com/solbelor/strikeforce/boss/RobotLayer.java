package com.solbelor.strikeforce.boss;

import com.solbelor.glengine3d.core.scene.node.Node;

public class RobotLayer {
    public Node container;
    private static RobotLayer instance;

    private RobotLayer() {
        container = new Node();
    }

    public static RobotLayer getInstance() {
        synchronized (RobotLayer.class) {
            if (instance == null) {
                instance = new RobotLayer();
            }
        }
        return instance;
    }

    public static void releaseInstance() {
        synchronized (RobotLayer.class) {
            instance = null;
        }
    }
}
