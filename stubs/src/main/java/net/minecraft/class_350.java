// Stand-in for Minecraft's EntryListWidget (class_350) and its Entry (class_351), not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows of one height stacked from the list's top, shifted by the scroll amount and drawn clipped
 * to the list. A click over a row goes to its entry; when the entry takes it, the row becomes
 * selected and focused. The wheel scrolls by {@link #method_44393()} a step.
 */
public abstract class class_350<E extends class_350.class_351<E>> extends class_339 implements class_4069 {

    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private E selected;
    private E focused;
    private boolean dragging;
    private double scrollAmount;

    public class_350(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.itemHeight = itemHeight;
    }

    public int method_25322() {
        return 220;
    }

    protected double method_44393() {
        return itemHeight / 2.0;
    }

    @Override
    public List<E> method_25396() {
        return entries;
    }

    protected void method_25314(Collection<E> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
        selected = null;
        focused = null;
        method_25307(scrollAmount);
    }

    public void method_25313(E entry) {
        this.selected = entry;
    }

    public E method_25334() {
        return selected;
    }

    public E method_25336() {
        return focused;
    }

    @Override
    public class_364 method_25399() {
        return method_25336();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void method_25395(class_364 focused) {
        this.focused = (E) focused;
    }

    @Override
    public boolean method_25397() {
        return dragging;
    }

    @Override
    public void method_25398(boolean dragging) {
        this.dragging = dragging;
    }

    /** Scrolls so the entry's row sits in the middle of the list. */
    protected void method_25324(E entry) {
        method_25307(entries.indexOf(entry) * itemHeight + itemHeight / 2.0 - method_25364() / 2.0);
    }

    public void method_25307(double amount) {
        scrollAmount = Math.max(0, Math.min(amount, Math.max(0, entries.size() * itemHeight - method_25364())));
    }

    private int rowLeft() {
        return method_46426() + method_25368() / 2 - method_25322() / 2;
    }

    private E entryAt(double mouseX, double mouseY) {
        if (!method_25405(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + method_25322()) {
            return null;
        }
        // Rows here start right at the list's top edge, so the row is (mouseY - top + scroll) /
        // itemHeight; the game's list puts rows 4 px lower and takes those 4 px off first. With
        // top 32, itemHeight 20 and no scroll, mouseY 50 gives row 0 here.
        int index = (int) Math.floor((mouseY - method_46427() + scrollAmount) / itemHeight);
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        if (entry == null || !entry.method_25402(mouseX, mouseY, button)) {
            return false;
        }
        method_25395(entry);
        method_25313(entry);
        method_25398(true);
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        method_25307(scrollAmount - verticalAmount * method_44393());
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Unlike the game's list, this stub draws no background, no scrollbar and no highlight for
        // the selected row; it draws only the entries that overlap the list, clipped to it.
        int top = method_46427();
        int bottom = top + method_25364();
        context.method_44379(method_46426(), top, method_46426() + method_25368(), bottom);
        E hovered = entryAt(mouseX, mouseY);
        for (int i = 0; i < entries.size(); i++) {
            int rowTop = top + i * itemHeight - (int) scrollAmount;
            if (rowTop + itemHeight > top && rowTop < bottom) {
                E entry = entries.get(i);
                entry.method_25343(context, i, rowTop, rowLeft(), method_25322(), itemHeight,
                        mouseX, mouseY, entry == hovered, delta);
            }
        }
        context.method_44380();
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    public abstract static class class_351<E extends class_351<E>> implements class_364 {

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                                          int mouseX, int mouseY, boolean hovered, float delta);
    }
}
