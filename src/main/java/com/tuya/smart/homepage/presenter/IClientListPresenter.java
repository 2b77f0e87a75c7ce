package com.tuya.smart.homepage.presenter;

/** Marks a presenter that serves the tiles of a device list. */
public interface IClientListPresenter {
}
