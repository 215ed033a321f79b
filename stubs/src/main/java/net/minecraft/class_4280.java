// Stand-in for Minecraft's AlwaysSelectedEntryListWidget (class_4280) and its Entry (class_4281), not the game.
package net.minecraft;

public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_350<E> {

    public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
        super(client, width, height, y, itemHeight);
    }

    public abstract static class class_4281<E extends class_4281<E>> extends class_350.class_351<E> {

        public abstract class_2561 method_37006();
    }
}
