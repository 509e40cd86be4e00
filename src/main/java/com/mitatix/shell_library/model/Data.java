/*
 * Start-up data that AppDataHolder keeps: widgets and effects build the splash, and version feeds
 * the update check.
 */
package com.mitatix.shell_library.model;

import com.mitatix.shell_library.model.splash.Effect;
import com.mitatix.shell_library.model.splash.Widget;

import java.util.List;

/**
 * A project's start-up data: its splash and the newest app versions.
 */
public class Data {
    public List<Widget> widgets;
    public List<Effect> effects;
    public Version version;
}
