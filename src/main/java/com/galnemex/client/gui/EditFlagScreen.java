/*
 * Builds a form for a new flag when given null, or for an existing flag whose settings it copies
 * in. A text box takes comma-separated patterns, and three buttons flip the regex, case-sensitive
 * and popup settings, each relabelling itself after the change. Save parses the box into trimmed,
 * unique patterns and passes them to FlagManager's add or update; an empty result saves nothing.
 * Save, Cancel and closing all open a fresh menu screen on the flags tab.
 */
package com.galnemex.client.gui;

import com.galnemex.client.flag.ChatFlag;
import com.galnemex.client.flag.FlagManager;
import com.galnemex.client.settings.GalneMexSettings;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/**
 * Create or edit a flag. One pattern field accepts several patterns separated
 * by commas - they all map to this single flag.
 */
@Environment(EnvType.CLIENT)
public class EditFlagScreen extends class_437
{
	private final ChatFlag editing; // null = creating
	private class_342 patternBox;

	private boolean regex;
	private boolean caseSensitive;
	private boolean notify;

	public EditFlagScreen(ChatFlag editing)
	{
		super(class_2561.method_43470(editing == null ? "Add Flag" : "Edit Flag"));
		this.editing = editing;
		if (editing != null)
		{
			this.regex = editing.regex;
			this.caseSensitive = editing.caseSensitive;
			this.notify = editing.notify;
		}
		else
		{
			// A new flag starts with popups on, while regex and case sensitivity keep their false
			// defaults.
			this.notify = true;
		}
	}

	@Override
	protected void method_25426()
	{
		int cx = this.field_22789 / 2;
		// The layout is anchored 95 px above the vertical middle; render recomputes the same value
		// to place the title and the hint.
		int top = this.field_22790 / 2 - 95;

		this.patternBox = new class_342(this.field_22793, cx - 130, top + 12, 260, 20,
			class_2561.method_43470("Patterns"));
		this.patternBox.method_1880(512);
		this.patternBox.method_47404(class_2561.method_43470("giveaway, give away, giveaways"));
		if (this.editing != null)
			this.patternBox.method_1852(String.join(", ", this.editing.patterns));
		this.method_37063(this.patternBox);
		this.method_48265(this.patternBox);

		this.method_37063(FlatButton.builder(regexLabel(), b ->
		{
			this.regex = !this.regex;
			// Each label is rebuilt from the field after the toggle, so the text always shows the
			// new value.
			b.method_25355(regexLabel());
		}).bounds(cx - 130, top + 40, 126, 20).build());

		this.method_37063(FlatButton.builder(caseLabel(), b ->
		{
			this.caseSensitive = !this.caseSensitive;
			b.method_25355(caseLabel());
		}).bounds(cx + 4, top + 40, 126, 20).build());

		this.method_37063(FlatButton.builder(notifyLabel(), b ->
		{
			this.notify = !this.notify;
			b.method_25355(notifyLabel());
		}).bounds(cx - 130, top + 66, 260, 20).build());

		this.method_37063(FlatButton.builder(class_2561.method_43470("Save"), b -> save())
			.bounds(cx - 130, top + 100, 126, 20).build());
		this.method_37063(FlatButton.builder(class_2561.method_43470("Cancel"), b -> cancel())
			.bounds(cx + 4, top + 100, 126, 20).build());
	}

	private class_2561 regexLabel() { return class_2561.method_43470("Regex: " + (this.regex ? "ON" : "OFF")); }
	private class_2561 caseLabel() { return class_2561.method_43470("Case-sensitive: " + (this.caseSensitive ? "ON" : "OFF")); }
	private class_2561 notifyLabel() { return class_2561.method_43470("Popup notifications: " + (this.notify ? "ON" : "OFF (still logged)")); }

	private List<String> parsePatterns()
	{
		// Duplicates collapse: a pattern entered twice is one pattern.
		Set<String> unique = new LinkedHashSet<>();
		// For " a, b,,a " the split gives " a", " b", "", "a "; trimming drops the blank part and
		// the second "a", which yields [a, b] in first-seen order.
		for (String part : this.patternBox.method_1882().split(","))
		{
			String p = part.trim();
			if (!p.isEmpty())
				unique.add(p);
		}
		return new ArrayList<>(unique);
	}

	private void save()
	{
		List<String> patterns = parsePatterns();
		// An empty list leaves the flag unchanged, or uncreated, but the screen still returns to
		// the menu.
		if (!patterns.isEmpty())
		{
			if (this.editing == null)
				FlagManager.add(patterns, this.regex, this.caseSensitive, this.notify);
			else
				FlagManager.update(this.editing, patterns, this.regex, this.caseSensitive, this.notify);
		}
		this.backToMenu();
	}

	private void cancel()
	{
		this.backToMenu();
	}

	private void backToMenu()
	{
		// A new menu with a null parent is opened, not the screen that opened this one.
		this.field_22787.method_1507(new GalneMexMenuScreen(null,
			GalneMexMenuScreen.Tab.FLAGS));
	}

	@Override
	public void method_25419()
	{
		this.backToMenu();
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float tickDelta)
	{
		super.method_25394(g, mouseX, mouseY, tickDelta);
		int cx = this.field_22789 / 2;
		int top = this.field_22790 / 2 - 95;
		g.method_27534(this.field_22793, this.field_22785, cx, top - 16, GalneMexSettings.getTheme().accent());
		// The hint sits at top, just above the pattern box at top + 12; the title sits 16 px
		// higher.
		g.method_51433(this.field_22793, "Comma-separate multiple patterns to match any of them:", cx - 130, top, 0xFFAAAAAA, false);
	}
}
