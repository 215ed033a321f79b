/*
 * Shows one selectable row per flag from the list given to refresh, which rebuilds every row and
 * keeps the selection on the same flag object. Each row draws a line of separately colored pieces:
 * ON or OFF, optional regex, case and muted marks, a logged-message count from NotificationLog,
 * and the flag's label. Rows consume every click and open the flag editor on a second click within
 * 250 ms. selectIndex clamps a position into range, then selects and scrolls to that row.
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
 * Flag rows: "ON/OFF [regex] [Aa] [muted] [count] label". [muted] shows when
 * popup notifications are off for the flag; [count] is the number of logged
 * messages for it. Double-clicking a row opens the flag editor.
 */
@Environment(EnvType.CLIENT)
public class FlagListWidget extends class_4280<FlagListWidget.FlagEntry>
{
	public FlagListWidget(class_310 minecraft, int width, int height, int y, int itemHeight)
	{
		super(minecraft, width, height, y, itemHeight);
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

	public void refresh(List<ChatFlag> flags)
	{
		FlagEntry prevSel = this.method_25334();
		// Selection is matched by identity, so a flag equal in content but held in a different
		// object is not reselected.
		ChatFlag keepFlag = prevSel == null ? null : prevSel.flag;

		List<FlagEntry> entries = flags.stream().map(FlagEntry::new).toList();
		this.method_25314(entries);

		if (keepFlag != null)
		{
			for (FlagEntry e : this.method_25396())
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
		FlagEntry sel = this.method_25334();
		return sel == null ? null : sel.flag;
	}

	/** Row index of the selection, or -1. */
	public int getSelectedIndex()
	{
		FlagEntry sel = this.method_25334();
		return sel == null ? -1 : this.method_25396().indexOf(sel);
	}

	/** Selects the row now sitting at {@code index} (clamped into range) and scrolls to it. */
	public void selectIndex(int index)
	{
		List<FlagEntry> rows = this.method_25396();
		if (rows.isEmpty())
		{
			this.method_25313(null);
			return;
		}
		// With 5 rows, index -3 selects row 0 and index 7 selects row 4; with no rows, the
		// selection is cleared instead.
		int i = Math.max(0, Math.min(index, rows.size() - 1));
		FlagEntry entry = rows.get(i);
		this.method_25313(entry);
		this.method_25324(entry);
	}

	@Environment(EnvType.CLIENT)
	public class FlagEntry extends class_4280.class_4281<FlagEntry>
	{
		public final ChatFlag flag;
		private long lastClickTime = 0L;

		public FlagEntry(ChatFlag flag)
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
			long now = class_156.method_658();
			// The timestamp belongs to each row, so only two clicks on the same row less than 250
			// ms apart count; refresh makes new rows, which resets the timing.
			boolean doubleHit = now - this.lastClickTime < 250L;
			this.lastClickTime = now;
			if (doubleHit)
				class_310.method_1551().method_1507(new EditFlagScreen(this.flag));
			// Consume every click over a row.
			return true;
		}

		@Override
		public void method_25343(class_332 g, int index, int y0, int x0, int entryWidth, int entryHeight,
			int mouseX, int mouseY, boolean hovered, float deltaTicks)
		{
			int x1 = x0 + entryWidth;
			int y1 = y0 + entryHeight;

			boolean selected = FlagListWidget.this.method_25334() == this;
			if (selected)
			{
				int accent = GalneMexSettings.getTheme().accent();
				g.method_25294(x0, y0, x1, y1, GalneMexTheme.withAlpha(accent, 64));
				ThemeRendering.outline(g, x0, y0, x1, y1, accent);
			}
			else if (hovered)
			{
				g.method_25294(x0, y0, x1, y1, 0x40FFFFFF);
			}

			int textX = x0 + 4;
			// Text sits 4 px above the row's middle. A 16 px row puts it at y0 + 4.
			int textY = y0 + entryHeight / 2 - 4;

			class_327 font = class_310.method_1551().field_1772;

			// Each piece carries its own color so nothing stacks into white.
			// Secondary colors lose their alpha byte before being used as a text color.
			int secondary = GalneMexSettings.getTheme().secondary() & 0xFFFFFF;
			// The count is queried from the log on every frame the row is drawn.
			int count = NotificationLog.countForFlag(this.flag.id);
			class_2561 onOff = class_2561.method_43470(this.flag.enabled ? "ON " : "OFF ")
				.method_27696(class_2583.field_24360.method_36139(this.flag.enabled ? 0x55FF55 : 0xAAAAAA));
			class_2561 regexPart = this.flag.regex
				? class_2561.method_43470("[regex] ").method_27696(class_2583.field_24360.method_36139(0x55FFFF)) : null;
			class_2561 casePart = this.flag.caseSensitive
				? class_2561.method_43470("[Aa] ").method_27696(class_2583.field_24360.method_36139(0xAAAAAA)) : null;
			class_2561 mutedPart = !this.flag.notify
				? class_2561.method_43470("[muted] ").method_27696(class_2583.field_24360.method_36139(secondary)) : null;
			class_2561 countPart = count > 0
				? class_2561.method_43470("[" + count + "] ").method_27696(class_2583.field_24360.method_36139(secondary)) : null;
			class_2561 labelPart = class_2561.method_43470(this.flag.displayLabel())
				.method_27696(class_2583.field_24360.method_36139(GalneMexSettings.getTheme().labelColor() & 0xFFFFFF));

			// The joined text is used only to measure width and to give the plain string for the
			// cut-off case; the fitting case draws the pieces one by one.
			class_5250 full = onOff.method_27661();
			for (class_2561 part : new class_2561[] { regexPart, casePart, mutedPart, countPart, labelPart })
			{
				if (part != null)
					full.method_10852(part);
			}

			// This leaves a 4 px margin on each side of the row.
			int available = entryWidth - 8;
			if (font.method_27525(full) > available)
			{
				// Too wide: draw the plain text cut off with an ellipsis.
				String s = font.method_27523(full.getString(), available - font.method_1727("...")) + "...";
				g.method_51433(font, s, textX, textY, -1, false);
			}
			else
			{
				int cursorX = textX;
				cursorX = this.drawPart(g, font, onOff, cursorX, textY, false);
				cursorX = this.drawPart(g, font, regexPart, cursorX, textY, false);
				cursorX = this.drawPart(g, font, casePart, cursorX, textY, false);
				// Only the muted and count pieces are drawn as badges.
				cursorX = this.drawPart(g, font, mutedPart, cursorX, textY, true);
				cursorX = this.drawPart(g, font, countPart, cursorX, textY, true);
				this.drawPart(g, font, labelPart, cursorX, textY, false);
			}

		}

		private int drawPart(class_332 guiGraphics, class_327 font, class_2561 part, int x, int y, boolean badge)
		{
			if (part == null)
				return x;
			int width = font.method_27525(part);
			// A chip is drawn only when the theme's mutedBadge setting is on.
			if (badge && GalneMexSettings.getTheme().mutedBadge())
			{
				// The chip covers the text without its trailing space.
				int textWidth = font.method_1727(part.getString().stripTrailing());
				// The chip pads 1 px left and right, spans y - 1 to y + 9, and uses a
				// half-transparent white fill.
				guiGraphics.method_25294(x - 1, y - 1, x + textWidth + 1, y + 9, 0x55FFFFFF);
			}
			guiGraphics.method_51439(font, part, x, y, -1, false);
			// The cursor advances by the full width, trailing space included, so the next piece
			// starts after the gap.
			return x + width;
		}
	}
}
