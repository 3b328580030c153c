package com.renvolor.scene;

/**
 * Lists three remote brands, whose ordinals the scene switch table indexes by.
 */
public enum RemoteBrand {
    kXiaomi,
    kLeTV,
    kApple
}
