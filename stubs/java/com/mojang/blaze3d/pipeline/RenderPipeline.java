// Stand-in for the game's render pipeline (stubs/): drawing is only recorded, so it is just a name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
