// Stand-in for Minecraft's ToastManager (class_374), not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Holds the toasts shown; each frame updates every toast and drops the ones that want to hide. */
public class class_374 {

    private final List<class_368> toasts = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends class_368> T method_1997(Class<? extends T> toastClass, Object type) {
        for (class_368 toast : toasts) {
            if (toastClass.isInstance(toast) && type.equals(toast.method_1987())) {
                return (T) toast;
            }
        }
        return null;
    }

    public void method_1999(class_368 toast) {
        toasts.add(toast);
    }

    public double method_48221() {
        return 1.0;
    }

    /** One frame: updates each toast with the time now and drops those whose visibility is hide. */
    public void update() {
        long now = class_156.method_658();
        toasts.removeIf(toast -> {
            toast.method_61989(this, now);
            return toast.method_61988() == class_368.class_369.field_2209;
        });
    }

    public List<class_368> shown() {
        return toasts;
    }
}
