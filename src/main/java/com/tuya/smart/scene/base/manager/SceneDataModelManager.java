/*
 * One process-wide instance holds the split. setScenes replaces both lists, the getters return
 * copies, and onDestroy empties them, each synchronized on the instance.
 */
package com.tuya.smart.scene.base.manager;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/** The current home's scenes, split into manual scenes and automations; ScenePresenter fills it. */
public class SceneDataModelManager {

    private static final SceneDataModelManager instance = new SceneDataModelManager();

    private final List<SmartSceneBean> manualScenes = new ArrayList<>();
    private final List<SmartSceneBean> smartScenes = new ArrayList<>();

    public static SceneDataModelManager getInstance() {
        return instance;
    }

    public synchronized void setScenes(List<SmartSceneBean> scenes) {
        manualScenes.clear();
        smartScenes.clear();
        for (SmartSceneBean scene : scenes) {
            // Example: a scene whose conditions are null or [] goes to manualScenes; one with a
            // single condition goes to smartScenes.
            boolean automation = scene.getConditions() != null && !scene.getConditions().isEmpty();
            (automation ? smartScenes : manualScenes).add(scene);
        }
    }

    public synchronized List<SmartSceneBean> getManualScenes() {
        // A copy, so callers can iterate it while setScenes runs on another thread; the scene
        // objects themselves are shared.
        return new ArrayList<>(manualScenes);
    }

    public synchronized List<SmartSceneBean> getSmartScenes() {
        return new ArrayList<>(smartScenes);
    }

    public synchronized void onDestroy() {
        manualScenes.clear();
        smartScenes.clear();
    }
}
