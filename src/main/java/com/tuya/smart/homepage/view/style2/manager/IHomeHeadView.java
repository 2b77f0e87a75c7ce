/*
 * Declares an empty interface that has no methods to implement.
 */
package com.tuya.smart.homepage.view.style2.manager;

public interface IHomeHeadView {
}
