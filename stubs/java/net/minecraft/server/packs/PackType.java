// Stand-in for the game's PackType (stubs/).
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES
}
