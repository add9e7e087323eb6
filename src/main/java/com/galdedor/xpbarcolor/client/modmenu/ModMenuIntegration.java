/*
 * Gives Mod Menu a factory that builds the settings screen by passing the parent screen to
 * XPBarConfigScreen's constructor.
 */
package com.galdedor.xpbarcolor.client.modmenu;

import com.galdedor.xpbarcolor.client.screen.XPBarConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return XPBarConfigScreen::new;
    }
}
