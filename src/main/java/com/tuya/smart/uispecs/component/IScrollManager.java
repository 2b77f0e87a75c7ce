package com.tuya.smart.uispecs.component;

/** Decides whether a ScrollViewPager may be swiped. */
public interface IScrollManager {
    boolean canScroll();
}
