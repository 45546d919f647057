/*
 * Holds a mutable, package-wide channel identifier, preset to 104.
 */
package org.cocos2dx.lua;

public class ConstDataDef {
    public static int ChannelID = 104;
}
