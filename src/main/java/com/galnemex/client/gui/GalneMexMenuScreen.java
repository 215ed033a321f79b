/*
 * Shows the mod's menu one tab per screen instance. Switching tabs or clearing the log builds a
 * new GalneMexMenuScreen with the same parent instead of changing this one. The Flags tab lists
 * FlagManager's flags, and its buttons act on the selected row through FlagManager, refreshing the
 * list after each change. The Notifications tab lists the same flags as folders and saves or
 * clears NotificationLog entries by flag id. listTop and listBottom are set during method_25426
 * and reused when rendering.
 */
package com.galnemex.client.gui;

import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.flag.FlagManager;
import com.galnemex.client.notif.NotificationLog;
import com.galnemex.client.settings.GalneMexSettings;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class GalneMexMenuScreen extends class_437 {

    @Environment(EnvType.CLIENT)
    public enum Tab { FLAGS, NOTIFICATIONS }

    /**
     * Passed on to every rebuilt tab screen, so Done always returns to whatever first opened the
     * menu. It is null when the key opened the menu.
     */
    private final @Nullable class_437 parent;
    private final Tab tab;

    private FlagListWidget flagList;
    private FolderListWidget folderList;

    /**
     * Set only in method_25426, which therefore has to run before method_25394 draws the outline.
     */
    private int listTop;
    private int listBottom;

    public GalneMexMenuScreen(@Nullable class_437 parent, Tab tab) {
        super(class_2561.method_43470("GalneMex"));
        this.parent = parent;
        this.tab = tab;
    }

    @Override
    protected void method_25426() {
        // The list spans from 54 to 60 above the bottom, and the button rows sit 52 and 28 above
        // it. Example: field_22790 240 gives a list from 54 to 180, with rows at 188 and 212; the
        // 20-high first row ends at 208.
        int top = 54;
        int bottom = this.field_22790 - 60;
        this.listTop = top;
        this.listBottom = bottom;

        // The two 150-wide tab buttons leave an 8-pixel gap at the center. Example: width 400 puts
        // Flags at 46 to 196 and Notifications at 204 to 354.
        FlatButton flagsTab = FlatButton.builder(class_2561.method_43470("Flags"),
                        b -> field_22787.method_1507(new GalneMexMenuScreen(parent, Tab.FLAGS)))
                .bounds(this.field_22789 / 2 - 154, 24, 150, 20).neutralHover().build();
        // The count is read once, when this screen is built. The clear buttons below rebuild the
        // screen so the label shows the new total.
        FlatButton notifTab = FlatButton.builder(
                        class_2561.method_43470("Notifications (" + NotificationLog.totalCount() + ")"),
                        b -> field_22787.method_1507(new GalneMexMenuScreen(parent, Tab.NOTIFICATIONS)))
                .bounds(this.field_22789 / 2 + 4, 24, 150, 20).neutralHover().build();
        flagsTab.field_22763 = tab != Tab.FLAGS;
        notifTab.field_22763 = tab != Tab.NOTIFICATIONS;
        this.method_37063(flagsTab);
        this.method_37063(notifTab);

        // The settings screen gets this screen as its parent, so its Done button returns here.
        this.method_37063(FlatButton.builder(class_2561.method_43470("⚙"),
                        b -> field_22787.method_1507(new GalneMexSettingsScreen(this)))
                .bounds(this.field_22789 - 28, 4, 20, 20).build());

        if (tab == Tab.FLAGS) {
            // The width field_22789 - 20 and the 10 passed to method_46421 line up with the
            // outline drawn from 10 to field_22789 - 10 in method_25394.
            flagList = new FlagListWidget(field_22787, this.field_22789 - 20, bottom - top, top, 22);
            flagList.method_46421(10);
            flagList.refresh(FlagManager.getFlags());
            this.method_37063(flagList);

            int row1 = this.field_22790 - 52;
            int row2 = this.field_22790 - 28;
            this.method_37063(FlatButton.builder(class_2561.method_43470("Add"),
                            b -> field_22787.method_1507(new EditFlagScreen(null)))
                    .bounds(10, row1, 70, 20).build());
            // Edit, Toggle, Delete and Mute do nothing when no row is selected.
            this.method_37063(FlatButton.builder(class_2561.method_43470("Edit"), b -> {
                        ChatFlag s = flagList.getSelectedFlag();
                        if (s != null) field_22787.method_1507(new EditFlagScreen(s));
                    }).bounds(85, row1, 70, 20).build());
            this.method_37063(FlatButton.builder(class_2561.method_43470("Toggle"), b -> {
                        ChatFlag s = flagList.getSelectedFlag();
                        if (s != null) {
                            FlagManager.setEnabled(s, !s.enabled);
                            flagList.refresh(FlagManager.getFlags());
                        }
                    }).bounds(160, row1, 70, 20).build());
            this.method_37063(FlatButton.builder(class_2561.method_43470("Delete"), b -> {
                        ChatFlag s = flagList.getSelectedFlag();
                        if (s != null) {
                            // The index is taken before removal, so after the refresh the row that
                            // moved into that slot is selected. Example: deleting index 2 of five
                            // selects the flag that was at index 3.
                            int keep = flagList.getSelectedIndex();
                            FlagManager.remove(s);
                            flagList.refresh(FlagManager.getFlags());
                            flagList.selectIndex(keep);
                        }
                    }).bounds(235, row1, 70, 20).build());

            this.method_37063(FlatButton.builder(class_2561.method_43470("Mute"), b -> {
                        ChatFlag s = flagList.getSelectedFlag();
                        if (s != null) {
                            FlagManager.setNotify(s, !s.notify);
                            flagList.refresh(FlagManager.getFlags());
                        }
                    }).bounds(10, row2, 70, 20).build());
            // Sets notify on every flag with a single save, then refreshes once.
            this.method_37063(FlatButton.builder(class_2561.method_43470("Mute All"), b -> {
                        FlagManager.setAllNotify(false);
                        flagList.refresh(FlagManager.getFlags());
                    }).bounds(85, row2, 90, 20).build());
            this.method_37063(FlatButton.builder(class_2561.method_43470("Unmute All"), b -> {
                        FlagManager.setAllNotify(true);
                        flagList.refresh(FlagManager.getFlags());
                    }).bounds(180, row2, 90, 20).build());
            this.method_37063(FlatButton.builder(class_2561.method_43470("Done"), b -> method_25419())
                    .bounds(this.field_22789 - 90, row2, 80, 20).build());
        } else {
            folderList = new FolderListWidget(field_22787, this.field_22789 - 20, bottom - top, top, 20);
            folderList.method_46421(10);
            folderList.refresh(FlagManager.getFlags());
            this.method_37063(folderList);

            int row1 = this.field_22790 - 52;
            int row2 = this.field_22790 - 28;
            // Only writes this flag's folder; no rebuild follows, unlike the clear buttons.
            this.method_37063(FlatButton.builder(class_2561.method_43470("Save Category"), b -> {
                        ChatFlag s = folderList.getSelectedFlag();
                        if (s != null) NotificationLog.saveFolder(s.id);
                    }).bounds(10, row1, 110, 20).build());
            this.method_37063(FlatButton.builder(class_2561.method_43470("Clear Category"), b -> {
                        ChatFlag s = folderList.getSelectedFlag();
                        if (s != null) {
                            // Rebuilding rather than refreshing folderList also relabels the
                            // Notifications tab with the new totalCount.
                            NotificationLog.clearFolder(s.id);
                            field_22787.method_1507(new GalneMexMenuScreen(parent, Tab.NOTIFICATIONS));
                        }
                    }).bounds(125, row1, 110, 20).build());
            this.method_37063(FlatButton.builder(class_2561.method_43470("Save All"),
                            b -> NotificationLog.saveAll())
                    .bounds(10, row2, 90, 20).build());
            this.method_37063(FlatButton.builder(class_2561.method_43470("Clear All"), b -> {
                        NotificationLog.clear();
                        field_22787.method_1507(new GalneMexMenuScreen(parent, Tab.NOTIFICATIONS));
                    }).bounds(105, row2, 90, 20).build());
            this.method_37063(FlatButton.builder(class_2561.method_43470("Done"), b -> method_25419())
                    .bounds(this.field_22789 - 90, row2, 80, 20).build());
        }
    }

    /**
     * Returns to parent even when it is null, which is the case when the key opened the menu.
     */
    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);

        // Drawn after super, so the outline sits over the widgets. The accent is read each frame,
        // so a theme picked in settings shows on return.
        ThemeRendering.outline(context, 10, listTop, this.field_22789 - 10, listBottom,
                GalneMexSettings.getTheme().accent());

        context.method_27534(this.field_22793, this.field_22785,
                this.field_22789 / 2, 8, GalneMexSettings.getTheme().accent());

        // Both hints depend on the flag count, not the log. An empty notification log with
        // existing flags shows no hint.
        if (tab == Tab.FLAGS && FlagManager.getFlags().isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43470("No flags yet - click Add to create one."),
                    this.field_22789 / 2, this.field_22790 / 2, 0xFFAAAAAA);
        }
        if (tab == Tab.NOTIFICATIONS && FlagManager.getFlags().isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43470("No flags yet - create one on the Flags tab first."),
                    this.field_22789 / 2, this.field_22790 / 2, 0xFFAAAAAA);
        }
    }
}
