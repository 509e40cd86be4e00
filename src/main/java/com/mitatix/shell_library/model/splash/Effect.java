/*
 * Base for splash animations, with target widget ids, a duration and a delay.
 */
package com.mitatix.shell_library.model.splash;

/**
 * An animation of the splash over the widgets whose ids are its targets, in milliseconds.
 */
public abstract class Effect {
    public String[] targets;
    public long duration;
    public long delay;
}
