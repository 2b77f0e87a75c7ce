package com.tuya.smart.homepage.view.bean;

/** A row of the home list; rows with the same id show the same thing. */
public interface IHomeUIItem {
    String getId();
}
