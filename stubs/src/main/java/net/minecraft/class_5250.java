// Stand-in for Minecraft's MutableText (class_5250), not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * The content here is a plain string, unlike the game's TextContent, so translatable or keybind
 * text cannot be built.
 */
public class class_5250 implements class_2561 {

    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27696(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2583 getStyle() {
        return style;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content).method_27696(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(content);
        for (class_2561 sibling : siblings) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }
}
