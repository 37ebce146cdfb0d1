// Stand-in for the Material Design Iconic icon set: the icons the main screen's menu names.
package com.mikepenz.material_design_iconic_typeface_library;

import app.core.IconicDrawable;

public final class MaterialDesignIconic {
    private MaterialDesignIconic() {
    }

    public enum Icon implements IconicDrawable.Glyph {
        gmi_filter_list
    }
}
