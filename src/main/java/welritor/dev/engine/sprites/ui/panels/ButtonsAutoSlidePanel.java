/*
 * Sliding panel that keeps a list of sprites and has the subclass lay them out again whenever the
 * panel moves or is resized.
 */
package welritor.dev.engine.sprites.ui.panels;

import welritor.dev.engine.sprites.ExtendedArea;
import welritor.dev.engine.sprites.ExtendedSprite;
import welritor.dev.engine.sprites.RGroup;

import java.util.ArrayList;

public abstract class ButtonsAutoSlidePanel extends AutoSlidePanel {

    protected final ArrayList<ExtendedSprite> buttons = new ArrayList<ExtendedSprite>();

    public ButtonsAutoSlidePanel(RGroup rgroup, ExtendedArea area) {
        super(rgroup, area);
    }

    protected AutoSlidePanel addButton(ExtendedSprite button) {
        buttons.add(button);
        return this;
    }

    protected abstract void lineUpButtons();

    @Override
    protected void onChangePos() {
        // The cached touch rectangle is refreshed before the buttons are placed.
        super.onChangePos();
        lineUpButtons();
    }

}
