// Stand-in for the game's frame timer (stubs/): nothing the mod calls on it.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() { };
}
