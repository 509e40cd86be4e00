// Stand-in for Fabric's Kit: the base type of kits handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
