// Stand-in for the game's player (stubs/).
package net.minecraft.client.player;

public class LocalPlayer {
    /** Progress towards the next level, 0 to 1. */
    public float experienceProgress;
}
