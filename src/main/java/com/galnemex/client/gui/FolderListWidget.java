/*
 * Lists one row per flag, showing the flag's label, its logged-message count from NotificationLog,
 * and a [disabled] mark when the flag is off. refresh replaces all rows and reselects the row
 * holding the previously selected flag object, if that object is still in the list. Rows consume
 * every click and open the flag's NotificationFolderScreen on a second click within 250 ms. Row
 * width and the base class's value from method_44393 are handled as in the flag list, with the
 * latter tripled.
 */
package com.galnemex.client.gui;

import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.notif.NotificationLog;
import com.galnemex.client.settings.GalneMexSettings;
import com.galnemex.client.settings.GalneMexTheme;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4280;
import net.minecraft.class_5250;

/**
 * Folder list: one row per flag with its message count and a [disabled] mark
 * for disabled flags. Double-clicking a row opens the flag's messages.
 */
@Environment(EnvType.CLIENT)
public class FolderListWidget extends class_4280<FolderListWidget.FolderEntry>
{
	public FolderListWidget(class_310 minecraft, int width, int height, int y, int itemHeight)
	{
		super(minecraft, width, height, y, itemHeight);
	}

	public void refresh(List<ChatFlag> flags)
	{
		FolderEntry prevSel = this.method_25334();
		// Selection is matched by identity, so a content-equal but different flag object is not
		// reselected.
		ChatFlag keepFlag = prevSel == null ? null : prevSel.flag;

		List<FolderEntry> entries = flags.stream().map(FolderEntry::new).toList();
		this.method_25314(entries);

		if (keepFlag != null)
		{
			for (FolderEntry e : this.method_25396())
			{
				if (e.flag == keepFlag)
				{
					this.method_25313(e);
					break;
				}
			}
		}
	}

	public ChatFlag getSelectedFlag()
	{
		FolderEntry sel = this.method_25334();
		return sel == null ? null : sel.flag;
	}

	@Override
	public int method_25322()
	{
		// The row width equals the widget's own width.
		return this.method_25368();
	}

	@Override
	protected double method_44393()
	{
		// Triples the value returned by the base class.
		return super.method_44393() * 3;
	}

	@Environment(EnvType.CLIENT)
	public class FolderEntry extends class_4280.class_4281<FolderEntry>
	{
		public final ChatFlag flag;

		// Double-click detection
		private long lastClickTime = 0;

		public FolderEntry(ChatFlag flag)
		{
			this.flag = flag;
		}

		@Override
		public class_2561 method_37006()
		{
			return class_2561.method_43470(this.flag.displayLabel());
		}

		@Override
		public boolean method_25402(double mouseX, double mouseY, int button)
		{
			// Double-click anywhere on the row opens the notification window.
			long now = class_156.method_658();
			// The timing is stored per row, so two quick clicks on different rows never count as a
			// double click.
			boolean doubleHit = now - this.lastClickTime < 250L;
			this.lastClickTime = now;
			if (doubleHit)
				class_310.method_1551().method_1507(new NotificationFolderScreen(this.flag));
			// Consume every click over a row.
			return true;
		}

		@Override
		public void method_25343(class_332 g, int index, int y, int x, int w, int h,
			int mouseX, int mouseY, boolean hovered, float deltaTicks)
		{
			boolean selected = FolderListWidget.this.method_25334() == this;
			if (selected)
			{
				int accent = GalneMexSettings.getTheme().accent();
				g.method_25294(x, y, x + w, y + h, GalneMexTheme.withAlpha(accent, 64));
				ThemeRendering.outline(g, x, y, x + w, y + h, accent);
			}
			else if (hovered)
			{
				g.method_25294(x, y, x + w, y + h, 0x40FFFFFF);
			}

			// The count is read from the log each time the row is drawn.
			int count = NotificationLog.countForFlag(this.flag.id);
			class_327 font = class_310.method_1551().field_1772;

			class_5250 full = class_2561.method_43470(this.flag.displayLabel())
				.method_27696(class_2583.field_24360.method_36139(GalneMexSettings.getTheme().labelColor() & 0xFFFFFF));
			// A count of 1 gives " (1 message)"; every other count, 0 included, uses "messages".
			full.method_10852(class_2561.method_43470(" (" + count + " message" + (count == 1 ? "" : "s") + ")")
				.method_27696(class_2583.field_24360.method_36139(0xAAAAAA)));
			if (!this.flag.enabled)
				full.method_10852(class_2561.method_43470(" [disabled]").method_27696(class_2583.field_24360.method_36139(0x555555)));

			int textX = x + 4;
			// The text sits 4 px above the row's middle, the same placement the flag rows use.
			int textY = y + h / 2 - 4;
			int available = w - 8;

			if (font.method_27525(full) > available)
			{
				// Too wide: draw the plain text cut off with an ellipsis.
				String s = font.method_27523(full.getString(), available - font.method_1727("...")) + "...";
				g.method_51433(font, s, textX, textY, -1, false);
			}
			else
			{
				g.method_51439(font, full, textX, textY, -1, false);
			}

		}
	}
}
