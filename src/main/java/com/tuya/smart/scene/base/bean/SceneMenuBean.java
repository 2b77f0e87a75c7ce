package com.tuya.smart.scene.base.bean;

/** A scene's entry in a scene menu. */
public class SceneMenuBean {
}
