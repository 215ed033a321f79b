/*
 * Shows one Notification on its own screen: its time centred above two non-editable text fields
 * holding the sender name ("server" when it has none) and the full message, with three buttons
 * below. The copy buttons put a field's highlighted text on the clipboard and fall back to a whole
 * value when nothing is highlighted. Back hands control to the screen given as parent, and the
 * screen does not pause the game.
 */
package com.galnemex.client.gui;

import com.galnemex.client.notif.Notification;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jspecify.annotations.Nullable;

/**
 * Full untruncated view of a single logged message. The username and message are
 * each in their own read-only text field so the text can be click-dragged and
 * copied directly. "Copy" buttons copy the highlighted part, or the whole value
 * when nothing is highlighted.
 */
@Environment(EnvType.CLIENT)
public class MessageDetailScreen extends class_437 {

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");

    private final @Nullable class_437 parent;
    private final Notification notification;

    private PreciseTextField usernameBox;
    private PreciseTextField messageBox;
    private int buttonRowY;

    public MessageDetailScreen(@Nullable class_437 parent, Notification notification) {
        super(class_2561.method_43470("Message"));
        this.parent = parent;
        this.notification = notification;
    }

    @Override
    protected void method_25426() {
        // Both fields sit just above the vertical centre: the username box starts 34 px above it
        // and the message box 8 px above. Each box is 20 px tall, which leaves a 6 px gap, and the
        // timestamp drawn in method_25394 sits 50 px above the centre.
        int usernameBoxY = this.field_22790 / 2 - 34;
        int messageBoxY = this.field_22790 / 2 - 8;

        usernameBox = new PreciseTextField(
                this.field_22793, 10, usernameBoxY, this.field_22789 - 20, 20,
                class_2561.method_43470("Username"));
        usernameBox.method_1888(false);
        // The length limit is raised to Integer.MAX_VALUE before the text is set, so the whole
        // value fits in the field.
        usernameBox.method_1880(Integer.MAX_VALUE);
        usernameBox.method_1852(notification.username != null ? notification.username : "server");
        method_37063(usernameBox);

        messageBox = new PreciseTextField(
                this.field_22793, 10, messageBoxY, this.field_22789 - 20, 20,
                class_2561.method_43470("Message text"));
        messageBox.method_1888(false);
        messageBox.method_1880(Integer.MAX_VALUE);
        messageBox.method_1852(notification.messageText);
        method_37063(messageBox);
        // The message field is given initial focus, so it is the focused field when the screen
        // opens.
        method_48265(messageBox);

        int centerX = this.field_22789 / 2;
        buttonRowY = messageBoxY + 26;

        // The three buttons span centerX-210 to centerX+210 with 10 px gaps; on a 480 px wide
        // screen they start at x 30, 190 and 350.
        method_37063(FlatButton.builder(class_2561.method_43470("Copy Username"), button -> {
                    String highlighted = usernameBox.method_1866();
                    // Falls back to the box's own text, so a missing username copies the "server"
                    // placeholder set above.
                    field_22787.field_1774.method_1455(highlighted.isEmpty() ? usernameBox.method_1882() : highlighted);
                })
                .bounds(centerX - 210, buttonRowY, 150, 20)
                .build());

        method_37063(FlatButton.builder(class_2561.method_43470("Copy Message"), button -> {
                    String highlighted = messageBox.method_1866();
                    // Unlike the username button, this fallback reads notification.messageText
                    // directly rather than the field's text.
                    field_22787.field_1774.method_1455(highlighted.isEmpty() ? notification.messageText : highlighted);
                })
                .bounds(centerX - 50, buttonRowY, 150, 20)
                .build());

        method_37063(FlatButton.builder(class_2561.method_43470("Back"), button -> method_25419())
                .bounds(centerX + 110, buttonRowY, 100, 20)
                .build());
    }

    @Override
    public void method_25419() {
        // parent may be null; it is handed to method_1507 unchanged.
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        String time = TIME_FORMAT.format(new Date(notification.timestampMillis));
        guiGraphics.method_25300(this.field_22793, "[" + time + "]", this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFFFF);

        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43470("Drag over either field to highlight text, then Ctrl+C (or the buttons above) to copy it."),
                this.field_22789 / 2, buttonRowY + 30, 0xFFAAAAAA);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
