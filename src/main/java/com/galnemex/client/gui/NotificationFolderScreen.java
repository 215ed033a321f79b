/*
 * Lists the notifications that a single ChatFlag has logged, collapsed by identical text, inside
 * an outlined area with a HorizontalScrollBar beneath it and a row of buttons at the bottom.
 * method_25426 builds the list from NotificationLog.getForFlag. Clear Folder and Delete change the
 * log and then open a fresh NotificationFolderScreen rather than editing the list in place, which
 * also resets selection and scroll. Mouse events reach the scrollbar before the default handling,
 * and the A and D keys pan the rows sideways.
 */
package com.galnemex.client.gui;

import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.notif.Notification;
import com.galnemex.client.notif.NotificationLog;
import com.galnemex.client.settings.GalneMexSettings;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/** Contents of a single flag's notification folder. */
@Environment(EnvType.CLIENT)
public class NotificationFolderScreen extends class_437 {

    private final ChatFlag flag;

    private NotificationListWidget list;
    private HorizontalScrollBar hScroll;

    private int listTop;
    private int listBottom;

    public NotificationFolderScreen(ChatFlag flag) {
        super(class_2561.method_43470("GalneMex: " + flag.displayLabel()));
        this.flag = flag;
    }

    @Override
    protected void method_25426() {
        this.listTop = 34;
        // Vertical layout, for example on a 240 px tall screen: the list runs from y 34 to 196,
        // the scrollbar track from 198 to 204, and the buttons from 212 to 232.
        this.listBottom = this.field_22790 - 44;

        // The list is 20 px narrower than the screen and is moved to x 10 on the next line, so it
        // lines up with the outline and scrollbar drawn at the same inset; rows are 16 px tall.
        list = new NotificationListWidget(this.field_22787, this.field_22789 - 20, listBottom - listTop, listTop, 16);
        list.method_46421(10);
        list.refresh(NotificationLog.getForFlag(flag.id));
        method_37063(list);

        hScroll = new HorizontalScrollBar(list);
        hScroll.layout(10, listBottom + 2, this.field_22789 - 20);

        int by = this.field_22790 - 28;
        method_37063(FlatButton.builder(class_2561.method_43470("Clear Folder"), button -> {
                    NotificationLog.clearFolder(flag.id);
                    field_22787.method_1507(new NotificationFolderScreen(flag));
                })
                .bounds(10, by, 100, 20)
                .build());

        method_37063(FlatButton.builder(class_2561.method_43470("Copy"), button -> {
                    // Copies only the first instance of the selected row; on a collapsed row every
                    // instance has the same text, because grouping is by messageText.
                    Notification selected = list.getSelectedNotification();
                    if (selected != null) {
                        field_22787.field_1774.method_1455(selected.messageText);
                    }
                })
                .bounds(115, by, 80, 20)
                .build());

        method_37063(FlatButton.builder(class_2561.method_43470("Save"), button -> {
                    Notification selected = list.getSelectedNotification();
                    if (selected != null) {
                        // Toggles the flag on the first instance only; the row shows the saved
                        // marker when any of its instances is saved.
                        NotificationLog.setManuallySaved(selected, !selected.manuallySaved);
                        // The saved marker changes the row's width, so the scroll range is
                        // measured again.
                        list.recomputeMaxScrollX();
                    }
                })
                .bounds(200, by, 70, 20)
                .build());

        method_37063(FlatButton.builder(class_2561.method_43470("Delete"), button -> {
                    // On a collapsed row this is every merged instance, so all copies are removed
                    // together.
                    List<Notification> selected = list.getSelectedInstances();
                    if (!selected.isEmpty()) {
                        NotificationLog.remove(flag.id, selected);
                        field_22787.method_1507(new NotificationFolderScreen(flag));
                    }
                })
                .bounds(280, by, 80, 20)
                .build());

        method_37063(FlatButton.builder(class_2561.method_43470("Back"), button -> method_25419())
                .bounds(this.field_22789 - 90, by, 80, 20)
                .build());
    }

    @Override
    public void method_25419() {
        // Return to the category listing, not all the way out of the menu.
        field_22787.method_1507(new GalneMexMenuScreen(null, GalneMexMenuScreen.Tab.NOTIFICATIONS));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The scrollbar is asked first, so a press on its track starts a drag instead of reaching
        // the list.
        if (hScroll.mouseClicked(mouseX, mouseY)) return true;
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drag events go to the scrollbar only while a press on it started a drag; otherwise the
        // default handling gets them.
        if (hScroll.mouseDragged(mouseX)) return true;
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Released before delegating, whatever the position, so a drag always ends on release even
        // when the pointer is outside the track.
        hScroll.mouseReleased();
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // A key pans left
        if (keyCode == GLFW.GLFW_KEY_A) {
            // setScrollX clamps out-of-range values, so repeated presses stop at 0 or at the
            // maximum.
            list.setScrollX(list.getScrollX() - 15);
            return true;
        }
        // D key pans right
        if (keyCode == GLFW.GLFW_KEY_D) {
            list.setScrollX(list.getScrollX() + 15);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order: super draws the widgets first, then the outline, the title and the
        // scrollbar are drawn over them.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        // A clean colored outline framing just the list/row area (below the title, above the buttons).
        ThemeRendering.outline(guiGraphics, 10, listTop, this.field_22789 - 10, listBottom, GalneMexSettings.getTheme().accent());

        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, GalneMexSettings.getTheme().accent());
        hScroll.render(guiGraphics);

        // The log is queried every frame, so the empty hint follows the log rather than the list
        // built in method_25426.
        if (NotificationLog.getForFlag(flag.id).isEmpty()) {
            guiGraphics.method_27534(this.field_22793,
                    class_2561.method_43470("Nothing caught by this flag yet."),
                    this.field_22789 / 2, this.field_22790 / 2, 0xFFAAAAAA);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
