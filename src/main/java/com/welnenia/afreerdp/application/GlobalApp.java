/*
 * Holds one static flag shared across the process; it starts false.
 */
package com.welnenia.afreerdp.application;

/**
 * 网络状态的全局标记
 */
public class GlobalApp {

    public static boolean ConnectedTo3G;
}
