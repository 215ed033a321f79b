/*
 * Shows a caller-supplied list of notifications in a list widget, with a horizontal scroll bar
 * below it and a row of buttons beneath that. Copy, Save and Delete each act on the list's
 * selected notification and do nothing when no row is selected. Delete removes the entry from the
 * log and from the shared instances list. It then reopens this screen with the shorter list, or
 * returns to the parent once the list is empty. Mouse presses and drags go to the scroll bar
 * before the base handling, and the A and D keys scroll sideways.
 */
package com.galnemex.client.gui;

import com.galnemex.client.notif.Notification;
import com.galnemex.client.notif.NotificationLog;
import com.galnemex.client.settings.GalneMexSettings;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Lists every logged message matching the selected one. Per instance: copy it
 * to the clipboard, toggle its saved mark, or delete it.
 */
@Environment(EnvType.CLIENT)
public class DuplicateMessagesScreen extends class_437
{
	private final @Nullable class_437 parent;
	/**
	 * Kept by reference and shrunk by Delete; the rebuilt screen receives this same list object.
	 */
	private final List<Notification> instances;

	private NotificationListWidget list;
	private HorizontalScrollBar hScroll;
	private int listTop;
	private int listBottom;

	public DuplicateMessagesScreen(@Nullable class_437 parent, List<Notification> instances)
	{
		// The count is taken once here; after a delete the rebuilt screen recomputes it from the
		// shorter list.
		super(class_2561.method_43470(instances.size() + " matching messages"));
		this.parent = parent;
		this.instances = instances;
	}

	@Override
	protected void method_25426()
	{
		this.listTop = 34;
		// The list fills the band from y 34 down to 44 px above the bottom, leaving room for the
		// scroll bar at listBottom + 2 and the buttons at height - 28.
		this.listBottom = this.field_22790 - 44;

		this.list = new NotificationListWidget(this.field_22787, this.field_22789 - 20, this.listBottom - this.listTop, this.listTop, 16);
		this.list.method_46421(10);
		this.list.refreshFlat(this.instances);
		this.method_37063(this.list);
		this.hScroll = new HorizontalScrollBar(this.list);
		this.hScroll.layout(10, this.listBottom + 2, this.field_22789 - 20);

		int by = this.field_22790 - 28;
		this.method_37063(FlatButton.builder(class_2561.method_43470("Copy"), b ->
		{
			Notification n = this.list.getSelectedNotification();
			if (n != null)
				this.field_22787.field_1774.method_1455(n.messageText);
		}).bounds(10, by, 80, 20).build());

		this.method_37063(FlatButton.builder(class_2561.method_43470("Save"), b ->
		{
			Notification n = this.list.getSelectedNotification();
			if (n != null)
			{
				// The mark is flipped through the log, and the scroll range is then measured again
				// for the changed row.
				NotificationLog.setManuallySaved(n, !n.manuallySaved);
				this.list.recomputeMaxScrollX();
			}
		}).bounds(95, by, 70, 20).build());

		this.method_37063(FlatButton.builder(class_2561.method_43470("Delete"), b ->
		{
			Notification n = this.list.getSelectedNotification();
			if (n != null)
			{
				NotificationLog.remove(n.flagId, List.of(n));
				this.instances.remove(n);
				// Opening a new screen instead of refreshing the widget rebuilds the rows and the
				// title count together.
				if (this.instances.isEmpty())
					this.method_25419();
				else
					this.field_22787.method_1507(new DuplicateMessagesScreen(this.parent, this.instances));
			}
		}).bounds(175, by, 80, 20).build());

		this.method_37063(FlatButton.builder(class_2561.method_43470("Back"), b -> this.method_25419())
			.bounds(this.field_22789 - 90, by, 80, 20).build());
	}

	@Override
	public void method_25419()
	{
		this.field_22787.method_1507(this.parent);
	}

	@Override
	public boolean method_25402(double mx, double my, int button)
	{
		// The scroll bar sees each click first, and a click it handles never reaches the rows.
		if (this.hScroll.mouseClicked(mx, my))
			return true;
		return super.method_25402(mx, my, button);
	}

	@Override
	public boolean method_25403(double mx, double my, int button, double dx, double dy)
	{
		if (this.hScroll.mouseDragged(mx))
			return true;
		return super.method_25403(mx, my, button, dx, dy);
	}

	@Override
	public boolean method_25406(double mx, double my, int button)
	{
		// A release always reaches the scroll bar, so any drag ends, and then also goes to the
		// base handling.
		this.hScroll.mouseReleased();
		return super.method_25406(mx, my, button);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers)
	{
		if (keyCode == GLFW.GLFW_KEY_A)
		{
			// A scrolls left and D scrolls right, 15 px per key event.
			this.list.setScrollX(this.list.getScrollX() - 15);
			return true;
		}
		if (keyCode == GLFW.GLFW_KEY_D)
		{
			this.list.setScrollX(this.list.getScrollX() + 15);
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean method_25421()
	{
		return false;
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float tickDelta)
	{
		super.method_25394(g, mouseX, mouseY, tickDelta);
		// The outline spans x 10 to width - 10, matching the list placed at x 10 with width - 20.
		ThemeRendering.outline(g, 10, this.listTop, this.field_22789 - 10, this.listBottom,
			GalneMexSettings.getTheme().accent());
		g.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, GalneMexSettings.getTheme().accent());
		this.hScroll.render(g);
	}
}
