/*
 * Draws a button as a filled rectangle with an outline and a centered label, picking the fill,
 * border and text colors from the current theme on every frame. There are four states: inactive,
 * hovered in neutral grey, hovered in the accent color, and idle. Buttons are made only through
 * Builder, which places them at 0,0 with a size of 150 by 20 unless bounds is called. A click
 * calls method_25354 and then passes the button to its OnPress callback.
 */
package com.galnemex.client.gui;

import com.galnemex.client.settings.GalneMexSettings;
import com.galnemex.client.settings.GalneMexTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * The mod's one button style: flat dark fill, thin theme-colored border.
 *
 * {@link #neutralHover} makes the hover state neutral grey instead of the
 * theme accent color.
 */
@Environment(EnvType.CLIENT)
public class FlatButton extends class_339
{
	private final OnPress onPress;
	private final boolean neutralHover;

	private FlatButton(int x, int y, int width, int height, class_2561 message, OnPress onPress, boolean neutralHover)
	{
		super(x, y, width, height, message);
		this.onPress = onPress;
		this.neutralHover = neutralHover;
	}

	public static Builder builder(class_2561 message, OnPress onPress)
	{
		return new Builder(message, onPress);
	}

	@Override
	public void method_25348(double mouseX, double mouseY)
	{
		this.method_25354(class_310.method_1551().method_1483());
		// method_25354 runs before the callback, so it still runs even if the callback replaces
		// the screen.
		this.onPress.onPress(this);
	}

	@Override
	protected void method_48579(class_332 g, int mouseX, int mouseY, float tickDelta)
	{
		GalneMexTheme theme = GalneMexSettings.getTheme();
		int accent = theme.accent();
		int x0 = this.method_46426();
		int y0 = this.method_46427();
		int x1 = x0 + this.method_25368();
		int y1 = y0 + this.method_25364();

		int fill;
		int border;
		int textColor;
		// The inactive branch is tested first, so an inactive button never shows hover colors.
		if (!this.field_22763)
		{
			fill = 0xB0202020;
			border = 0xFF444444;
			textColor = 0xFF808080;
		}
		else if (this.method_49606() && this.neutralHover)
		{
			// Neutral hover: grey fill and border instead of the accent color.
			fill = 0x50888888;
			border = 0xFFAAAAAA;
			textColor = 0xFFFFFFFF;
		}
		else if (this.method_49606())
		{
			// The hover fill keeps the accent's color at alpha 0x50, and the idle border keeps it
			// at 0xA0.
			fill = withAlpha(accent, 0x50);
			border = accent;
			textColor = 0xFFFFFFFF;
		}
		else
		{
			fill = 0xC0202020;
			border = withAlpha(accent, 0xA0);
			textColor = 0xFFE0E0E0;
		}

		g.method_25294(x0, y0, x1, y1, fill);
		ThemeRendering.outline(g, x0, y0, x1, y1, border);

		class_327 font = class_310.method_1551().field_1772;
		// The label's y centers an 8 px line: a 20 px tall button puts it at y0 + 6.
		g.method_27534(font, this.method_25369(), x0 + this.method_25368() / 2, y0 + (this.method_25364() - 8) / 2, textColor);
	}

	private static int withAlpha(int rgb, int alpha)
	{
		return GalneMexTheme.withAlpha(rgb, alpha);
	}

	@Override
	protected void method_47399(class_6382 builder)
	{
		this.method_37021(builder);
	}


	@Environment(EnvType.CLIENT)
	public interface OnPress
	{
		void onPress(FlatButton button);
	}


	@Environment(EnvType.CLIENT)
	public static final class Builder
	{
		private final class_2561 message;
		private final OnPress onPress;
		private int x;
		private int y;
		/**
		 * These defaults apply when bounds is never called; x and y then stay 0.
		 */
		private int width = 150;
		private int height = 20;
		private boolean neutralHover;

		private Builder(class_2561 message, OnPress onPress)
		{
			this.message = message;
			this.onPress = onPress;
		}

		public Builder bounds(int x, int y, int width, int height)
		{
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		/** Hover in neutral grey instead of the theme accent color. */
		public Builder neutralHover()
		{
			this.neutralHover = true;
			return this;
		}

		public FlatButton build()
		{
			return new FlatButton(this.x, this.y, this.width, this.height, this.message, this.onPress, this.neutralHover);
		}
	}
}
